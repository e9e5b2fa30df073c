/*
 * Fixes the clock that Robolectric's SystemClock provides, then checks that CurrentDate reports
 * both the Gregorian date and the lunar month and day for that instant.
 */
package cn.ixvezo.calendar.utils.date;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrentDateTest {

    @Test
    public void midAutumnIsTheFifteenthOfTheEighthLunarMonth() {
        // 2024-09-17 12:00 UTC, the Mid-Autumn Festival (lunar 八月十五); the platform calendars
        // read this clock.
        SystemClock.setCurrentTimeMillis(1726574400000L);
        // Built after the clock is set, so it sees the fixed instant. The month is 1-based here: 9
        // for September.
        CurrentDate date = new CurrentDate();
        assertEquals(2024, date.getYear());
        assertEquals(9, date.getMonth());
        assertEquals(17, date.getDay());
        assertEquals(8, date.getLunarMonth());
        assertEquals(15, date.getLunarDay());
    }
}
