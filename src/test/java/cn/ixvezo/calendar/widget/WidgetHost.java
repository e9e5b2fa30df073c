package cn.ixvezo.calendar.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.widget.RemoteViews;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric's app-widget host, which also takes the pushes the widget makes by provider (as a
 * launcher does), and runs the widget's fetch job the way the job scheduler would.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    /**
     * JobIntentService keeps the job queue of the first context it saw in a static map; a test that
     * follows another in the same process starts with its own.
     */
    static void freshJobQueue() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    /**
     * Runs the enqueued fetch on a thread of its own, as the job scheduler does, and returns when
     * the job has ended; the widget is then expected to show its result (content or error).
     */
    static void runUpdateJob(Context context) throws InterruptedException {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        assertNotNull("no fetch was enqueued", scheduler.getPendingJob(31));
        scheduler.cancel(31);
        UpdateWidgetService service = Robolectric.setupService(UpdateWidgetService.class);
        Thread job = new Thread(() -> service.onHandleWork(new Intent(context, UpdateWidgetService.class)
                .putExtra(UpdateWidgetService.EXTRA_ACTION, UpdateWidgetService.ACTION_INIT)));
        job.start();
        for (int i = 0; i < 500 && job.isAlive(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the job is still running", job.isAlive());
    }
}
