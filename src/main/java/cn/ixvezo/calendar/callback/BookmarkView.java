package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.userbookmark.UserBookmark;

/**
 * Bookmark screen callbacks; the int arguments carry the content id or the new bookmark id, not a
 * list position.
 */
public interface BookmarkView extends BaseView {

    void showUserBookmark(UserBookmark bookmark);

    void showBookmarkMessage(String message);

    void setLiked(boolean liked);

    void setBookmarkState(boolean state, int contentId);

    void setBookmarked(boolean bookmarked);

    void updateBookmarkState(boolean bookmarked, int newBookmarkId);
}
