/*
 * Connects CommentFragment's bound fields and click methods to the views of the inflated layout,
 * and undoes all of it on unbind. The constructor looks up each view by id, assigns it to the
 * fragment and attaches click listeners that call submitComment, editComment or close. unbind
 * nulls those fields and removes the listeners.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

import eightbitlab.com.blurview.BlurView;

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder
{
    /**
     * The fragment is held until unbind, and the three clickable views are kept so that their
     * listeners can be removed there.
     */
    protected T target;
    private View confirmView;
    private View titleView;
    private View closeView;

    @UiThread
    public CommentFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception, and the quoted description
        // names the field in that error.
        target.mCommentPB = Utils.findRequiredViewAsType(source, R.id.id_comment_pb, "field 'mCommentPB'", ProgressBar.class);
        target.mCommentNoData = Utils.findRequiredViewAsType(source, R.id.id_comment_no_data, "field 'mCommentNoData'", LinearLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.id_comment_rv, "field 'mRV'", RecyclerView.class);
        target.mEditRL = Utils.findRequiredViewAsType(source, R.id.id_edit_rl, "field 'mEditRL'", RelativeLayout.class);
        // One lookup serves both the mConfirmIV field and the submitComment click.
        confirmView = Utils.findRequiredView(source, R.id.id_confirm, "field 'mConfirmIV' and method 'submitComment'");
        target.mConfirmIV = Utils.castView(confirmView, R.id.id_confirm, "field 'mConfirmIV'", ImageView.class);
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a fast double tap submits only once.
        confirmView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.submitComment();
            }
        });
        titleView = Utils.findRequiredView(source, R.id.id_title_bt, "field 'mTitleTV' and method 'editComment'");
        target.mTitleTV = Utils.castView(titleView, R.id.id_title_bt, "field 'mTitleTV'", TextView.class);
        titleView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.editComment();
            }
        });
        target.mPortraitIV = Utils.findRequiredViewAsType(source, R.id.id_user_portrait, "field 'mPortraitIV'", ImageView.class);
        target.mTitleRL = Utils.findRequiredViewAsType(source, R.id.id_title_rl, "field 'mTitleRL'", RelativeLayout.class);
        target.mCommentET = Utils.findRequiredViewAsType(source, R.id.id_comment_et, "field 'mCommentET'", EditText.class);
        target.mEditNum = Utils.findRequiredViewAsType(source, R.id.id_edit_num, "field 'mEditNum'", TextView.class);
        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", BlurView.class);
        // The close button has a click method but no field, so only the listener is stored.
        closeView = Utils.findRequiredView(source, R.id.id_close, "method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding the views after they are destroyed.
        target.mCommentPB = null;
        target.mCommentNoData = null;
        target.mRV = null;
        target.mEditRL = null;
        target.mConfirmIV = null;
        target.mTitleTV = null;
        target.mPortraitIV = null;
        target.mTitleRL = null;
        target.mCommentET = null;
        target.mEditNum = null;
        target.mBlurView = null;

        // Removing the listeners drops their references to the fragment.
        confirmView.setOnClickListener(null);
        confirmView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
