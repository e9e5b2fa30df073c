/*
 * Checks the form in a fixed order: first the email must be non-empty, then it must match the
 * address pattern, then the feedback text must be non-empty. The first check that fails shows its
 * own toast and stops, and only a form that passes all three reaches the presenter.
 * showFeedbackResult closes the screen on success and leaves the typed text in place on failure,
 * so the user can try again.
 */
package cn.ixvezo.calendar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.callback.LoadMoreView;
import cn.ixvezo.calendar.presenter.impl.FeedbackPresenterImpl;
import cn.ixvezo.calendar.utils.StatusBarUtils;

import java.util.regex.Pattern;

/**
 * Collects an email address and feedback text and submits them through FeedbackPresenterImpl. The
 * presenter reports the outcome through showFeedbackResult.
 */
public class FeedbackActivity extends BaseActivity implements LoadMoreView {
  private FeedbackPresenterImpl presenter;
  @BindView(R.id.id_email_et)
  EditText mEmailET;
  @BindView(R.id.id_feedback_et)
  EditText mFeedbackET;
  @BindView(R.id.id_toolbar)
  RelativeLayout mToolRL;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    StatusBarUtils.setStatusBarColor(this, 0);
    this.presenter = new FeedbackPresenterImpl();
    this.presenter.attachView(this);
  }

  @Override
  public boolean useFadeTransition() {
    return false;
  }

  @Override
  public boolean shouldInitStatusBar() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @OnClick(R.id.id_confirm)
  public void confirm() {
    if (TextUtils.isEmpty(this.mEmailET.getText().toString())) {
      Toast.makeText(this.context, getString(R.string.email), Toast.LENGTH_LONG).show();
    } else if (!isValidEmail(this.mEmailET.getText().toString())) {
      Toast.makeText(this.context, getString(R.string.email_error), Toast.LENGTH_LONG).show();
    } else if (TextUtils.isEmpty(this.mFeedbackET.getText().toString())) {
      Toast.makeText(this.context, getString(R.string.feedback_emplty), Toast.LENGTH_LONG).show();
    } else {
      this.presenter.submitFeedback(this.mEmailET.getText().toString(), this.mFeedbackET.getText().toString());
    }
  }

  public static boolean isValidEmail(String email) {
    // Null and empty strings return false before the pattern is compiled.
    if (email == null || "".equals(email)) {
      return false;
    }
    return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches();
  }

  /**
   * Success closes the screen through onBackPressed. Failure only shows commit_error and keeps the
   * screen open.
   */
  @Override
  public void showFeedbackResult(boolean success) {
    if (success) {
      Toast.makeText(this.context, getString(R.string.thx_feedback), Toast.LENGTH_LONG).show();
      onBackPressed();
      return;
    }
    Toast.makeText(this.context, getString(R.string.commit_error), Toast.LENGTH_LONG).show();
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void showError(String error) {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the view that onCreate attached to the presenter.
    this.presenter.detachView();
  }

  @OnClick(R.id.id_back)
  public void back() {
    onBackPressed();
  }
}
