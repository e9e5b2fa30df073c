/*
 * Exercises the comments popup shown over a bare AppCompatActivity, against the server that
 * TestServer starts. Each test takes its own index into contentIds. Setup fetches the first page
 * of days, collects the content ids, builds the host, and registers the test on the default
 * EventBus to record CommentItem events. Tests seed comments, likes and deletions through direct
 * API calls made as whichever user logIn stored last. They then open the popup, act on its rows,
 * and run CommentEditActivity from the intent the popup started. TestServer.settle() follows each
 * action that sends a request.
 */
package cn.ixvezo.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.activity.CommentEditActivity;
import cn.ixvezo.calendar.activity.LoginActivity;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.api.ApiService;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;

/** The comments popup of a card against the server stand-in: read, write, reply, like, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupTest {

    private Context context;
    /**
     * Ids, in list order, of the days on the first "before" page that carry content. Tests use
     * indices 0 to 5, so that page needs at least six days with content.
     */
    private final List<Integer> contentIds = new ArrayList<>();
    private ActivityController<AppCompatActivity> host;
    private AppCompatActivity activity;
    /**
     * Every CommentItem posted on the default bus while this instance is registered, in the order
     * they arrive. Tests read index 0 as the first event.
     */
    private final List<CommentItem> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        // Fetched synchronously with blockingFirst through a client built without a token. Days
        // with null content are skipped, so the indices count only days that carry content.
        for (Datum day : new ApiClient().getApiService().getDateList("before", 0).blockingFirst().getData()) {
            if (day.getContent() != null) {
                contentIds.add(day.getContent().getId());
            }
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = host.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is one object for the whole process. Without this, each finished test
        // instance would stay subscribed and collect later tests' events.
        EventBus.getDefault().unregister(this);
        host.pause().stop().destroy();
    }

    @Subscribe
    public void onCommentItem(CommentItem item) {
        events.add(item);
    }

    @Test
    public void listsTopThenNewestCommentsAndPagesOnScroll() {
        // One user posts a parent and a reply to it, deletes the parent, then posts ten more
        // comments. A second user likes the tenth.
        int contentId = contentIds.get(0);
        logIn("13800000101");
        String author = TokenStore.loadToken(context).getUserId();
        int parent = post(contentId, "parent", 0);
        post(contentId, "child", parent);
        delete(parent);
        int last = 0;
        for (int i = 1; i <= 10; i++) {
            last = post(contentId, "comment " + i, 0);
        }
        logIn("13800000102");
        like(last);

        open(contentId);
        RecyclerView list = activity.findViewById(R.id.id_comment_rv);
        // 1 + 10 = 11: one hot row for comment 10, the only liked one, plus a page of the ten
        // newest, comment 10 down to comment 1. The older child is left for the next page.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("comment 10", text(row(0), R.id.id_item_comment_content));
        assertEquals("1", text(row(0), R.id.id_item_comment_like_tv));
        assertEquals(context.getString(R.string.hot_comment), text(row(0), R.id.id_comment_desc));
        assertEquals(context.getString(R.string.new_comment), text(row(1), R.id.id_comment_desc));
        // The expected nickname is the prefix 用户 followed by the user id stored at the first
        // log-in.
        assertEquals("用户" + author, text(row(1), R.id.id_item_comment_nickname));

        // Each scroll is followed by settle, so any page load it starts finishes before the count.
        // The list grows from 11 to 12 with the child.
        list.scrollBy(0, 100000);
        TestServer.settle();
        list.scrollBy(0, 100000);
        TestServer.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("child", text(row(11), R.id.id_item_comment_content));
        // The child's quote area shows the deleted-comment string because its parent was deleted
        // during setup.
        assertEquals(context.getString(R.string.comment_is_deleted), text(row(11), R.id.id_ref_item_comment_content));
    }

    @Test
    public void writingAsksForLogInThenPostsThroughTheEditor() {
        int contentId = contentIds.get(1);
        // With no token stored, the title button starts LoginActivity instead of the editor.
        TokenStore.clear(context);
        CommentPopup loggedOut = open(contentId);
        activity.findViewById(R.id.id_title_bt).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After close(), 300 ms of looper time, the same span open() waits, must leave the popup
        // unregistered from the bus.
        loggedOut.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(EventBus.getDefault().isRegistered(loggedOut));

        // Logged in, before the user's info is cached.
        TestServer.logIn(context, "13800000111");
        open(contentId);
        activity.findViewById(R.id.id_title_bt).performClick();
        submit(nextStarted(), "my first comment");

        // The comment is checked on the server, as the first item of the date-sorted page, and in
        // row 0. Exactly one event must have been recorded, marked posted and carrying this
        // content id.
        assertEquals("my first comment", api().getComments(contentId, 1, "date").blockingFirst().get(0).getContent());
        assertEquals("my first comment", text(row(0), R.id.id_item_comment_content));
        assertEquals(1, events.size());
        assertTrue(events.get(0).isPosted());
        assertEquals(contentId, events.get(0).getContentId());
    }

    @Test
    public void aReplyCarriesItsParentAndALaterCommentQuotesNothing() {
        int contentId = contentIds.get(2);
        logIn("13800000121");
        int theirs = post(contentId, "their comment", 0);
        logIn("13800000122");
        open(contentId);

        // The other user's comment is the only row, so row 0's reply button opens the editor for a
        // reply to it.
        row(0).findViewById(R.id.replyTxt).performClick();
        submit(nextStarted(), "my reply");
        // The date-sorted page puts the newest first, so index 0 is the reply just sent, and its
        // toComment id must equal the parent's id.
        CommentDatum reply = api().getComments(contentId, 1, "date").blockingFirst().get(0);
        assertEquals("my reply", reply.getContent());
        assertEquals(theirs, (int) reply.getToComment().getId());
        assertEquals("their comment", text(row(0), R.id.id_ref_item_comment_content));

        // A fresh editor opened from the title button. Its comment must head the list with the
        // quote block hidden, so no parent is carried over from the earlier reply.
        activity.findViewById(R.id.id_title_bt).performClick();
        submit(nextStarted(), "a new thought");
        assertEquals("a new thought", text(row(0), R.id.id_item_comment_content));
        assertEquals(View.GONE, row(0).findViewById(R.id.id_ref_comment_ll).getVisibility());
    }

    @Test
    public void loggingInAfterOpeningThenWritingAndReplyingShowsTheNewRows() {
        // The popup is opened with no one logged in, and a user logs in only afterwards. Writing
        // and replying must then act as that user.
        int contentId = contentIds.get(5);
        logIn("13800000151");
        post(contentId, "their comment", 0);
        TokenStore.clear(context);
        open(contentId);
        logIn("13800000152");

        activity.findViewById(R.id.id_title_bt).performClick();
        submit(nextStarted(), "今天的卡片真好看");
        assertEquals("今天的卡片真好看", text(row(0), R.id.id_item_comment_content));
        assertEquals("用户" + TokenStore.loadToken(context).getUserId(), text(row(0), R.id.id_item_comment_nickname));

        // The new comment took row 0, which moves the other user's comment to row 1. The reply
        // then lands at row 0 quoting it.
        row(1).findViewById(R.id.replyTxt).performClick();
        submit(nextStarted(), "我也喜欢");
        assertEquals("我也喜欢", text(row(0), R.id.id_item_comment_content));
        assertEquals("their comment", text(row(0), R.id.id_ref_item_comment_content));
    }

    @Test
    public void likeCountsAndIsUndoneWhenTheServerRefuses() {
        // Nothing is liked, so there is no hot row: row 0 is "kept", the newest, and row 1 is
        // "soon deleted". That comment is deleted after the popup opened, so its row stays on
        // screen.
        int contentId = contentIds.get(3);
        logIn("13800000131");
        int gone = post(contentId, "soon deleted", 0);
        int kept = post(contentId, "kept", 0);
        logIn("13800000132");
        open(contentId);
        logIn("13800000131");
        delete(gone);
        logIn("13800000132");

        row(0).findViewById(R.id.id_item_comment_like).performClick();
        TestServer.settle();
        assertEquals("1", text(row(0), R.id.id_item_comment_like_tv));
        assertEquals(R.mipmap.comment_like_by_me, icon(row(0)));
        // On the server, the "top" ordering of page 1 now begins with the comment just liked.
        assertEquals(kept, (int) api().getComments(contentId, 1, "top").blockingFirst().get(0).getId());

        // Liking the row whose comment was already deleted is refused, and both the count and the
        // icon must end where they started.
        row(1).findViewById(R.id.id_item_comment_like).performClick();
        TestServer.settle();
        assertEquals("0", text(row(1), R.id.id_item_comment_like_tv));
        assertEquals(R.mipmap.comment_like, icon(row(1)));
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() {
        int contentId = contentIds.get(4);
        logIn("13800000141");
        post(contentId, "to be deleted", 0);
        open(contentId);
        TextView button = row(0).findViewById(R.id.replyTxt);
        // The author's own row shows 删除 in the reply slot instead of a reply label.
        assertEquals("删除", button.getText().toString());

        // The tap opens a list dialog, and performItemClick on position 0 (no view, id 0) confirms
        // the deletion.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestServer.settle();

        // The row count, the server's date-sorted page and the first recorded event, which must be
        // a deletion rather than a post for this content id, are all checked after one settle.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.id_comment_rv)).getAdapter().getItemCount());
        assertTrue(api().getComments(contentId, 1, "date").blockingFirst().isEmpty());
        assertFalse(events.get(0).isPosted());
        assertTrue(events.get(0).isDeleted());
        assertEquals(contentId, events.get(0).getContentId());
    }

    /** Opens the popup over the host and waits for its slide-in and first page. */
    private CommentPopup open(int contentId) {
        CommentPopup popup = new CommentPopup(activity, contentId, System.currentTimeMillis());
        popup.show();
        // 300 ms of looper time lets the slide-in run. settle then lets the first page request
        // finish before any row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.settle();
        return popup;
    }

    /** Runs the editor the popup started, with this text, up to its close. */
    private void submit(Intent editorIntent, String text) {
        // Fails straight away if the popup started something other than the editor, for example
        // LoginActivity when no token is stored.
        assertEquals(CommentEditActivity.class.getName(), editorIntent.getComponent().getClassName());
        ActivityController<CommentEditActivity> editor = Robolectric.buildActivity(CommentEditActivity.class, editorIntent).setup();
        ((EditText) editor.get().findViewById(R.id.id_comment_et)).setText(text);
        editor.get().findViewById(R.id.id_confirm).performClick();
        // settle lets the post request finish. The editor must then have called finish, and it is
        // destroyed so it is gone before the next submit.
        TestServer.settle();
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
    }

    /** Logs in and caches the user's info, as the main screen does after a log-in. */
    private void logIn(String mobile) {
        String token = TestServer.logIn(context, mobile);
        // The user info is fetched with the token just stored and cached under "userInfo" plus the
        // token string, so each log-in has its own entry.
        CacheHelper.get(context).put("userInfo" + token, new Gson().toJson(api().getUserInfo().blockingFirst()));
    }

    private int post(int contentId, String text, int toCommentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", contentId);
        map.put("comment", text);
        map.put("to_comment_id", toCommentId);
        // Posts as whichever user's token is stored now. The tests pass 0 for a comment with no
        // parent and an existing comment id for a reply.
        return api().postComment(map).blockingFirst().getData().getCommentId();
    }

    private void like(int commentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "like");
        map.put("comment_id", commentId);
        // A res of 0 is the success answer, so a refused like fails the test here instead of
        // later.
        assertEquals(0, (int) api().likeComment(map).blockingFirst().getRes());
    }

    private void delete(int commentId) {
        assertEquals(0, (int) api().deleteComment(commentId).blockingFirst().getRes());
    }

    private ApiService api() {
        // A new client is built on each call from the token stored at that moment, so calls made
        // after logIn act as the newly logged-in user.
        return new ApiClient(TokenStore.loadToken(context).getToken()).getApiService();
    }

    private Intent nextStarted() {
        // Removes the oldest started intent from the host's queue, so each launch can be consumed
        // only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.id_comment_rv);
        // RecyclerView binds only the rows it lays out, and findViewHolderForAdapterPosition
        // returns null for an unbound position. Scrolling and idling first avoid that.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // it can be compared with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.id_item_comment_like_iv)).getDrawable()).getCreatedFromResId();
    }
}
