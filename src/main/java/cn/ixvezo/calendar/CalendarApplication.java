package cn.ixvezo.calendar;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.a.a.d;
import com.a.a.j;
import com.a.a.l;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class CalendarApplication extends Application {

    public static CalendarApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();

        l logConfig = l.a()
                .a(false)
                .a();
        j.a(new com.a.a.a_2(logConfig));
        j.a(new d());
        MobclickAgent.b(false);

        // getInstance returns null until this line runs, and anything that reads it during the
        // setup above gets null.
        instance = this;

        UMShareAPI.get(this);
    }

    public static Context getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before any
        // onCreate code needs their classes.
        MultiDex.install(this);
    }
}
