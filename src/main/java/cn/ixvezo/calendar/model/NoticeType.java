/*
 * Wraps a notice type int; the constructor accepts any value, not only the two constants.
 */
package cn.ixvezo.calendar.model;

public class NoticeType {
    public static final int TYPE_LIKE = 0;
    public static final int TYPE_COMMENT = 1;

    public int type;
    public NoticeType(int type){
        this.type = type;
    }
}
