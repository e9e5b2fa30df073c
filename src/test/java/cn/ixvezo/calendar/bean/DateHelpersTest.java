/*
 * Checks Datum's timestamp helpers. getTimeStamp keeps only the month and day and places them in
 * 1970. getTimeStampWithYear keeps the year. A date that cannot be parsed gives -1. Expected
 * values come from a China-locale formatter in the default time zone.
 */
package cn.ixvezo.calendar.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

import cn.ixvezo.calendar.bean.main.Datum;

public class DateHelpersTest {

    /**
     * Gson fills only id, date and lunar; every other field keeps its default.
     */
    private static Datum day(String date) {
        return new Gson().fromJson("{\"id\":1,\"date\":\"" + date + "\",\"lunar\":\"戊戌年/狗/三月/十五\"}", Datum.class);
    }

    @Test
    public void datumTimeStampsOfAMonthAndDay() throws Exception {
        Datum datum = day("2018-04-30");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        assertEquals(f.parse("1970-04-30 00:00:00").getTime(), datum.getTimeStamp());
        assertEquals(f.parse("2018-04-30 00:00:00").getTime(), datum.getTimeStampWithYear());
    }

    @Test
    public void unreadableDateGivesMinusOne() {
        assertEquals(-1, day("bad").getTimeStamp());
    }
}
