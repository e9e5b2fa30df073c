package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.fragment.WordFragment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
    }

    @Test
    public void showsTheBookmarkedCardAndItsBookmarkToggleReachesTheUserPage() {
        String token = TestServer.logIn(context, "13800001301");
        Content word = UserMessageActivityTest.wordCards(token).get(0);
        UserMessageActivityTest.bookmark(token, word.getId());
        UserMessageActivity user = UserMessageActivityTest.start();

        UserMessageActivityTest.row(user, 1).findViewById(R.id.id_item_bookmark_bg).performClick();
        Intent open = shadowOf(user).getNextStartedActivity();
        BookmarkActivity detail = Robolectric.buildActivity(BookmarkActivity.class, open).setup().get();
        TestServer.settle();

        // The card with its own counts: bookmarked once, liked by nobody.
        Fragment card = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card instanceof WordFragment);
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
        UserMessageActivityTest.settleViews();
        assertEquals(0, count(detail, R.id.id_collect_tv));
        assertTrue(empty(UserMessageActivityTest.serverBookmarks(token)));
        assertTrue(UserMessageActivityTest.rowTexts(user).isEmpty());
        assertEquals(View.VISIBLE, user.findViewById(R.id.id_no_data_delete_tv).getVisibility());

        // Bookmarked again: back on the server and at the top of the user page.
        detail.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();
        UserMessageActivityTest.settleViews();
        assertEquals(1, count(detail, R.id.id_collect_tv));
        assertEquals(1, UserMessageActivityTest.serverBookmarks(token).size());
        assertEquals(Collections.singletonList(UserMessageActivityTest.text(word)),
                UserMessageActivityTest.rowTexts(user));
    }

    private static boolean empty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private static int count(BookmarkActivity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "count");
    }
}
