/*
 * Drives the login screen, which offers four ways in: phone number plus SMS code, QQ, WeChat and
 * Weibo. Button taps start either an SDK authorization or a presenter call, and the SDK callbacks
 * then hand an identifier and token to LoginPresenterImpl.login with a numeric type. The presenter
 * answers through the RefreshView methods onLoggedIn or onNewUserLoggedIn. Both answers post a
 * ToggleState carrying the fromLike flag read from the launching intent, then leave the screen.
 * The SDK clients are all created in onCreate, so every click handler and onActivityResult depends
 * on that having run first.
 */
package cn.ixvezo.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.login.QQData;
import cn.ixvezo.calendar.callback.RefreshView;
import cn.ixvezo.calendar.model.BlankModel;
import cn.ixvezo.calendar.model.ToggleState;
import cn.ixvezo.calendar.presenter.impl.LoginPresenterImpl;
import cn.ixvezo.calendar.utils.AppInstallUtils;
import cn.ixvezo.calendar.utils.FontUtils;
import cn.ixvezo.calendar.utils.StatusBarUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements RefreshView {
    /**
     * Keys of boolean intent extras that a caller sets to say where the login was started from; a
     * missing key reads as false.
     */
    public static final String FROM_LIKE = "from_like";
    public static final String FROM_COMMENT_EDIT = "from_comment_edit";
    public static final String FROM_USER = "from_user";
    @BindView(R.id.id_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_login_qq)
    ImageView mQQIV;
    @BindView(R.id.id_login_wx)
    ImageView mWXIV;
    @BindView(R.id.id_login_wb)
    ImageView mWBIV;
    @BindView(R.id.id_phone_number)
    EditText mPhoneNumberET;
    @BindView(R.id.id_verification_code)
    EditText mVerificationCodeET;
    @BindView(R.id.id_send_sms)
    TextView mSendSms;
    /**
     * Created and attached in onCreate and detached in onDestroy; each login path shown here ends
     * in its login method.
     */
    private LoginPresenterImpl presenter;
    private boolean fromLike, fromCommentEdit, fromUser;
    /**
     * Last Weibo token received; it is assigned only on the UI thread, inside WeiboAuthListener.
     */
    private Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Handle to the running SMS resend countdown, kept so that a new countdown or onDestroy can
     * stop it.
     */
    private Disposable countdownDisposable;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromLike = getIntent().getBooleanExtra(FROM_LIKE, false);
        fromCommentEdit = getIntent().getBooleanExtra(FROM_COMMENT_EDIT, false);
        fromUser = getIntent().getBooleanExtra(FROM_USER, false);
        StatusBarUtils.setStatusBarColor(this, 0);
        presenter = new LoginPresenterImpl(this);
        presenter.attachView(this);
        mPhoneNumberET.setTypeface(FontUtils.getTypeface(this));
        mPhoneNumberET.setIncludeFontPadding(false);
        mVerificationCodeET.setTypeface(FontUtils.getTypeface(this));
        mVerificationCodeET.setIncludeFontPadding(false);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(this);
        // The WeChat client is registered under the same app id it was created with, before login
        // can send any SendAuth request through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.id_back)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick({R.id.id_login_qq, R.id.id_login_wx, R.id.id_login_wb})
    public void login(View v) {
        // QQ and WeChat are checked for installation and show a toast instead when missing, while
        // Weibo is authorized without such a check. For QQ, a session that is still valid skips
        // the login call entirely, so the tap then does nothing visible.
        switch (v.getId()) {
            case R.id.id_login_qq:
                if (!AppInstallUtils.isQQInstalled(context)) {
                    Toast.makeText(context, "未安装QQ", Toast.LENGTH_LONG).show();
                    break;
                }
                if (!tencent.isSessionValid()) {
                    tencent.login(this, "all", new QQAuthListener());
                }
                break;
            case R.id.id_login_wb:
                ssoHandler.authorize(new WeiboAuthListener());
                break;
            case R.id.id_login_wx:
                if (!AppInstallUtils.isWeChatInstalled(context)) {
                    Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
                    break;
                }
                // The WeChat request asks for the user-info scope and carries a fixed state
                // string; no listener is passed here, so the reply does not come back through this
                // method.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_calendar";
                wxApi.sendReq(req);
                break;
        }
    }

    @OnClick(R.id.id_send_sms)
    public void getVerificationCode() {
        // The request is sent with whatever the field holds, even empty text, and the countdown
        // starts either way.
        presenter.sendVerificationCode(mPhoneNumberET.getText().toString());
        startCountdown();
    }

    @OnClick(R.id.id_login_bt)
    public void doLogin() {
        // Both fields must hold text; if either is empty the tap does nothing and shows no
        // message.
        if (!TextUtils.isEmpty(mVerificationCodeET.getText()) && !TextUtils.isEmpty(mPhoneNumberET.getText())) {
            // login type 1: phone number and verification code
            presenter.login(1, mVerificationCodeET.getText().toString(), mPhoneNumberET.getText().toString(), "");
        }
    }

    private void startCountdown() {
        // A second tap before the first tick starts the count again; the earlier one stops.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, one per second, starting one second after subscribing,
        // and take(61) completes after tick 60. observeOn moves each tick to the main thread
        // because every tick changes the button.
        countdownDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateCountdown((Long) o);
                    }

                    public void updateCountdown(Long tick) throws Exception {
                        // Worked example: tick 0 shows 60 - 0 = 60 with the button disabled, tick
                        // 59 shows 1, and tick 60 restores the resend label and enables the
                        // button. Until tick 0 arrives, one second after the tap, the button stays
                        // enabled.
                        if (tick == 60) {
                            mSendSms.setText(getString(R.string.again));
                            mSendSms.setEnabled(true);
                        } else {
                            mSendSms.setText(String.format(getString(R.string.again_sms), 60 - tick));
                            mSendSms.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is handed to both the QQ and the Weibo SDK, since either may have launched
        // the screen that returned; a fresh QQAuthListener receives the QQ outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAuthListener());
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Called by the presenter for a new account: posts the same ToggleState as onLoggedIn, opens
     * UserEditActivity, then leaves this screen.
     */
    @Override
    public void onNewUserLoggedIn() {
        EventBus.getDefault().post(new ToggleState(fromLike));
        startActivity(new Intent(LoginActivity.this, UserEditActivity.class));
        onBackPressed();
    }

    @Override
    public void onLoggedIn() {
        // The event carries fromLike from the launching intent; the screen is then closed through
        // onBackPressed.
        EventBus.getDefault().post(new ToggleState(fromLike));
        onBackPressed();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the countdown disposed, so no later tick writes to
        // mSendSms on a destroyed screen.
        presenter.detachView();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Any BlankModel posted on the EventBus closes this screen, delivered on the main thread;
     * EventBus delivers it only while this activity is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(BlankModel blankModel) {
        finish();
    }

    private class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The success path moves to the UI thread before storing the token and showing a
            // toast. Only a token whose session is valid is saved with AccessTokenKeeper and sent
            // to the presenter as type 3 with the Weibo uid and token; an invalid one is dropped
            // without a message.
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    accessToken = token;
                    if (accessToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(LoginActivity.this, accessToken);
                        Toast.makeText(LoginActivity.this,
                                R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
                        // login type 3: Weibo
                        presenter.login(3, "", accessToken.getUid(), accessToken.getToken());

                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(LoginActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(LoginActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives QQ login results, both from tencent.login and from the copy created in
     * onActivityResult.
     */
    class QQAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Gson gson = new GsonBuilder().create();
            // The result is cast to JSONObject, turned back into its JSON text and parsed by Gson
            // into QQData; a result of any other type throws ClassCastException here.
            QQData qqData = gson.fromJson(String.valueOf((JSONObject) o), QQData.class);
            // Both openid and access token must be non-empty, otherwise the result is ignored
            // without any message.
            if (!TextUtils.isEmpty(qqData.getOpenid()) && !TextUtils.isEmpty(qqData.getAccessToken())) {
                // login type 4: QQ
                presenter.login(4, "", qqData.getOpenid(), qqData.getAccessToken());
            }
        }

        @Override
        public void onError(UiError uiError) {
            // QQ errors and cancels are only logged, with nothing shown to the user.
            Logger.e(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Logger.e("cancel");
        }
    }

}
