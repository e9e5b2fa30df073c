/*
 * Binds the toolbar and the two input fields of a FeedbackActivity and connects the confirm and
 * back views to confirm() and back(). unbind() nulls the activity's fields and removes both
 * listeners.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  private View backView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolRL = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_toolbar, "field 'mToolRL'", RelativeLayout.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_email_et, "field 'mEmailET'", EditText.class);
    target.mFeedbackET = Utils.findRequiredViewAsType(source, cn.ixvezo.calendar.R.id.id_feedback_et, "field 'mFeedbackET'", EditText.class);
    // The confirm and back views are not stored on the activity. confirmView and backView are kept
    // only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, cn.ixvezo.calendar.R.id.id_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Calling unbind again after it has run throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolRL = null;
    target.mEmailET = null;
    target.mFeedbackET = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
