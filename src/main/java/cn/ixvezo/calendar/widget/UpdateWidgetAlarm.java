/*
 * Schedules a roughly daily wake-up broadcast to this receiver, first aimed at five past midnight
 * of the current day. On each delivery it queues an ACTION_INIT job on UpdateWidgetService only
 * when ContentWidget.needsUpdate reports the cache stale. startAlarm and cancelAlarm build
 * identical PendingIntents with request code 0, which lets cancel find the alarm that start set.
 */
package cn.ixvezo.calendar.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.logging.core.AppLogger;

import java.util.Calendar;

public class UpdateWidgetAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ContentWidget.needsUpdate(context)) {
            AppLogger.info("通过alarmManger来更新widget");
            Intent i = new Intent(context, UpdateWidgetService.class);
            i.putExtra(UpdateWidgetService.EXTRA_ACTION, UpdateWidgetService.ACTION_INIT);
            UpdateWidgetService.enqueue(context, i);
        }
    }

    public void startAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set, so seconds and milliseconds keep the current values. A
        // time already past fires soon after scheduling.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 5);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, UpdateWidgetAlarm.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);
        // RTC_WAKEUP wakes the device at that wall-clock time. The inexact repeat lets the system
        // batch deliveries about one day apart.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
    }

    public void cancelAlarm(Context context) {
        Intent i = new Intent(context, UpdateWidgetAlarm.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
