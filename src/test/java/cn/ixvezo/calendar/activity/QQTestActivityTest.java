/*
 * Exercises the two sign-in buttons of QQTestActivity; after each click the main looper runs so
 * the login callback can write its result into the screen's text fields. The QQ test parses the
 * JSON that is shown, then blanks the field and clicks again to check that nothing is written
 * while the session is still valid. The Weibo test checks that the token stored in the
 * weibo_access_token preferences file matches the one shown, and that the success toast appeared.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class QQTestActivityTest {

    @Test
    public void qqSignInShowsTheResponseAndASecondClickWhileValidDoesNothing() throws Exception {
        QQTestActivity activity = Robolectric.buildActivity(QQTestActivity.class).setup().get();
        EditText qqMsg = activity.findViewById(R.id.qq_msg);

        activity.findViewById(R.id.qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field must hold parseable JSON with ret 0 and a non-empty openid.
        JSONObject shown = new JSONObject(qqMsg.getText().toString());
        assertEquals(0, shown.getInt("ret"));
        assertTrue(shown.getString("openid").length() > 0);

        // Blanking the field first means any text after the second click could only come from a
        // new sign-in.
        qqMsg.setText("");
        activity.findViewById(R.id.qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", qqMsg.getText().toString());
    }

    @Test
    public void weiboSignInShowsAndKeepsTheToken() {
        QQTestActivity activity = Robolectric.buildActivity(QQTestActivity.class).setup().get();

        activity.findViewById(R.id.weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String token = activity.getSharedPreferences("weibo_access_token", Context.MODE_PRIVATE)
                .getString("access_token", "");
        assertTrue(token.length() > 0);
        String shown = ((EditText) activity.findViewById(R.id.id_wb)).getText().toString();
        // Passing the shown text as the message prints the whole field if the token is missing
        // from it.
        assertTrue(shown, shown.contains(token));
        assertEquals(activity.getString(R.string.weibosdk_demo_toast_auth_success),
                ShadowToast.getTextOfLatestToast());
    }
}
