/*
 * Binds the views of a CommentEditActivity from a source view and connects the confirm button to
 * submitComment. unbind() clears everything again. Views needed by both layouts are looked up as
 * required, while the reply-only views and the shadow are optional and become null when the
 * inflated layout lacks them.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentEditActivity_ViewBinding<T extends CommentEditActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public CommentEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id_comment_et or id_edit_num makes Butter Knife throw here, so both comment
    // layouts must contain these ids.
    target.mCommentET = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_comment_et, "field 'mCommentET'", EditText.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_edit_num, "field 'mEditNum'", TextView.class);
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_confirm, "field 'mConfirmBtn' and method 'submitComment'");
    target.mConfirmBtn = Utils.castView(view, cn.ixvezo.calendar.R.id.id_confirm, "field 'mConfirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitComment();
      }
    });
    // A plain findViewById without a type check. It yields null in layouts without id_shadow,
    // which is why the activity checks it for null.
    target.mShadowView = source.findViewById(cn.ixvezo.calendar.R.id.id_shadow);
    // findOptionalViewAsType returns null when the id is absent, but still checks the type when
    // the view is present.
    target.mBackBtn = Utils.findOptionalViewAsType(source, cn.ixvezo.calendar.R.id.id_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mUserPortraitImg = Utils.findOptionalViewAsType(source, cn.ixvezo.calendar.R.id.user_portrait_img, "field 'mUserPortraitImg'", ImageView.class);
    target.mNickNameTxt = Utils.findOptionalViewAsType(source, cn.ixvezo.calendar.R.id.nick_name_txt, "field 'mNickNameTxt'", TextView.class);
    target.mToCommentTxt = Utils.findOptionalViewAsType(source, cn.ixvezo.calendar.R.id.to_comment_txt, "field 'mToCommentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentET = null;
    target.mEditNum = null;
    target.mConfirmBtn = null;
    target.mShadowView = null;
    target.mBackBtn = null;
    target.mUserPortraitImg = null;
    target.mNickNameTxt = null;
    target.mToCommentTxt = null;

    // Only the confirm view got a listener here, so it is the only one that needs it removed.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
