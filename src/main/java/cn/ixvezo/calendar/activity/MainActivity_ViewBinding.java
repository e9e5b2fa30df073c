/*
 * Binds the main screen's views from a layout root into fields of a MainActivity, routes their
 * clicks to its handler methods, and undoes all of it in unbind. The constructor looks up each id
 * under the given source view and stores it on the target. For each clickable view it also keeps a
 * private reference, so unbind can later detach that view's listener. Construction must run on the
 * UI thread after the layout exists. unbind may be called at most once; a second call throws
 * IllegalStateException because target is then null.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.ColorGradientAnimatorView;
import cn.ixvezo.calendar.view.textchange.CountView;

import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these holds a view that received a click listener. It is kept only so unbind can
     * clear that listener; views bound only to fields need no such reference.
     */
    private View viewCommentTv;
    private View viewLikeLl;
    private View viewCollectLl;
    private View viewBirthdayTip;
    private View viewBirthday;
    private View viewUser;
    private View viewCommentIv;
    private View viewRetry;
    private View viewCommentLl;
    private View viewShare;

    /**
     * target is final because every anonymous click listener below captures it. Each listener
     * therefore calls its handler on this same activity instance until unbind clears the listener.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable id: findRequiredView fetches it, castView checks its
        // type for the field, and the same reference is saved for unbind. The quoted description
        // only goes into the exception message thrown when the id is absent or has the wrong type.
        View view;
        target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.id_main_bottom, "field 'mBottomLL'", ViewGroup.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_main_vp, "field 'mRefreshLayout'", PullToRefreshViewPager.class);
        view = Utils.findRequiredView(source, R.id.id_comment_tv, "field 'mCommentTV' and method 'openCommentActivity'");
        target.mCommentTV = Utils.castView(view, R.id.id_comment_tv, "field 'mCommentTV'", TextView.class);
        viewCommentTv = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run. A quick double tap therefore opens the comment screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCommentActivity();
            }
        });
        target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.id_like_iv, "field 'mLikeIV'", ImageView.class);
        target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.id_like_tv, "field 'mLikeTV'", CountView.class);
        view = Utils.findRequiredView(source, R.id.id_like_ll, "field 'mLikeLyt' and method 'showLike'");
        target.mLikeLyt = Utils.castView(view, R.id.id_like_ll, "field 'mLikeLyt'", LinearLayout.class);
        viewLikeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLike();
            }
        });
        target.mCollectIV = Utils.findRequiredViewAsType(source, R.id.id_collect_iv, "field 'mCollectIV'", ImageView.class);
        target.mCollectTV = Utils.findRequiredViewAsType(source, R.id.id_collect_tv, "field 'mCollectTV'", CountView.class);
        view = Utils.findRequiredView(source, R.id.id_collect_ll, "field 'mCollectLyt' and method 'showCollect'");
        target.mCollectLyt = Utils.castView(view, R.id.id_collect_ll, "field 'mCollectLyt'", LinearLayout.class);
        viewCollectLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCollect();
            }
        });
        // These views are only stored on the target, with no listener and so no saved reference.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.id_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mLikeShape = Utils.findRequiredViewAsType(source, R.id.id_like_shape, "field 'mLikeShape'", ColorGradientAnimatorView.class);
        target.mMainPB = Utils.findRequiredViewAsType(source, R.id.id_main_pb, "field 'mMainPB'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.id_main_birthday_tip, "field 'mBirthdayTip' and method 'birthdayTipClick'");
        target.mBirthdayTip = Utils.castView(view, R.id.id_main_birthday_tip, "field 'mBirthdayTip'", ImageView.class);
        viewBirthdayTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthdayTipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_main_birthday, "field 'mBirthdayLl' and method 'birthdayClick'");
        target.mBirthdayLl = Utils.castView(view, R.id.id_main_birthday, "field 'mBirthdayLl'", ViewGroup.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_iv_user, "field 'mUserIV' and method 'userClick'");
        target.mUserIV = Utils.castView(view, R.id.id_iv_user, "field 'mUserIV'", ImageView.class);
        viewUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userClick();
            }
        });
        target.mShareRL = Utils.findRequiredViewAsType(source, R.id.id_main_share, "field 'mShareRL'", RelativeLayout.class);
        target.mShareLl = Utils.findRequiredViewAsType(source, R.id.id_share_ll, "field 'mShareLl'", ViewGroup.class);
        target.mNoDataRL = Utils.findRequiredViewAsType(source, R.id.id_no_data_rl, "field 'mNoDataRL'", RelativeLayout.class);
        target.mUserBg = Utils.findRequiredViewAsType(source, R.id.id_user_bg, "field 'mUserBg'", ImageView.class);
        target.mUserRL = Utils.findRequiredViewAsType(source, R.id.id_user_pic_ly, "field 'mUserRL'", RelativeLayout.class);
        // The retry, comment layout, comment icon and share views get a listener but no field, so
        // the activity reaches them only through their clicks.
        view = Utils.findRequiredView(source, R.id.id_retry, "method 'retry'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
        // openCommentActivity is reached from three views: the comment text, this layout and the
        // comment icon. Each has its own listener and its own saved reference.
        view = Utils.findRequiredView(source, R.id.id_comment_ll, "method 'openCommentActivity'");
        viewCommentLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCommentActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_comment_iv, "method 'openCommentActivity'");
        viewCommentIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCommentActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_share, "method 'share'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    /**
     * Fields are nulled first and listeners detached after. Every saved view is non-null here,
     * because the constructor either sets all of them or throws. Detaching the listeners breaks
     * the path from each view back to the activity through the captured target.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBottomLL = null;
        target.mRefreshLayout = null;
        target.mCommentTV = null;
        target.mLikeIV = null;
        target.mLikeTV = null;
        target.mLikeLyt = null;
        target.mCollectIV = null;
        target.mCollectTV = null;
        target.mCollectLyt = null;
        target.mMainLayout = null;
        target.mLikeShape = null;
        target.mMainPB = null;
        target.mBirthdayTip = null;
        target.mBirthdayLl = null;
        target.mUserIV = null;
        target.mShareRL = null;
        target.mShareLl = null;
        target.mNoDataRL = null;
        target.mUserBg = null;
        target.mUserRL = null;

        viewCommentTv.setOnClickListener(null);
        viewCommentTv = null;
        viewLikeLl.setOnClickListener(null);
        viewLikeLl = null;
        viewCollectLl.setOnClickListener(null);
        viewCollectLl = null;
        viewBirthdayTip.setOnClickListener(null);
        viewBirthdayTip = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewUser.setOnClickListener(null);
        viewUser = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewCommentLl.setOnClickListener(null);
        viewCommentLl = null;
        viewCommentIv.setOnClickListener(null);
        viewCommentIv = null;
        viewShare.setOnClickListener(null);
        viewShare = null;

        // Clearing target last is what makes the null check above fail on any later call.
        this.target = null;
    }
}
