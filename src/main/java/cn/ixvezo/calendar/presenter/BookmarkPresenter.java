/*
 * Declares loading a content item's bookmark state and toggling its bookmark or like.
 */
package cn.ixvezo.calendar.presenter;

public interface BookmarkPresenter {
    void loadBookmark(int contentId);

    void toggleBookmark(String type, int contentId);

    void toggleLike(String type, int contentId);
}
