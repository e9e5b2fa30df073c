/*
 * Exercises MainPresenterImpl with a recording MainView. loadMore delivers a list through
 * showMainData, and loadPage delivers an older page through updateMainData. toggleLike and
 * toggleBookmark change flags that show up in the next loadMore for the same user only. Each
 * assertion reads whatever data was delivered last, after TestServer.settle().
 */
package cn.ixvezo.calendar.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.bean.main.MainData;
import cn.ixvezo.calendar.callback.MainView;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterImplTest {

    private Context context;
    private RecordingView view;
    private MainPresenterImpl presenter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        view = new RecordingView();
        presenter = new MainPresenterImpl(context);
        presenter.attachView(view);
    }

    @Test
    public void newestDaysThenAnOlderPage() {
        presenter.loadMore();
        TestServer.settle();
        List<Datum> days = view.shown.getData();
        assertFalse(days.isEmpty());
        // Shown oldest first, ending with today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, days.get(days.size() - 1).getDate());

        // The first day shown is the oldest, and its id is the cursor passed to loadPage.
        Datum oldest = days.get(0);
        presenter.loadPage(oldest.getId());
        TestServer.settle();
        List<Datum> older = view.appended.getData();
        assertFalse(older.isEmpty());
        // Every older day must have a smaller id than the cursor. Dates compare as strings, which
        // orders correctly for yyyy-MM-dd, e.g. "2018-04-29" < "2018-04-30".
        for (Datum day : older) {
            assertTrue(day.getId() < oldest.getId());
        }
        assertTrue(older.get(older.size() - 1).getDate().compareTo(oldest.getDate()) < 0);
    }

    @Test
    public void likeAndBookmarkShowInTheNextListForThatUserOnly() {
        TestServer.logIn(context, "13800000011");
        presenter.loadMore();
        TestServer.settle();
        Content content = newestContent();
        assertFalse(content.isLiked() || content.isCollected());

        presenter.toggleLike("like", content.getId());
        // Both requests are sent before one settle. The reloaded list must then show both flags on
        // the newest content.
        presenter.toggleBookmark("add", content.getId());
        TestServer.settle();
        presenter.loadMore();
        TestServer.settle();
        assertTrue(newestContent().isLiked());
        assertTrue(newestContent().isCollected());

        // For a second user the same content must show neither flag.
        TestServer.logIn(context, "13800000012");
        presenter.loadMore();
        TestServer.settle();
        assertFalse(newestContent().isLiked());
        assertFalse(newestContent().isCollected());
    }

    /**
     * Walks back from the newest day to the first one with content. The AssertionError fails the
     * test if no day has any content.
     */
    private Content newestContent() {
        List<Datum> days = view.shown.getData();
        for (int i = days.size() - 1; i >= 0; i--) {
            if (days.get(i).getContent() != null) {
                return days.get(i).getContent();
            }
        }
        throw new AssertionError("no day with content");
    }

    /**
     * Keeps only the last argument passed to showMainData and to updateMainData.
     */
    private static class RecordingView implements MainView {
        MainData shown;
        MainData appended;

        @Override public void showMainData(MainData maindata) { shown = maindata; }
        @Override public void updateMainData(MainData maindata) { appended = maindata; }
        @Override public void showUserInfo(UserInfo userInfo) { }
        @Override public void showMessage(String message) { }
        @Override public void setLiked(boolean liked) { }
        @Override public void updateUserInfo(UserInfo userInfo) { }
        @Override public void showError(String message) { }
        @Override public void setCollected(boolean collected) { }
        @Override public void onDataLoaded() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
