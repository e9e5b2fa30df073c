/*
 * Tests the user page: its bookmark list, and, when logged out, the empty panel and the long press
 * on the name that sets the server address. The static helpers create state through the API client
 * with a given token and read rows back from the RecyclerView. start and settleViews run the main
 * looper and TestServer.settle, so requests and row animations finish before any rows are read.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.Bookmark.Datum;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
    }

    @Test
    public void listsTheBookmarksNewestFirstAndALongPressRemovesOne() {
        String token = TestServer.logIn(context, "13800001201");
        List<Content> words = wordCards(token);
        // Word 1 is bookmarked before word 0, so a newest-first list puts word 0 on top.
        bookmark(token, words.get(1).getId());
        bookmark(token, words.get(0).getId());
        UserMessageActivity activity = start();
        assertEquals(Arrays.asList(text(words.get(0)), text(words.get(1))), rowTexts(activity));

        // Row 1 is the first bookmark below the header, so word 0's bookmark is the one removed.
        row(activity, 1).findViewById(R.id.id_item_bookmark_bg).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the long-press dialog is taken as the removal.
        dialog.getListView().performItemClick(null, 0, 0);
        TestServer.settle();
        // Settling again lets the list lay out once more before the rows on screen are read.
        settleViews();

        assertEquals(Collections.singletonList(text(words.get(1))), rowTexts(activity));
        // The server must hold exactly one bookmark, the one for word 1.
        List<Datum> left = serverBookmarks(token);
        assertEquals(1, left.size());
        assertEquals(words.get(1).getId(), left.get(0).getId());
    }

    @Test
    public void loggedOutItShowsTheEmptyPanelAndTheNameSetsTheServerAddress() {
        // No login happens in this test, so the screen starts logged out.
        UserMessageActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_user_bookmark_no_data).getVisibility());
        TextView name = activity.findViewById(R.id.id_user_name);
        assertEquals(context.getString(R.string.my_like), name.getText().toString());

        name.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entered without a trailing slash; the saved value gains one, as the assertion below
        // checks.
        editText(dialog.getWindow().getDecorView()).setText("http://localhost:8080/api");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:8080/api/",
                PreferencesHelper.getPreference(context, "serverUrl", "").toString());
    }

    static UserMessageActivity start() {
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        TestServer.settle();
        settleViews();
        return activity;
    }

    /** Lets layout, the row fade-ins and a load-more request run. */
    static void settleViews() {
        // The one-second advance lets posted and delayed work run; the settle after it answers any
        // request that work sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.settle();
    }

    /** The word cards the server lists, newest first. */
    static List<Content> wordCards(String token) {
        List<Content> words = new ArrayList<>();
        for (cn.ixvezo.calendar.bean.main.Datum day
                : new ApiClient(token).getApiService().getDateList("before", 0).blockingFirst().getData()) {
            // Only days whose content is type 1 count as word cards; days without content are
            // skipped.
            if (day.getContent() != null && day.getContent().getType() == 1) {
                words.add(day.getContent());
            }
        }
        return words;
    }

    static void bookmark(String token, int contentId) {
        Map<String, Object> params = new HashMap<>();
        // A type of add with the content id creates the bookmark; blockingFirst waits for the
        // reply, so two calls in a row reach the server in order.
        params.put("type", "add");
        params.put("content_id", contentId);
        new ApiClient(token).getApiService().updateBookmark(params).blockingFirst();
    }

    static List<Datum> serverBookmarks(String token) {
        return new ApiClient(token).getApiService().getBookmarks("before", 0).blockingFirst().getData();
    }

    /** A word card's text as a bookmark row shows it. */
    static String text(Content word) {
        // Every slash in the simplified words becomes a comma, so a/b shows as a,b.
        return word.getWordsSim().replace("/", ",");
    }

    /** Row i of the list (the header is row 0). */
    static View row(UserMessageActivity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.id_user_bookmark_rv);
        // The row must already be laid out, or no view holder is found; callers settle first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts of the bookmark rows on screen, top to bottom. */
    static List<String> rowTexts(UserMessageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.id_user_bookmark_rv);
        List<String> texts = new ArrayList<>();
        // Walks the attached children instead of the adapter, so only laid-out rows count; rows
        // without the word view, such as the header, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView word = list.getChildAt(i).findViewById(R.id.id_item_user_word);
            if (word != null) {
                texts.add(word.getText().toString());
            }
        }
        return texts;
    }

    /**
     * A depth-first search that returns the first EditText found, or null if there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
