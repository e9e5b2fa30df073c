/*
 * Drives the widget through Robolectric's widget host against the test server started for each
 * test. Each test adds widgets with createWidget and runs the fetch job through
 * WidgetHost.runUpdateJob before reading the rendered views. The tests cover the first render with
 * its daily alarm, a second same-day render taken from storage, and alarm cleanup as widgets are
 * removed.
 */
package cn.ixvezo.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class ContentWidgetTest {

    private Context context;
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        // Without this, a test that runs after another in the same process may send its job to the
        // earlier test's scheduler, and runUpdateJob would find no pending job 31.
        WidgetHost.freshJobQueue();
        host = shadowOf(AppWidgetManager.getInstance(context));
    }

    /**
     * Reads the text of a view in the widget's latest rendered layout; an id that is not a
     * TextView throws ClassCastException.
     */
    private String text(int widgetId, int viewId) {
        return ((TextView) host.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void addingTheWidgetSetsTheDailyAlarmAndRendersTodaysRecord() throws Exception {
        int id = host.createWidget(ContentWidget.class, R.layout.content_widget);
        // The alarm is set as soon as the widget is added, before any fetch has run.
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

        WidgetHost.runUpdateJob(context);

        View view = host.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.word_lyt).getVisibility());
        assertEquals("梨花淡白柳深青\n柳絮飞时花满城", text(id, R.id.word_content_txt));
        assertEquals("《东栏梨花》", text(id, R.id.id_word_person_work));
        assertEquals("—— 苏轼", text(id, R.id.id_word_person));
        // The day is checked against today's date from the device clock, so this line holds on any
        // run date; the other expected values are fixed strings.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), text(id, R.id.id_day_tv));
        assertEquals("四月初七", text(id, R.id.id_date_tv));
        assertEquals("戴胜降于桑", text(id, R.id.id_wuhou_tv));
        // The progress bar is gone once the job has ended with content.
        assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void anotherUpdateTheSameDayRendersTheStoredRecordWithoutAFetch() throws Exception {
        int first = host.createWidget(ContentWidget.class, R.layout.content_widget);
        WidgetHost.runUpdateJob(context);
        // The stored data version is current (needsUpdate stamps it on its first same-day check).
        PreferencesHelper.putPreference(context, "VERSION_CODE", 3);

        // Adding a second widget on the same day, once the stored data version is current, renders
        // right away from storage.
        int second = host.createWidget(ContentWidget.class, R.layout.content_widget);

        // The first job 31 was cancelled by runUpdateJob, so null here means adding the second
        // widget enqueued no fetch.
        assertNull(context.getSystemService(JobScheduler.class).getPendingJob(31));
        assertEquals("梨花淡白柳深青\n柳絮飞时花满城", text(second, R.id.word_content_txt));

        // Removing one of the two keeps the daily refresh; it stops with the last one.
        AppWidgetProvider provider = host.getAppWidgetProviderFor(second);
        // The provider was obtained for the second widget, but the delete intent names the first
        // one; both are the same ContentWidget class.
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, first));
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        // The disable broadcast is sent directly, without deleting the second widget, the way the
        // system does when the last instance goes.
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
