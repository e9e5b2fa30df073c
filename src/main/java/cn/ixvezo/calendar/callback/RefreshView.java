package cn.ixvezo.calendar.callback;

/**
 * View with refresh; startRefresh and stopRefresh mark the two ends of one refresh.
 */
public interface RefreshView extends BaseView {

    void stopRefresh();

    void startRefresh();
}
