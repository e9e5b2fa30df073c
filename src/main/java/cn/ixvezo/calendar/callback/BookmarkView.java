package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.userbookmark.UserBookmark;

/**
 * Bookmark screen callbacks; the position arguments name the list item whose bookmark state is
 * affected.
 */
public interface BookmarkView extends BaseView {

    void showUserBookmark(UserBookmark bookmark);

    void showBookmarkMessage(String message);

    void setBookmarkLoading(boolean loading);

    void setBookmarkState(boolean state, int position);

    void setRefreshing(boolean refreshing);

    void updateBookmarkState(boolean bookmarkState, int position);
}
