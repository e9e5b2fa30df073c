package cn.ixvezo.calendar.callback;

/**
 * Log-in screen callbacks: onNewUserLoggedIn for a new account, onLoggedIn for a returning one.
 */
public interface RefreshView extends BaseView {

    void onNewUserLoggedIn();

    void onLoggedIn();
}
