package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.UserInfo.UserInfo;

/**
 * User screen callbacks: one shows the profile, the other reports a profile update's outcome.
 */
public interface UserView extends BaseView {
    void showUser(UserInfo userInfo);

    void showUpdateResult(boolean success, String nickname);

}
