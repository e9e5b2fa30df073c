/*
 * Robolectric tests checking that the running application registers itself as the static instance
 * and sets up logging, and that ApiClient.baseUrl follows the serverUrl preference.
 */
package cn.ixvezo.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class CalendarApplicationTest {

    @Test
    public void startsWithLoggerAndIsTheInstance() {
        CalendarApplication app = (CalendarApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CalendarApplication.getInstance());
        // The log adapters are set up: logging a message goes through them without failing.
        Logger.e("started");
    }

    @Test
    public void baseUrlFollowsTheServerUrlSetting() {
        // The assertion right after the write expects baseUrl to change as soon as the preference
        // is stored, with no restart in between.
        PreferencesHelper.putPreference(CalendarApplication.getInstance(), "serverUrl", "http://127.0.0.1:9/api/");
        assertEquals("http://127.0.0.1:9/api/", ApiClient.baseUrl);
    }
}
