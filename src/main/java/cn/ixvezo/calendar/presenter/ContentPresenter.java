package cn.ixvezo.calendar.presenter;

/**
 * Covers paging, search, filter and refresh of a content list.
 */
public interface ContentPresenter {
    void loadPage(int page);

    void searchItems(String keyword);

    void applyFilter(String sortOrder, int categoryId);

    void refresh();

    void updateItem(String type, int contentId);

    void loadMore();


}
