/*
 * Covers two actions of the settings screen with the test server started. Clearing the cache must
 * empty the stored entry, redraw the size label and show a toast. Logging out must wipe the stored
 * token, start the main screen and finish the settings screen. The logout button's visibility
 * follows the login state when the screen is built, so the test builds one screen before logging
 * in and a second one after.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() {
        // 4096 NUL characters give a cache size above zero; the same key is checked for absence
        // after clearing.
        CacheHelper.getInstance(context).put("userInfo", new String(new char[4096]));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.id_cache_tv);
        // The label shows two decimals and a KB unit, so an empty cache reads exactly 0.00KB.
        assertNotEquals("0.00KB", size.getText().toString());

        activity.findViewById(R.id.id_remove_cache).performClick();
        // Runs the work the click queued on the main thread before the label and toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0.00KB", size.getText().toString());
        assertNull(CacheHelper.getInstance(context).getAsObject("userInfo"));
        assertEquals(context.getString(R.string.cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutClearsTheTokenAndGoesBackToTheMainScreen() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first screen is built before any login, so the logout row must be hidden.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.id_setting_logout).getVisibility());

        TestServer.logIn(context, "13800001401");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.id_setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout happens only after the confirmation dialog is accepted through its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After logout the stored token reads as an empty string rather than null.
        assertEquals("", TokenStore.loadToken(context).getToken());
        // Takes the intent that Robolectric recorded as the next started activity.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
