/*
 * Declares deleting a notice by id and position, and loading comment or like notices.
 */
package cn.ixvezo.calendar.presenter;

public interface ContentActionPresenter {

    void deleteNotice(int noticeId, int position);

    void loadCommentNotices(String type, int contentId);

    void loadLikeNotices(String type, int contentId);
}
