/*
 * Binds UserMessageActivity's annotated view fields and click handlers to a view tree, and undoes
 * that binding in unbind. The constructor looks up each required view in source, casts it to the
 * field's type, and writes it straight into the target's fields. Three views get
 * DebouncingOnClickListener wrappers that forward to openNotice, startSetting and back. unbind
 * nulls each field, clears the three listeners and the target, so a second call throws.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class UserMessageActivity_ViewBinding<T extends UserMessageActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View noticeView;

    private View settingView;

    private View backView;

    @UiThread
    public UserMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description names the field or method, and butterknife uses it in the error
        // thrown when a required view is missing or has the wrong type.
        target.mRootRL = Utils.findRequiredViewAsType(source, R.id.id_root_rl, "field 'mRootRL'", RelativeLayout.class);
        target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.id_pb, "field 'mLoadingPB'", ProgressBar.class);
        target.mBookmarkRV = Utils.findRequiredViewAsType(source, R.id.id_user_bookmark_rv, "field 'mBookmarkRV'", RecyclerView.class);
        target.mNoDataRL = Utils.findRequiredViewAsType(source, R.id.id_user_bookmark_no_data, "field 'mNoDataRL'", RelativeLayout.class);
        target.mToolbarUserRL = Utils.findRequiredViewAsType(source, R.id.id_toolbar_user, "field 'mToolbarUserRL'", RelativeLayout.class);
        target.mToolbarUserIV = Utils.findRequiredViewAsType(source, R.id.id_user, "field 'mToolbarUserIV'", ImageView.class);
        target.mNoDataIV = Utils.findRequiredViewAsType(source, R.id.id_no_data_iv, "field 'mNoDataIV'", ImageView.class);
        target.mNoDataTV = Utils.findRequiredViewAsType(source, R.id.id_no_data_tv, "field 'mNoDataTV'", TextView.class);
        target.mNoDataDeleteTV = Utils.findRequiredViewAsType(source, R.id.id_no_data_delete_tv, "field 'mNoDataDeleteTV'", TextView.class);
        target.mToolbarShadowIV = Utils.findRequiredViewAsType(source, R.id.id_toolbar_shadow, "field 'mToolbarShadowIV'", ImageView.class);
        noticeView = Utils.findRequiredView(source, R.id.id_notice, "method 'openNotice'");
        // The debouncing wrapper lets a rapid second click be dropped instead of running the
        // handler twice.
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openNotice();
            }
        });
        settingView = Utils.findRequiredView(source, R.id.id_setting, "method 'startSetting'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSetting();
            }
        });
        backView = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootRL = null;
        target.mLoadingPB = null;
        target.mBookmarkRV = null;
        target.mNoDataRL = null;
        target.mToolbarUserRL = null;
        target.mToolbarUserIV = null;
        target.mNoDataIV = null;
        target.mNoDataTV = null;
        target.mNoDataDeleteTV = null;
        target.mToolbarShadowIV = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        noticeView.setOnClickListener(null);
        noticeView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
