package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.Bookmark.Bookmark;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;

/**
 * Favorite screen callbacks; setFavoriteFlags sets the loading-more and load-end flags in one
 * call.
 */
public interface FavoriteView extends BaseView {
    void showBookmark(Bookmark datum);

    void showBookmarkState(Bookmark bookmark, boolean isEmpty);

    void onBookmarkRemoved(int position, int contentId);

    void showFavoriteUser(UserInfo userInfo);

    void setFavoriteFlags(boolean loadingMore, boolean loadEnd);
}
