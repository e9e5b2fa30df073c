/*
 * Drives the notice screen in Robolectric against the test server. Each test first builds the
 * server-side data through the API client while logged in as one or two users, then opens the
 * screen, waits with TestServer.settle, and checks the rows, which tab is shown, or what the
 * server holds. api() builds a client from whatever token TokenStore holds when it is called, so
 * every API call acts as the user logged in last. open stores the controller that tearDown
 * destroys, so every test must call open.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.api.ApiService;
import cn.ixvezo.calendar.utils.token.TokenStore;

/** The notice screen against the server stand-in, and push messages reaching it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private Context context;
    /**
     * The content page that every posted comment attaches to, read from the server in setUp before
     * any test posts.
     */
    private int contentId;
    /**
     * Controller for the screen the current test opened, kept so that tearDown can pause, stop and
     * destroy that same instance.
     */
    private ActivityController<NoticeActivity> screen;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        // The server must be started before its newest page can be asked for.
        contentId = TestServer.contentIdOfNewestPage();
    }

    /** A screen left open would keep taking the events of the next test. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void bothTabsListAnotherUsersReplyAndLike() {
        // Logging in happens before the screen opens, so the screen loads as the author whose
        // comment received the reply and the like.
        anotherUserRepliesAndLikes("13800000081", "13800000082");
        NoticeActivity activity = open(new Intent(context, NoticeActivity.class));
        // Waits for the screen's startup requests before any rows are read.
        TestServer.settle();

        View reply = row(activity, R.id.id_comment_notice_rv, 0);
        assertEquals("a reply", text(reply, R.id.id_item_comment_content));
        assertEquals("my comment", text(reply, R.id.id_ref_item_comment_content));
        // A touch that the list takes over as a scroll leaves the row unhighlighted.
        View root = reply.findViewById(R.id.id_item_notice_root);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The cancel arrives 50 ms after the down and 199 px lower, the way a list that takes over
        // a scroll would end the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 200, 0));
        // The background must still be a ColorDrawable of the transparent color; a highlight left
        // over from the down event would fail this.
        assertEquals(context.getResources().getColor(R.color.transparent), ((ColorDrawable) root.getBackground()).getColor());

        // Switching to the like tab loads that list as well, so the test waits again before
        // reading its first row.
        activity.findViewById(R.id.like_txt).performClick();
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_like_notice_rv).getVisibility());
        View like = row(activity, R.id.id_like_notice_rv, 0);
        assertEquals("my comment", text(like, R.id.id_ref_item_comment_content));
    }

    @Test
    public void deletingAReplyNoticeRemovesItOnTheServer() {
        anotherUserRepliesAndLikes("13800000083", "13800000084");
        NoticeActivity activity = open(new Intent(context, NoticeActivity.class));
        TestServer.settle();

        // The first entry of the dialog opened by the long press is taken as the delete action;
        // performItemClick with a null view still fires the list's item listener.
        longPress(row(activity, R.id.id_comment_notice_rv, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestServer.settle();

        // An empty adapter shows that the row was removed on screen.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.id_comment_notice_rv)).getAdapter().getItemCount());
        // The empty server answer shows that the delete reached the server and not only the
        // adapter.
        assertTrue(api().getNotifications("after", 0, 1).blockingFirst().getData().isEmpty());
    }

    @Test
    public void aPushBringsTheScreenToItsTab() {
        TestServer.logIn(context, "13800000085");
        // The push text in the opening intent selects the like tab, as the assertion below checks.
        Intent opened = new Intent(context, NoticeActivity.class).putExtra("xg.content", "有人点赞了你的评论");
        NoticeActivity activity = open(opened);
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_like_notice_rv).getVisibility());

        // setPackage confines the broadcast to this app's receivers; a second push text should
        // move the already open screen to the reply tab.
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName()).putExtra("xg.content", "有人回复了你的评论"));
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_comment_notice_rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_like_notice_rv).getVisibility());
    }

    private NoticeActivity open(Intent intent) {
        // setup runs create, start, resume and makes the window visible; the controller is kept
        // for tearDown.
        screen = Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        return screen.get();
    }

    /** I write a comment; the other user replies to it and likes it; I am logged in again. */
    private void anotherUserRepliesAndLikes(String me, String other) {
        TestServer.logIn(context, me);
        // The author's own comment goes in with 0 as its target, and its id is kept so the reply
        // can point at it.
        int mine = post("my comment", 0);
        TestServer.logIn(context, other);
        post("a reply", mine);
        Map<String, Object> like = new HashMap<>();
        like.put("type", "like");
        like.put("comment_id", mine);
        // A res of 0 is what the setup accepts as a successful like; any other code fails here
        // rather than later on screen.
        assertEquals(0, (int) api().likeComment(like).blockingFirst().getRes());
        // Logs back in as the comment's author, so the screen opened next shows that user's
        // notices.
        TestServer.logIn(context, me);
    }

    private int post(String text, int toCommentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", contentId);
        map.put("comment", text);
        map.put("to_comment_id", toCommentId);
        return api().postComment(map).blockingFirst().getData().getCommentId();
    }

    private ApiService api() {
        // A new client on each call, so it carries the token stored by the most recent logIn.
        return new ApiClient(TokenStore.loadToken(context).getToken()).getApiService();
    }

    private static View row(NoticeActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Running the main looper first lets the RecyclerView lay out; a row that has not been
        // bound yet has no view holder, which would make the next line fail.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the clock 100 ms past the long-press timeout so the pending long-click fires; no
        // up event is sent, so no plain click follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }
}
