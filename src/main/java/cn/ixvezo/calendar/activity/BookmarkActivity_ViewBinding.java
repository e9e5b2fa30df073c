/*
 * Looks up the views of a BookmarkActivity inside a source view, stores them in the activity's
 * fields and connects click listeners that call the activity's handler methods. The constructor
 * does all of the binding at once. unbind() undoes it: it nulls the activity's fields, removes
 * each listener and drops the reference to the activity. For each view that has a click handler,
 * the view is also kept in a field of this class, so unbind can find it again after the activity's
 * own field is cleared.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookmarkActivity_ViewBinding<T extends BookmarkActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds a view that received a click listener. Views with a listener
   * but no activity field, such as the share, comment icon, like and collect views, can only be
   * reached through these.
   */
  private View houView;

  private View commentTextView;

  private View closeView;

  private View shareButton;

  private View commentIconView;

  private View likeLayout;

  private View collectLayout;

  @UiThread
  public BookmarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, Butter Knife's findRequiredViewAsType
    // throws an exception. The quoted description goes into its message, so a layout missing any
    // of these ids fails here rather than later.
    target.mBottomLL = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_main_bottom, "field 'mBottomLL'", ViewGroup.class);
    target.mRootRL = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_bookmark_root, "field 'mRootRL'", cn.ixvezo.calendar.view.BgChangeRelativeLayout.class);
    target.mTopDateView = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_date, "field 'mTopDateView'", LinearLayout.class);
    target.mJieQiTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_jieqi, "field 'mJieQiTV'", cn.ixvezo.calendar.view.AppTextView.class);
    target.mMonthTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_date_month, "field 'mMonthTV'", TextView.class);
    target.mDayTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_date_day, "field 'mDayTV'", TextView.class);
    // The lookup and the cast are separate steps here because the same view is needed twice: once
    // typed for the mHouTV field and once untyped as the click target kept in houView.
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_word_hou, "field 'mHouTV' and method 'openWuHou'");
    target.mHouTV = Utils.castView(view, cn.ixvezo.calendar.R.id.id_word_hou, "field 'mHouTV'", cn.ixvezo.calendar.view.AppTextView.class);
    houView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap runs openWuHou only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openWuHou();
      }
    });
    target.mLunarYearTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_lunar_year, "field 'mLunarYearTV'", cn.ixvezo.calendar.view.AppTextView.class);
    target.mZodiacTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_zodiac, "field 'mZodiacTV'", cn.ixvezo.calendar.view.AppTextView.class);
    target.mLunarDateTVDay = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_word_lunar_date_day, "field 'mLunarDateTVDay'", cn.ixvezo.calendar.view.AppTextView.class);
    // The comment text and the comment icon, bound further down, both call openCommentActivity.
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_comment_tv, "field 'mCommentTV' and method 'openCommentActivity'");
    target.mCommentTV = Utils.castView(view, cn.ixvezo.calendar.R.id.id_comment_tv, "field 'mCommentTV'", TextView.class);
    commentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCommentActivity();
      }
    });
    target.mLikeIV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_like_iv, "field 'mLikeIV'", ImageView.class);
    target.mCollectIV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_collect_iv, "field 'mCollectIV'", ImageView.class);
    target.mLikeTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_like_tv, "field 'mLikeTV'", cn.ixvezo.calendar.view.textchange.CountView.class);
    target.mCollectTV = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_collect_tv, "field 'mCollectTV'", cn.ixvezo.calendar.view.textchange.CountView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mLikeShape = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_like_shape, "field 'mLikeShape'", cn.ixvezo.calendar.view.ColorGradientAnimatorView.class);
    // The view with id id_iv_user fills mCloseIV and runs back() when clicked.
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_iv_user, "field 'mCloseIV' and method 'back'");
    target.mCloseIV = Utils.castView(view, cn.ixvezo.calendar.R.id.id_iv_user, "field 'mCloseIV'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mShareRL = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_main_share, "field 'mShareRL'", RelativeLayout.class);
    target.mDividingLineView = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_date_divide, "field 'mDividingLineView'", cn.ixvezo.calendar.view.DividingLineView.class);
    // The share view only gets a click listener and is not stored on the activity, so shareButton
    // is its only reference.
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_share, "method 'shareView'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareView();
      }
    });
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_comment_iv, "method 'openCommentActivity'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCommentActivity();
      }
    });
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_like_ll, "method 'showLike'");
    likeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLike();
      }
    });
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_collect_ll, "method 'showCollect'");
    collectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCollect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it a second time throws instead of
    // failing on the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomLL = null;
    target.mRootRL = null;
    target.mTopDateView = null;
    target.mJieQiTV = null;
    target.mMonthTV = null;
    target.mDayTV = null;
    target.mHouTV = null;
    target.mLunarYearTV = null;
    target.mZodiacTV = null;
    target.mLunarDateTVDay = null;
    target.mCommentTV = null;
    target.mLikeIV = null;
    target.mCollectIV = null;
    target.mLikeTV = null;
    target.mCollectTV = null;
    target.mMainLayout = null;
    target.mLikeShape = null;
    target.mCloseIV = null;
    target.mShareRL = null;
    target.mDividingLineView = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // activity through the captured target.
    houView.setOnClickListener(null);
    houView = null;
    commentTextView.setOnClickListener(null);
    commentTextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    likeLayout.setOnClickListener(null);
    likeLayout = null;
    collectLayout.setOnClickListener(null);
    collectLayout = null;

    // target is cleared last. That null is the marker the guard above checks for.
    this.target = null;
  }
}
