/*
 * Sets up the process at startup: logging to logcat and to disk, analytics with crash capture
 * turned off, and the share SDK. It also exposes itself as a static Context. MultiDex is installed
 * in attachBaseContext, which the platform calls before onCreate.
 */
package cn.ixvezo.calendar;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class CalendarApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null to anything that calls it earlier.
     */
    public static CalendarApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();

        FormatStrategy logConfig = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(logConfig));
        Logger.addLogAdapter(new DiskLogAdapter());
        MobclickAgent.setCatchUncaughtExceptions(false);

        instance = this;

        UMShareAPI.get(this);
    }

    public static Context getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }
}
