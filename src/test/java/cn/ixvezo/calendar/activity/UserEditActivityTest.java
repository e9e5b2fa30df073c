/*
 * Edits the logged-in user's profile through every control of the edit screen, then reads back
 * what the server holds using the API client with the same token. setUp starts the test server,
 * logs in, sets the device clock and opens the screen. Helpers find controls in the most recently
 * shown dialog by walking its view tree, so a picker must be open before confirmPicker, turn or
 * wheel is called.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.UserInfo.Data;

@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {

    /**
     * The token returned by logIn, reused by serverUser to read the server's copy of the user.
     */
    private String token;
    private UserEditActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        token = TestServer.logIn(context, "13800000051");
        // The device's clock reads today, the latest day the birthday picker allows.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The screen is created only after the clock is set, so the birthday picker's upper limit
        // is today.
        activity = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // Lets the user load finish before the first test reads the nickname field.
        TestServer.settle();
    }

    @Test
    public void aFullUpdateLandsOnTheServer() throws Exception {
        assertEquals(serverUser().getNickname(), text(R.id.id_user_edit_nick_et));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so choosing the first item of the photo dialog
        // goes straight to the capture intent checked below.
        click(R.id.id_user_pic);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Returns a 600 by 400 blue bitmap in the data extra as the camera result; the portrait
        // check later expects a .jpg name.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The address picker counts as open once the latest dialog is no longer the photo dialog;
        // the loop gives up after 10 s.
        Dialog before = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowDialog.getLatestDialog() == before && System.currentTimeMillis() < end) {
            // The city list loads on its own thread; taps are ignored until it is ready.
            Thread.sleep(10);
            click(R.id.id_user_edit_address_picker_layout);
        }
        // Accepts the address picker's initial selection, which the location assertion expects.
        confirmPicker();
        click(R.id.id_user_edit_gender_layout);
        // Accepts the gender picker's initial choice, which the server later reports as 1.
        confirmPicker();
        click(R.id.id_user_edit_birthday_layout);
        turn(0, 1991);
        // Day 31 is set first so that the move to February must clamp it: 1991 is not a leap year,
        // so the day wheel drops to 28.
        turn(2, 31);
        turn(1, 1);
        assertEquals("31 becomes February's last day", 28, wheel(2).getValue());
        // The month wheel counts from 0, so 4 is May, and with day 17 the saved birthday reads
        // 1991-05-17.
        turn(1, 4);
        turn(2, 17);
        confirmPicker();
        ((EditText) activity.findViewById(R.id.id_user_edit_nick_et)).setText("新的昵称abc");
        ((EditText) activity.findViewById(R.id.id_user_edit_phone_et)).setText("13900000000");
        ((EditText) activity.findViewById(R.id.id_user_edit_address_et)).setText("长安街1号");

        click(R.id.id_confirm);
        TestServer.settle();

        assertEquals(activity.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        Data user = serverUser();
        assertEquals("新的昵称abc", user.getNickname());
        assertEquals(1, user.getGender());
        assertEquals("1991-05-17", user.getBirthday());
        // The label on screen uses the same year-month-day form that the server returns.
        assertEquals(text(R.id.id_user_edit_birthday_tv), user.getBirthday());
        assertEquals("北京市北京市东城区", user.getLocation());
        assertEquals("长安街1号", user.getAddress());
        assertEquals("13900000000", user.getTel());
        // The portrait value itself is the failure message.
        assertTrue(user.getPortrait(), user.getPortrait().endsWith(".jpg"));
    }

    @Test
    public void aNicknameShorterThanFourIsRefused() {
        String before = serverUser().getNickname();
        ((EditText) activity.findViewById(R.id.id_user_edit_nick_et)).setText("abc");

        click(R.id.id_confirm);
        TestServer.settle();

        // The refusal appears as the least_four toast, and the server keeps the old nickname.
        assertEquals(activity.getString(R.string.least_four), ShadowToast.getTextOfLatestToast());
        assertEquals(before, serverUser().getNickname());
    }

    private Data serverUser() {
        return new ApiClient(token).getApiService().getUserInfo().blockingFirst().getData();
    }

    /** Runs what is queued first: the binding ignores a click until its previous one is done. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the picker now showing. */
    private void confirmPicker() {
        // The confirm button is found by the platform's OK label, not by an id.
        String ok = activity.getString(android.R.string.ok);
        for (Button button : pickerViews(Button.class)) {
            if (ok.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        fail("no " + ok + " button");
    }

    /** Turns a wheel of the date picker now showing (year, month from 0, day) as a finger would. */
    private void turn(int index, int value) {
        NumberPicker wheel = wheel(index);
        // Calls the wheel's value-change listener directly with the old and new values, because
        // setValue alone does not notify it.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), value);
    }

    private static NumberPicker wheel(int index) {
        return pickerViews(NumberPicker.class).get(index);
    }

    /** The views of this type in the picker now showing, in layout order. */
    private static <T extends View> List<T> pickerViews(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only the latest dialog is searched, so a dialog shown after the picker would be searched
        // instead.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Visits each parent before its children, depth first, which gives the layout order that
     * pickerViews promises.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
