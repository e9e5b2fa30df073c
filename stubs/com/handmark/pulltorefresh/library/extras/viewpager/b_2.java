package com.handmark.pulltorefresh.library.extras.viewpager;

import java.util.Date;

/** Stand-in: the date helpers under the short name the app calls; see {@link DateUtils}. */
public class b_2 {

    public static String a(Date date) {
        return DateUtils.formatDate(date);
    }

    public static String a(String lunarMonth, boolean traditional) {
        return DateUtils.getMonthAlias(lunarMonth, traditional);
    }

    public static long a(String text, String pattern) {
        return DateUtils.parseTime(text, pattern);
    }
}
