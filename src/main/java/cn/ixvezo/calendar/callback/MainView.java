/*
 * Main screen callbacks for user info and main data, separate show and update calls for each, like
 * and collect states, and a data-loaded signal.
 */
package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.main.MainData;

public interface MainView extends BaseView {

    void showUserInfo(UserInfo userInfo);

    void showMainData(MainData maindata);

    void showMessage(String message);

    void setLiked(boolean liked);

    void updateUserInfo(UserInfo userInfo);

    void updateMainData(MainData maindata);

    @Override
    void showError(String message);

    void setCollected(boolean collected);

    void onDataLoaded();

}
