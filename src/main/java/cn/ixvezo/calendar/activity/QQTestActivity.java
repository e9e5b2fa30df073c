/*
 * Signs in through QQ and Weibo and shows what each login returns. onCreate builds the Tencent
 * instance, registers the Weibo app key, redirect address and permission scope with WbSdk, and
 * then creates the SsoHandler. qq and weibo start the logins. onActivityResult hands every result
 * back to both SDKs. QqUiListener writes the QQ response into qqMsgEditText. WeiboAuthListener
 * keeps a valid Weibo token in accessToken, shows it through showToken and saves it with
 * AccessTokenKeeper.
 */
package cn.ixvezo.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixvezo.calendar.R;

import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QQTestActivity extends AppCompatActivity {

    private Tencent tencent;
    private EditText wbEditText;
    /**
     * Set only by WeiboAuthListener.onSuccess and read by showToken, so showToken must not run
     * before a successful Weibo login.
     */
    private Oauth2AccessToken accessToken;
    /**
     * Created after WbSdk.install, because onActivityResult and weibo both use it.
     */
    private SsoHandler ssoHandler;
    private EditText qqMsgEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_test);
        wbEditText = (EditText) findViewById(R.id.id_wb);
        qqMsgEditText = (EditText) findViewById(R.id.qq_msg);

        // Tencent and WbSdk must be set up before any login button is pressed, since qq and weibo
        // use these objects directly.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        WbSdk.install(this, new AuthInfo(QQTestActivity.this,
                "YOUR_WEIBO_APP_KEY", "http://www.studio.example/",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write," +
                        "statuses_to_me_read,follow_app_official_microblog," + "invitation_write"));

        ssoHandler = new SsoHandler(QQTestActivity.this);

    }

    public void weibo(View view) {
        ssoHandler.authorize(new WeiboAuthListener());
    }

    public void qq(View view) {
        // A login starts only while there is no valid QQ session; otherwise pressing the button
        // does nothing.
        if (!tencent.isSessionValid()) {
            // The scope "all" asks for every permission the QQ app grants.
            tencent.login(this, "all", new QqUiListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to both SDKs, because either login may have started the activity that
        // is returning. The new QqUiListener here is the one that receives the QQ login response.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqUiListener());

        // ssoHandler is only null if onCreate did not reach its assignment.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class RequestCallback implements IRequestListener {

        @Override
        public void onComplete(JSONObject jsonObject) {

        }

        @Override
        public void onIOException(IOException e) {

        }

        @Override
        public void onMalformedURLException(MalformedURLException e) {

        }

        @Override
        public void onJSONException(JSONException e) {

        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {

        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e) {

        }

        @Override
        public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {

        }

        @Override
        public void onHttpStatusException(HttpUtils.HttpStatusException e) {

        }

        @Override
        public void onUnknowException(Exception e) {

        }
    }


    /**
     * Each callback logs at error level so it stands out in the log. On success the raw response
     * object is also shown in the QQ text field.
     */
    class QqUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Logger.e(o.toString());
            qqMsgEditText.setText(o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Logger.e(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Logger.e("cancel");
        }
    }

    private class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The SDK callback may not arrive on the main thread, and this block touches views and
            // shows a toast.
            QQTestActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is assigned before showToken runs because showToken reads
                    // accessToken and not the parameter.
                    accessToken = token;
                    // A token without a valid session is neither shown nor saved, and no toast
                    // appears.
                    if (accessToken.isSessionValid()) {
                        // 显示 Token
                        showToken(false);

                        // 保存 Token
                        AccessTokenKeeper.writeAccessToken(QQTestActivity.this, accessToken);
                        Toast.makeText(QQTestActivity.this,
                                R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(QQTestActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(QQTestActivity.this,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats the expiry time, which Date treats as epoch milliseconds, together with the token
     * string. When hasExisted is true, a notice line is added in front. Each setText replaces the
     * previous text, so the field ends up showing accessToken.toString().
     */
    private void showToken(boolean hasExisted) {
        String date =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                        new Date(accessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        wbEditText.setText(String.format(format, accessToken.getToken(), date));
        String message = String.format(format, accessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
        wbEditText.setText(message);
        wbEditText.setText(accessToken.toString());
    }
}
