/*
 * Asks the server for a verification code for a mobile number and logs a user in, using a client
 * built without a token. A successful login stores the returned token with the user id through
 * TokenStore, which the other presenters read before every request. It then records the login with
 * AnalyticsTracker and tells the attached RefreshView whether the account is new. Failures of
 * either call are only logged.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.login.LoginData;
import cn.ixvezo.calendar.bean.login.VerificationData;
import cn.ixvezo.calendar.callback.RefreshView;
import cn.ixvezo.calendar.presenter.LoginPresenter;
import cn.ixvezo.calendar.utils.AnalyticsTracker;
import cn.ixvezo.calendar.utils.token.AccessToken;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl extends BasePresenterImpl<RefreshView> implements LoginPresenter {

    /**
     * Used only to save the token after a successful login.
     */
    private Context context;

    public LoginPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendVerificationCode(String mobile) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The result never reaches the view: res 2 logs the server message, and any other code
        // logs just the number as text.
        new ApiClient()
                .getApiService()
                .sendVerificationCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerificationData>() {
                    @Override
                    public void accept(VerificationData resultData) throws Exception {

                        if (isViewAttached()) {
                            if (resultData.getRes() == 2) {
                                Logger.e(resultData.getMsg());
                            } else {
                                Logger.e(resultData.getRes() + "");
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    public void login(final int loginType, final String code, String account, String accessToken) {
        checkViewAttached();
        // All four arguments are sent as given under snake_case keys, with no check for null or
        // empty values.
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", loginType);
        map.put("code", code);
        map.put("account", account);
        map.put("access_token", accessToken);
        new ApiClient()
                .getApiService()
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginData>() {
                    @Override
                    public void accept(LoginData resultData) throws Exception {

                        if (isViewAttached()) {
                            if (resultData.getRes() == 0) {
                                // The token is saved before the view callback, so any presenter
                                // call made from that callback already finds it; the user id is
                                // stored in its string form.
                                String token = resultData.getData().getToken();
                                TokenStore.saveToken(context, new AccessToken(token, String.valueOf(resultData.getData().getUserId())));
                                // The analytics call runs for both new and returning accounts.
                                AnalyticsTracker.trackShare(loginType, String.valueOf(resultData.getData().getUserId()));
                                // New accounts get onNewUserLoggedIn and returning accounts get
                                // onLoggedIn.
                                if (resultData.getData().is_new()) {
                                    getView().onNewUserLoggedIn();
                                } else {
                                    getView().onLoggedIn();
                                }
                            } else if (resultData.getRes() == 1) {
                                // res 1 and res 2 are only logged with fixed messages, and any
                                // other code does nothing, so the view gets no callback on
                                // failure.
                                Logger.e("参数错误");
                            } else if (resultData.getRes() == 2) {
                                Logger.e("失败");
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }
}
