package cn.ixvezo.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.ixvezo.calendar.view.textchange.CountView;

/**
 * The app's start command (README), run with Robolectric as the host: starts the server stand-in
 * on a loopback port, points the app at it, launches the launcher activity, lets the welcome
 * delay pass and prints the texts the main screen shows. Its name does not end in "Test", so the
 * test suite leaves it out; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server stand-in: " + TestServer.start(app).baseUrl());
        // The host answers the storage question with yes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        String target = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        System.out.println("launcher: " + launcher.getComponent().getClassName() + " -> " + target);
        Activity welcome = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launcher).setup().get();
        TestServer.settle();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        TestServer.settle();
        System.out.println(main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Pages beside the current one are laid out off the screen.
        if (!view.isShown() || view instanceof ViewGroup && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof CountView ? String.valueOf((int) ReflectionHelpers.getField(view, "count")) : "";
        if (!text.trim().isEmpty()) {
            System.out.println("  " + text.replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
