/*
 * Checks the widget's error path: the server URL preference is pointed at a loopback port where
 * nothing listens, so the fetch job fails. The widget must then show the retry text and refresh
 * button instead of the content. A later update must enqueue the fetch again.
 */
package cn.ixvezo.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.utils.PreferencesHelper;

/** Runs in a process of its own, where the app points at a closed loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class ContentWidgetErrorTest {

    @Test
    public void aFailedFetchShowsTheRetryTextAndTheNextUpdateFetchesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        // Port 0 lets the system pick a free port, and closing the socket at the end of the try
        // leaves nothing listening there, so a connection to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        PreferencesHelper.putPreference(context, "serverUrl", "http://127.0.0.1:" + port + "/api/");
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        // Adding the widget must enqueue fetch job 31 by itself, because runUpdateJob asserts that
        // the job is pending before it runs it.
        int id = host.createWidget(ContentWidget.class, R.layout.content_widget);

        // runUpdateJob cancels pending job 31 before it runs the fetch, so any job 31 found at the
        // end of this test was enqueued afterwards.
        WidgetHost.runUpdateJob(context);

        View view = host.getViewFor(id);
        assertEquals("请刷新重试", ((TextView) view.findViewById(R.id.loading_txt)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_txt).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.refresh_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.word_lyt).getVisibility());
        // The update is called directly, as the system would call it on the next update. A pending
        // job 31 afterwards shows that the failed fetch stored nothing that makes the widget skip
        // fetching.
        host.getAppWidgetProviderFor(id).onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(31));
    }
}
