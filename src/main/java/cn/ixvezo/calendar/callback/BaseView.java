/*
 * Screen callbacks shared by all views: errors and a loading indicator.
 */
package cn.ixvezo.calendar.callback;

public interface BaseView {

    void showError(String message);

    void showLoading();

    void hideLoading();
}
