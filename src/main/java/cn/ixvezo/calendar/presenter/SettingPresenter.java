package cn.ixvezo.calendar.presenter;

public interface SettingPresenter {
    /**
     * Takes the paging direction, the last bookmark id and whether this loads more.
     */
    void loadBookmarks(String direction, int bookmarkId, boolean isLoadMore);

    void updateBookmark(String type, int contentId, int position);

    void loadCachedUserInfo();

    void loadUserInfo();
}
