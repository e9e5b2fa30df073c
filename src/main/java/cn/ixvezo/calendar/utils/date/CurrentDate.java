/*
 * Takes a snapshot of today's date at construction, in both the Gregorian and the Chinese
 * calendar, using the device's default time zone; the getters return those fixed values.
 */
package cn.ixvezo.calendar.utils.date;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * 今天的公历年月日和农历月日（农历由平台的 ChineseCalendar 推算）。月份从 1 起；闰月按其所闰的月份计。
 */
public class CurrentDate {
    private final int year;
    private final int month;
    private final int day;
    private final int lunarMonth;
    private final int lunarDay;

    public CurrentDate() {
        GregorianCalendar today = new GregorianCalendar();
        ChineseCalendar lunar = new ChineseCalendar(today.getTime());
        year = today.get(GregorianCalendar.YEAR);
        // Calendar months are 0-based, so 1 is added and January reads as 1.
        month = today.get(GregorianCalendar.MONTH) + 1;
        day = today.get(GregorianCalendar.DAY_OF_MONTH);
        // ChineseCalendar.MONTH is also 0-based. A leap month carries the number of the month it
        // repeats, so leap and ordinary months read the same here.
        lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }
}
