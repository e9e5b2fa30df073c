/*
 * Keeps a home-screen calendar widget filled with the day's content. Each update either draws from
 * JSON cached in preferences or queues a fetch on UpdateWidgetService. needsUpdate checks a stored
 * date string and a stored version code against today and the build. resetUpdateDate overwrites
 * that date so the next check asks for a fetch. onEnabled and onDisabled start and cancel the
 * daily UpdateWidgetAlarm. A refresh-button broadcast resets the date and sends an update to every
 * instance, and that update then goes to the service.
 */
package cn.ixvezo.calendar.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.ixvezo.calendar.CalendarBuildConfig;
import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.widget.ResultWidgetData;
import cn.ixvezo.calendar.utils.PreferencesHelper;

import com.logging.core.AppLogger;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentWidget extends AppWidgetProvider {

    /**
     * appWidgetId is only logged. Both paths push views by ComponentName, which updates every
     * instance of this provider.
     */
    void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        AppLogger.info("update widget" + appWidgetId);
        if (needsUpdate(context)) {
            startUpdateService(context);
        } else {
            ComponentName theWidget = new ComponentName(context, ContentWidget.class);
            // This is the JSON written by UpdateWidgetService after a successful fetch. The empty
            // default sends a missing cache to the service even when the date matches.
            String content = (String) PreferencesHelper.getPreference(context, UpdateWidgetService.PREF_CONTENT, "");
            if (TextUtils.isEmpty(content)) {
                startUpdateService(context);
            } else {
                ResultWidgetData data = new Gson().fromJson(content, ResultWidgetData.class);
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.content_widget);
                // showContent only fills the views. The refresh button is rebound because this
                // RemoteViews is new, and nothing appears until updateAppWidget pushes it.
                UpdateWidgetService.showContent(data, views, context, theWidget);
                UpdateWidgetService.bindRefreshButton(context, views);
                appWidgetManager.updateAppWidget(theWidget, views);
                AppLogger.info("upadate widgetFromCache");
            }
        }
    }

    /**
     * The service reads ACTION_INIT from the EXTRA_ACTION extra, not from the Intent action.
     */
    void startUpdateService(Context context) {
        Intent i = new Intent(context, UpdateWidgetService.class);
        i.putExtra(UpdateWidgetService.EXTRA_ACTION, UpdateWidgetService.ACTION_INIT);
        UpdateWidgetService.enqueue(context, i);
        AppLogger.info("enqueueWork widget  " + i.getAction());
    }


    /**
     * 每次Widget 实例被更改的时候或者用户添加Widget的时候都会回调
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id runs its own needsUpdate check. A stale cache with several ids therefore queues
        // several jobs, which the JobIntentService runs one after another.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * 在添加Widget到桌面的时候回调
     */
    @Override
    public void onEnabled(Context context) {
        AppLogger.info("enabled!!!");
        // Clearing the date first means the update that follows fetches fresh data instead of
        // reusing an older cache.
        resetUpdateDate(context);

        UpdateWidgetAlarm alarm = new UpdateWidgetAlarm();
        alarm.startAlarm(context);
    }

    /**
     * 在最后一个Widget 删除的时候回调
     */
    @Override
    public void onDisabled(Context context) {
        // cancelAlarm rebuilds the same PendingIntent as startAlarm, which is how it matches the
        // scheduled alarm.
        UpdateWidgetAlarm alarm = new UpdateWidgetAlarm();
        alarm.cancelAlarm(context);
    }

    /**
     * 在每次有广播的时候都会回调
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("widget on receive" + intent.getAction());
        final String action = intent.getAction();
        // super dispatches the standard widget actions to onUpdate, onEnabled, onDisabled and the
        // other callbacks. The checks below run after them.
        super.onReceive(context, intent);
        // This runs on every deletion, not only the last one. It clears the date so the next
        // update fetches; the daily alarm stops only with the last widget, in onDisabled.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            resetUpdateDate(context);
        }
        //点击刷新按钮
        if (UpdateWidgetService.ACTION_INIT.equals(intent.getAction())) {
            // Resetting before notifying makes the resulting onUpdate see needsUpdate as true and
            // queue a fetch rather than redraw the cache.
            resetUpdateDate(context);
            notifyWidgetUpdate(context);
        }
    }

    public static void resetUpdateDate(Context context) {
        // "EMPTY" never equals a yyyy-MM-dd string, so needsUpdate returns true until a successful
        // fetch writes today's date.
        PreferencesHelper.putPreference(context, UpdateWidgetService.PREF_UPDATE_DATE, "EMPTY");
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE carrying all of this provider's ids, so onUpdate
     * runs for each one. It also signals collection data changes for android.R.id.list in those
     * widgets.
     */
    public static void notifyWidgetUpdate(Context context) {
        Intent intentUpdate = new Intent(context, ContentWidget.class);
        intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(context, ContentWidget.class));
        mgr.notifyAppWidgetViewDataChanged(ids, android.R.id.list);
        intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        context.sendBroadcast(intentUpdate);
    }

    // 同一天且数据版本号相同时沿用缓存，否则需要重新拉取
    public static boolean needsUpdate(Context context) {
        // The "0" default means a first run, with no stored date, always asks for an update.
        String updateDate = (String) PreferencesHelper.getPreference(context, UpdateWidgetService.PREF_UPDATE_DATE, "0");
        // This must match the pattern used when handleResult stores the date, or the two strings
        // never compare equal.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean needsUpdate = true;
        // Trace: the stored date equals today and the stored code is 0 while the build is 12. Code
        // 12 is written and true is returned. A later call the same day sees 12 == 12 and returns
        // false.
        if (today.equals(updateDate)) {
            int code = (int) PreferencesHelper.getPreference(context, "VERSION_CODE", 0);
            if (CalendarBuildConfig.VERSION_CODE == code) {
                needsUpdate = false;
            }else {
                PreferencesHelper.putPreference(context, "VERSION_CODE", CalendarBuildConfig.VERSION_CODE);
            }
        }
        return needsUpdate;
    }
}
