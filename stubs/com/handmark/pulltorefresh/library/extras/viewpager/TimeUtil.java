package com.handmark.pulltorefresh.library.extras.viewpager;

/** Stand-in: the date parser under the name the beans call; see {@link DateUtils}. */
public class TimeUtil {

    public static long parse(String text, String pattern) {
        return DateUtils.parseTime(text, pattern);
    }
}
