/*
 * Connects the views of the login layout to LoginActivity: the constructor looks up each view by
 * id, stores it in the matching target field, and gives the clickable ones a listener that calls
 * the target's handler method. Each clicked view is also kept in a field of its own so that unbind
 * can later remove its listener, clear the target's fields and drop the target. unbind may run
 * only once.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

/**
 * target is set in the constructor and cleared by unbind, which uses null to detect a second call.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View qqView;

  private View wxView;

  private View wbView;

  private View sendSmsView;

  private View backView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw, naming the description string, when the id is not
    // in the layout; castView throws when the view is of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_login_qq, "field 'mQQIV' and method 'login'");
    target.mQQIV = Utils.castView(view, R.id.id_login_qq, "field 'mQQIV'", ImageView.class);
    qqView = view;
    // DebouncingOnClickListener lets only one of several rapid taps through, so a quick double tap
    // calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_wx, "field 'mWXIV' and method 'login'");
    target.mWXIV = Utils.castView(view, R.id.id_login_wx, "field 'mWXIV'", ImageView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_wb, "field 'mWBIV' and method 'login'");
    target.mWBIV = Utils.castView(view, R.id.id_login_wb, "field 'mWBIV'", ImageView.class);
    wbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    target.mPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.id_phone_number, "field 'mPhoneNumberET'", EditText.class);
    target.mVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.id_verification_code, "field 'mVerificationCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_send_sms, "field 'mSendSms' and method 'getVerificationCode'");
    target.mSendSms = Utils.castView(view, R.id.id_send_sms, "field 'mSendSms'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCode();
      }
    });
    // The back and login buttons have handlers but no target field, so only the local view
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_bt, "method 'doLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the fields and then the listeners are cleared, the activity no longer holds the views
    // and the views no longer hold listeners that reach back to the activity.
    target.mToolbar = null;
    target.mQQIV = null;
    target.mWXIV = null;
    target.mWBIV = null;
    target.mPhoneNumberET = null;
    target.mVerificationCodeET = null;
    target.mSendSms = null;

    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wbView.setOnClickListener(null);
    wbView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
