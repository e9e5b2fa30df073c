package cn.ixvezo.calendar.callback;

/**
 * Page screen callbacks, added on top of the error and loading contract from BaseView.
 */
public interface PageView extends BaseView {

    void showPage(int type, String description);

    void showPageTitle(String title);

    void onPageLoaded();
}
