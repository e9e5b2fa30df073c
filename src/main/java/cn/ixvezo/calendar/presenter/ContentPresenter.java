/*
 * Declares paging, refresh and load-more for a content list, push registration with a device
 * token, and bookmark and like toggles.
 */
package cn.ixvezo.calendar.presenter;

public interface ContentPresenter {
    void loadPage(int page);

    void registerPush(String deviceToken);

    void toggleBookmark(String type, int contentId);

    void refresh();

    void toggleLike(String type, int contentId);

    void loadMore();


}
