package cn.ixvezo.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvezo.calendar.api.ApiClient;

/** Runs in a process of its own (surefire forks one per class), where no server is set. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientDefaultTest {

    @Test
    public void baseUrlFallsBackToTheDefaultServer() {
        assertEquals("https://server.example/api/", ApiClient.baseUrl);
    }
}
