package com.handmark.pulltorefresh.library.extras.viewpager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the date helpers of the app's modified pull-to-refresh copy (not served): parsing
 * of "MM-dd HH:mm:ss"-style texts, the classical alias of a lunar month, and the four seasons
 * (from the starts of spring, summer, autumn and winter) that tint the backgrounds.
 */
public class DateUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] SEASONS = {"春", "夏", "秋", "冬"};
    private static final String[] ORDER = {"孟", "仲", "季"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /** Season starts as "MM-dd" of 1970: 立春, 立夏, 立秋, 立冬. */
    private static final long[] PERIOD_STARTS = {
            parseTime("02-04 00:00:00", "MM-dd HH:mm:ss"), parseTime("05-05 00:00:00", "MM-dd HH:mm:ss"),
            parseTime("08-07 00:00:00", "MM-dd HH:mm:ss"), parseTime("11-07 00:00:00", "MM-dd HH:mm:ss")};
    private static final int[] PERIOD_LENGTHS = {90, 94, 92, 89};

    /** Epoch milliseconds of the text (1970 when the pattern has no year), or -1 when it can't be read. */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** "三月" gives "季春"; a leap month ("闰三月") gives the alias of its month. */
    public static String getMonthAlias(String lunarMonth, boolean traditional) {
        if (lunarMonth == null) {
            return "";
        }
        String month = lunarMonth.replace("閏", "").replace("闰", "").replace("臘", "腊").replace("月", "").trim();
        if (month.equals("一") || month.equals("元")) {
            month = "正";
        } else if (month.equals("十一")) {
            month = "冬";
        } else if (month.equals("十二")) {
            month = "腊";
        }
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].equals(month)) {
                return ORDER[i % 3] + SEASONS[i / 3];
            }
        }
        return lunarMonth;
    }

    /** Index of the season (0 spring … 3 winter) holding the "MM-dd" time stamp. */
    public static int getPeriodIndex(long time) {
        for (int i = PERIOD_STARTS.length - 1; i >= 0; i--) {
            if (time >= PERIOD_STARTS[i]) {
                return i;
            }
        }
        return PERIOD_STARTS.length - 1;
    }

    /** Days from the season's start to the time stamp; winter runs on past the new year. */
    public static int getPeriodOffset(long time, long periodStart) {
        long days = (time - periodStart) / DAY;
        return (int) (days < 0 ? days + 365 : days);
    }

    public static long[] getPeriodStarts() {
        return PERIOD_STARTS;
    }

    /** Length of each season in days. */
    public static int[] getPeriodLengths() {
        return PERIOD_LENGTHS;
    }
}
