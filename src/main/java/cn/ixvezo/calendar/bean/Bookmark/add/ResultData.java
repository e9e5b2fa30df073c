/*
 * Reply type carrying only the shared res and msg fields, with no data payload.
 */
package cn.ixvezo.calendar.bean.Bookmark.add;

public class ResultData extends cn.ixvezo.calendar.bean.ResultData {
}
