/*
 * Turns timestamp strings and Date values into display text.
 */
package cn.ixvezo.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDateTimeString(String dateTimeString) {
        // Expects at least 16 characters in the layout "yyyy-MM-dd HH:mm". Characters 11 to 15 are
        // the hour and minute, and when the date equals today's it is shown as "今天" followed by
        // that time.
        final String time = dateTimeString.substring(11, 16);
        // The literal is used only for its length, 10, which is the size of the date part.
        final String dateText = dateTimeString.substring(0, "2017-10-12".length());
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return dateText.equals(today) ? "今天 " + time : dateText + " " + time;
    }

    public static String formatTimestamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
