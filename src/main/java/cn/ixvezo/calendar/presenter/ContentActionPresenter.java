package cn.ixvezo.calendar.presenter;

/**
 * Covers rating, sharing and reporting of one content item.
 */
public interface ContentActionPresenter {

    void rateContent(int contentId, int stars);

    void shareContent(String type, int contentId);

    void reportContent(String guider, int contentId);
}
