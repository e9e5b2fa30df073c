/*
 * Tests BookmarkActivity, the detail page for one content card, which is opened from a user-page
 * row or by content id. The first test bookmarks a word card through the API and opens it from
 * UserMessageActivity. It then toggles the bookmark on the detail page and checks that the
 * counter, the server's bookmark list and the user-page rows stay in step, even after a removal
 * made straight through the API. The second test checks that taps made while logged out lead to
 * LoginActivity, and that a like failing after the page is destroyed reaches no RxJava error
 * handler.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.fragment.WordFragment;
import cn.ixvezo.calendar.utils.token.AccessToken;
import cn.ixvezo.calendar.utils.token.TokenStore;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test, so every activity built below talks to the test server and the
        // pending-request count starts at zero.
        TestServer.start(context);
    }

    @Test
    public void showsTheBookmarkedCardAndItsBookmarkToggleReachesTheUserPage() {
        // Each test logs in with its own number, which keeps this account's bookmarks and likes
        // apart from other tests' accounts.
        String token = TestServer.logIn(context, "13800001301");
        Content word = UserMessageActivityTest.wordCards(token).get(0);
        UserMessageActivityTest.bookmark(token, word.getId());
        UserMessageActivity user = UserMessageActivityTest.start();

        // Under Robolectric, tapping the row's background only records the started intent; the
        // test builds BookmarkActivity from that intent itself.
        UserMessageActivityTest.row(user, 1).findViewById(R.id.id_item_bookmark_bg).performClick();
        Intent open = shadowOf(user).getNextStartedActivity();
        BookmarkActivity detail = Robolectric.buildActivity(BookmarkActivity.class, open).setup().get();
        // Waits for the detail page's content request to be answered and rendered before the
        // fragment is inspected.
        TestServer.settle();

        // The card with its own counts: bookmarked once, liked by nobody.
        Fragment card = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card instanceof WordFragment);
        // The fragment carries its Datum under the "content" argument, so these are the counts the
        // card was built with.
        Content shown = ((Datum) card.getArguments().getSerializable("content")).getContent();
        assertEquals(word.getWordsSim(), shown.getWordsSim());
        assertTrue(shown.isCollected());
        assertEquals(1, shown.getBookmarkCount());
        assertEquals(0, shown.getLikeCount());
        assertEquals(1, count(detail, R.id.id_collect_tv));
        assertEquals(0, count(detail, R.id.id_like_tv));

        // Un-bookmarked here: gone on the server and from the user page.
        detail.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();
        // Both pages are brought up to date before asserting: settle for the requests, then
        // UserMessageActivityTest.settleViews for the user page's views.
        UserMessageActivityTest.settleViews();
        assertEquals(0, count(detail, R.id.id_collect_tv));
        // empty() treats a null list like an empty one, so either answer counts as no bookmarks on
        // the server.
        assertTrue(empty(UserMessageActivityTest.serverBookmarks(token)));
        assertTrue(UserMessageActivityTest.rowTexts(user).isEmpty());
        assertEquals(View.VISIBLE, user.findViewById(R.id.id_no_data_delete_tv).getVisibility());

        // Bookmarked again: back on the server and at the top of the user page.
        detail.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();
        UserMessageActivityTest.settleViews();
        assertEquals(1, count(detail, R.id.id_collect_tv));
        assertEquals(1, UserMessageActivityTest.serverBookmarks(token).size());
        // A singleton list proves both that the row is back and that there is exactly one.
        assertEquals(Collections.singletonList(UserMessageActivityTest.text(word)),
                UserMessageActivityTest.rowTexts(user));

        // Taken off elsewhere (the main screen), then bookmarked on a new detail page: one row still.
        Map<String, Object> remove = new HashMap<>();
        remove.put("type", "remove");
        remove.put("content_id", word.getId());
        // blockingFirst waits until the server has applied the removal, so the next tap sees the
        // card as no longer bookmarked.
        new ApiClient(token).getApiService().updateBookmark(remove).blockingFirst();
        UserMessageActivityTest.row(user, 1).findViewById(R.id.id_item_bookmark_bg).performClick();
        // A new detail page is opened after the removal; bookmarking from it must still leave a
        // single row on the user page.
        detail = Robolectric.buildActivity(BookmarkActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
        TestServer.settle();
        detail.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();
        UserMessageActivityTest.settleViews();
        assertEquals(Collections.singletonList(UserMessageActivityTest.text(word)),
                UserMessageActivityTest.rowTexts(user));
    }

    @Test
    public void tapsBeforeTheBookmarkLoadsAndALikeFailingAfterTheCloseCrashNothing() {
        // With no token stored, each tap below must either do nothing or route to login.
        TokenStore.clear(context);
        Intent open = new Intent(context, BookmarkActivity.class)
                .putExtra(BookmarkActivity.CONTENT_ID_KEY, TestServer.contentIdOfNewestPage());
        BookmarkActivity loggedOut = Robolectric.buildActivity(BookmarkActivity.class, open).setup().get();
        // Only the main looper is drained between taps and settle is not run, so the taps can land
        // before the page's content has been delivered.
        for (int id : new int[]{R.id.id_collect_ll, R.id.id_comment_iv, R.id.id_word_hou, R.id.id_share, R.id.id_like_ll}) {
            loggedOut.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first activity started by these taps must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        // A like whose token has expired fails after the page has closed.
        TestServer.logIn(context, "13800001302");
        ActivityController<BookmarkActivity> detail = Robolectric.buildActivity(BookmarkActivity.class, open).setup();
        TestServer.settle();
        // The token is swapped after the page has loaded, so the content was fetched as the
        // logged-in user but the like goes out with the replaced token.
        TokenStore.saveToken(context, new AccessToken("expired"));
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler, such as ones delivered after a subscriber is
        // disposed, are collected instead of thrown, so the assertion can list them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            detail.get().findViewById(R.id.id_like_ll).performClick();
            // The activity is destroyed before settle, so the like's failure arrives after the
            // page is gone.
            detail.pause().stop().destroy();
            TestServer.settle();
        } finally {
            // Resetting in finally keeps the collecting handler from hiding errors in later tests
            // of the same process.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private static boolean empty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The counter views keep the number they show in a private field named "count", which is read
     * by reflection instead of parsing their text.
     */
    private static int count(BookmarkActivity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "count");
    }
}
