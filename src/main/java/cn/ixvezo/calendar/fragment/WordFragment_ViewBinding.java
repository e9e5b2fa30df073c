/*
 * Assigns WordFragment's five view fields after the DateFragment binding has run, and nulls them
 * in unbind after the parent's unbind. It attaches no listeners, so unbind has nothing to detach.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class WordFragment_ViewBinding<T extends WordFragment> extends DateFragment_ViewBinding<T> {
    @UiThread
    public WordFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup fails if its id is absent from the layout, before WordFragment's
        // initViews could read the field.
        target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
        target.mWord = Utils.findRequiredViewAsType(source, R.id.id_word_sim, "field 'mWord'", TextView.class);
        target.mWordPerson = Utils.findRequiredViewAsType(source, R.id.id_word_person, "field 'mWordPerson'", AppTextView.class);
        target.mWordPersonWork = Utils.findRequiredViewAsType(source, R.id.id_word_person_work, "field 'mWordPersonWork'", AppTextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before the parent unbind so clearing the fields here does not rely on
        // the shared target field afterwards.
        T target = this.target;
        super.unbind();

        target.mBgChangeRL = null;
        target.mChangeLayout = null;
        target.mWord = null;
        target.mWordPerson = null;
        target.mWordPersonWork = null;
    }
}
