/*
 * Notice screen callbacks: show comment or like notices, confirm deletion, then remove one by
 * position.
 */
package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.notice.Datum;

import java.util.List;

public interface NoticeView extends BaseView {
    void showDeleteNoticeDialog(int noticeId, int position);

    void removeNotice(int position);

    void showCommentNotices(List<Datum> notices);

    void showLikeNotices(List<Datum> notices);
}
