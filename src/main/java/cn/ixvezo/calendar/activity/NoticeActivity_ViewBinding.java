/*
 * Binds NoticeActivity's views by id into its fields, wires three click targets, and clears
 * everything in unbind. Both tab views are stored as fields and pass the clicked view to
 * onViewClicked, which lets that one method branch on the id. The back view has no field and only
 * calls back. A missing id or a wrong view type makes the constructor throw, and a second call to
 * unbind throws because target is already null.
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
import cn.ixvezo.calendar.view.TextWithBlackBlock;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
    protected T target;

    private View viewCommentTxt;
    private View viewLikeTxt;
    private View viewBack;

    @UiThread
    public NoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each tab listener passes p0, the clicked view, so onViewClicked can tell comment from
        // like by its id. Debouncing drops a very quick second tap.
        view = Utils.findRequiredView(source, R.id.comment_txt, "field 'mCommentTxt' and method 'onViewClicked'");
        target.mCommentTxt = Utils.castView(view, R.id.comment_txt, "field 'mCommentTxt'", TextWithBlackBlock.class);
        viewCommentTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_txt, "field 'mLikeTxt' and method 'onViewClicked'");
        target.mLikeTxt = Utils.castView(view, R.id.like_txt, "field 'mLikeTxt'", TextWithBlackBlock.class);
        viewLikeTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These six views are only stored, with no listener and so no saved reference for unbind.
        target.mIdNoDataIv = Utils.findRequiredViewAsType(source, R.id.id_no_data_iv, "field 'mIdNoDataIv'", ImageView.class);
        target.mIdNoDataTv = Utils.findRequiredViewAsType(source, R.id.id_no_data_tv, "field 'mIdNoDataTv'", TextView.class);
        target.mLikeNoticeRv = Utils.findRequiredViewAsType(source, R.id.id_like_notice_rv, "field 'mLikeNoticeRv'", RecyclerView.class);
        target.mCommentNoticeRv = Utils.findRequiredViewAsType(source, R.id.id_comment_notice_rv, "field 'mCommentNoticeRv'", RecyclerView.class);
        target.mNoDataRL = Utils.findRequiredViewAsType(source, R.id.id_user_notice_no_data, "field 'mNoDataRL'", RelativeLayout.class);
        target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.id_pb, "field 'mLoadingPB'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Nulls the fields first, then detaches the three listeners so the views no longer hold the
     * activity through the captured target. target is cleared last, so any later call fails the
     * null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommentTxt = null;
        target.mLikeTxt = null;
        target.mIdNoDataIv = null;
        target.mIdNoDataTv = null;
        target.mLikeNoticeRv = null;
        target.mCommentNoticeRv = null;
        target.mNoDataRL = null;
        target.mLoadingPB = null;

        viewCommentTxt.setOnClickListener(null);
        viewCommentTxt = null;
        viewLikeTxt.setOnClickListener(null);
        viewLikeTxt = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
