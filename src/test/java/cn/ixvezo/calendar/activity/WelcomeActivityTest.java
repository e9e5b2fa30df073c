/*
 * Drives the launch screen under Robolectric against the server that TestServer starts, and checks
 * that refusing the storage permission still leads into the main screen. The test builds
 * WelcomeActivity and checks the launcher components. It then accepts the explanation dialog and
 * hands a denial to onRequestPermissionsResult. Finally it builds MainActivity from the intent
 * that was captured and checks that the pager opens on a card showing today's day of month.
 * TestServer.settle() follows each step that sends requests, so the assertions see finished
 * results.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.fragment.DateFragment;

import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Simple names that are joined to the package prefix to form full component class names, so
     * that their enabled states can be counted.
     */
    private static final String[] ICONS = {"icon_default", "icon_spring_green", "icon_spring_red",
            "icon_summer_pink", "icon_autumn_orange", "icon_mid_autumn", "icon_winter"};

    @Test
    public void aDeniedStoragePermissionStillLeadsToTodaysCard() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // One seasonal launcher icon is left enabled.
        int enabled = 0;
        for (String icon : ICONS) {
            int state = app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "cn.ixvezo.calendar." + icon));
            // Only COMPONENT_ENABLED_STATE_ENABLED counts. DEFAULT, which falls back to the
            // manifest, adds nothing, so exactly one component must be enabled explicitly.
            enabled += state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? 1 : 0;
        }
        assertEquals(1, enabled);

        // The explanation, then the system question, answered with no.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the click posted, so the permission request
        // has been made before getLastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // The callback is called directly with request code 1 and a denial, in place of the
        // system's answer.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestServer.settle();
        // getNextStartedActivity removes and returns the oldest intent not yet read. If it
        // returned null, the next line would throw instead of failing an assertion.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.settle();
        ViewPager pager = ((PullToRefreshViewPager) main.findViewById(R.id.id_main_vp)).getRefreshableView();
        // Days are listed oldest first, so today is the last page: with 10 pages the current item
        // must be 9.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        DateFragment card = (DateFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        // "dd" gives two digits in the default zone, e.g. the 5th becomes "05", which is the form
        // compared with the card's day text.
        String today = new SimpleDateFormat("dd").format(new Date());
        assertEquals(today, ((TextView) card.getView().findViewById(R.id.id_word_date_day)).getText().toString());
    }
}
