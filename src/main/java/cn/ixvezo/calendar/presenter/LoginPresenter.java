/*
 * Declares requesting a verification code for a mobile number, and logging in.
 */
package cn.ixvezo.calendar.presenter;

public interface LoginPresenter {

    void sendVerificationCode(String mobile);

    void login(int loginType, String code, String account, String accessToken);
}
