package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.Bookmark.Bookmark;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;

/**
 * Favorite screen callbacks; setFavoriteFlags sets the liked state and the added state in one
 * call.
 */
public interface FavoriteView extends BaseView {
    void showBookmark(Bookmark datum);

    void showBookmarkState(Bookmark datum, boolean isAdded);

    void updateFavoriteState(int position, int state);

    void showFavoriteUser(UserInfo userInfo);

    void setFavoriteFlags(boolean isLiked, boolean isAdded);
}
