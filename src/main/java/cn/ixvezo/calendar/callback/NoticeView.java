package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.notice.Datum;

import java.util.List;

/**
 * Notice list callbacks; the position arguments index the notice list as currently shown.
 */
public interface NoticeView extends BaseView {
    void updateNoticeState(int position, int newState);

    void removeNotice(int position);

    void showNotices(List<Datum> newComments);

    void appendNotices(List<Datum> newComments);
}
