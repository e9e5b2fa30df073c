package cn.ixvezo.calendar.callback;

/**
 * View with paging; setLoadingState reports whether another page is currently being fetched.
 */
public interface LoadMoreView extends BaseView {

    void setLoadingState(boolean loading);
}
