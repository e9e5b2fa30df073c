/*
 * Drives CommentEditActivity against the test server with an account already logged in. setUp
 * starts the server, takes a content id from the newest page of days and logs in, so posting could
 * succeed if the editor sent anything. One test confirms with no text and expects no toast and no
 * closing. The other opens the editor with no extras, confirms a non-empty comment and runs the
 * activity through to destroy; it passes if none of these steps throws.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;

/** The comment editor's own rules: empty text is not sent; no content id does not crash on close. */
@RunWith(RobolectricTestRunner.class)
public class CommentEditActivityTest {

    private Context context;
    private int contentId;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        // The id comes from the server's own list, so the editor is given content that exists
        // there.
        contentId = TestServer.contentIdOfNewestPage();
        TestServer.logIn(context, "13800000071");
    }

    @Test
    public void emptyTextIsNotPosted() {
        Intent intent = new Intent(context, CommentEditActivity.class).putExtra("content_id", contentId);
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, intent).setup().get();

        editor.findViewById(R.id.id_confirm).performClick();
        TestServer.settle();

        // Sent, the server would refuse it and the editor would say so.
        assertNull(ShadowToast.getLatestToast());
        // The editor stays open so the user can still type.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void withoutContentIdTheEditorClosesCleanly() {
        ActivityController<CommentEditActivity> controller = Robolectric.buildActivity(CommentEditActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.id_comment_et)).setText("hello");
        controller.get().findViewById(R.id.id_confirm).performClick();
        TestServer.settle();

        // This test has no assertion: it fails only if building, the click, settle or these
        // lifecycle steps throw.
        controller.pause().stop().destroy();
    }
}
