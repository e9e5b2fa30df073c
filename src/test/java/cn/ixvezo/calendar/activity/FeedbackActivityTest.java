/*
 * Checks FeedbackActivity's confirm button. With a valid email and text, the feedback reaches the
 * server, raising its count by one, and the activity shows its thanks and finishes. A malformed
 * email is refused with the email_error toast and the count stays the same. Counts are compared
 * with the value read at the start of each test, because the one server lives for the whole test
 * process and keeps earlier feedback.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StandInServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        server = TestServer.start(context);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps confirm, then settle waits for any request the tap started, so
     * counts read afterwards are final.
     */
    private void send(String email, String text) {
        ((EditText) activity.findViewById(R.id.id_email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.id_feedback_et)).setText(text);
        activity.findViewById(R.id.id_confirm).performClick();
        TestServer.settle();
    }

    @Test
    public void feedbackReachesTheServerAndClosesWithThanks() {
        int before = server.feedbackCount();

        send("reader@mail.example", "日历很好用");

        assertEquals(before + 1, server.feedbackCount());
        assertEquals(activity.getString(R.string.thx_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badEmailIsRefusedAndNothingIsSent() {
        int before = server.feedbackCount();

        // The address has no "@", and no request may be made for it.
        send("reader at mail", "日历很好用");

        assertEquals(before, server.feedbackCount());
        assertEquals(activity.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
    }
}
