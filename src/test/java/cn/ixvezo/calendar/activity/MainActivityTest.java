/*
 * Tests MainActivity's pager of day cards against the test server: pulling for older days, the
 * no-data panel, the like and bookmark widgets with their server state, the birthday tip,
 * back-to-today with the wuhou link, and music over mobile data. Cards sit in a
 * FragmentStatePagerAdapter with the oldest loaded day at position 0 and today at the last
 * position. Each page's fragment carries its Datum under the "content" argument, which datum()
 * reads. start() builds the activity and settles, so every test begins with the first page of days
 * delivered. pull() and swipe() imitate finger gestures with real touch events and fake drags.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.bean.main.MainData;
import cn.ixvezo.calendar.fragment.DateFragment;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.model.IntRange;
import cn.ixvezo.calendar.music.rectAnim.RectView;
import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
    }

    @Test
    public void pullingAtTheOldestCardLoadsOlderDaysAndKeepsTheCard() {
        TestServer.logIn(context, "13800001100");
        MainActivity activity = start();
        ViewPager pager = pager(activity);
        // The size of the first page of days; a pull is expected to add one more page of the same
        // size in front.
        int loaded = pager.getAdapter().getCount();
        Datum oldest = datum(activity, 0);
        // The pull starts from position 0, the oldest card, which is where older days are
        // requested.
        pager.setCurrentItem(0, false);

        pull(activity);
        TestServer.settle();

        // Older days go in front: with 10 loaded the adapter grows to 20 and the current item
        // moves to 10, the same oldest card, so the card in view stays put.
        assertEquals(2 * loaded, pager.getAdapter().getCount());
        assertEquals(loaded, pager.getCurrentItem());
        assertEquals(oldest.getDate(), datum(activity, loaded).getDate());
        // The day just before it is strictly earlier; the dates compare as strings, which orders
        // them only because they share the fixed yyyy-MM-dd form.
        assertTrue(datum(activity, loaded - 1).getDate().compareTo(oldest.getDate()) < 0);

        // Older still, a day without a card, swiped to from a bookmarked card, shows no bookmark.
        pager.setCurrentItem(0, false);
        // After a second pull the scan below counts up from the oldest card to the first day with
        // no content.
        pull(activity);
        TestServer.settle();
        int empty = 0;
        while (datum(activity, empty).getContent() != null) {
            empty++;
        }
        // Bookmarking the card after the empty day sets the bar to 1; swiping back to the empty
        // day must reset it to 0 with the uncollect icon instead of keeping that card's state.
        swipe(activity, empty + 1);
        activity.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();
        assertEquals(1, count(activity, R.id.id_collect_tv));
        swipe(activity, empty);
        assertEquals(0, count(activity, R.id.id_collect_tv));
        assertEquals(R.mipmap.uncollect, shadowOf(((ImageView) activity.findViewById(R.id.id_collect_iv)).getDrawable()).getCreatedFromResId());

        // A comment written on the card beside it, while this day shows, counts on that card.
        Content next = datum(activity, empty + 1).getContent();
        int comments = next.getCommentCount();
        // The event names the neighbour's content id while the empty day is showing; the count
        // must still rise on the neighbour's Content.
        EventBus.getDefault().post(new CommentItem(true, 0, "a comment", next.getId(), false, null));
        assertEquals(comments + 1, next.getCommentCount());
    }

    @Test
    public void anEmptyListShowsTheNoDataPanel() {
        MainActivity activity = start();
        // showMainData is called directly with a parsed empty list, bypassing the server, to reach
        // the empty case.
        activity.showMainData(new Gson().fromJson("{\"res\":0,\"data\":[]}", MainData.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_no_data_rl).getVisibility());
    }

    @Test
    public void pullingOnTheFirstOfJanuaryLoadsNothing() {
        MainActivity activity = start();
        // A list that ends on 1 January (the oldest loaded day, moved there), as the presenter hands it over.
        Gson gson = new Gson();
        // A Gson round trip makes a copy, so changing its date leaves the Datum held by the oldest
        // page untouched.
        Datum newYear = gson.fromJson(gson.toJson(datum(activity, 0)), Datum.class);
        // getYear keeps the copy's own year, so only the month and day move to 1 January.
        newYear.setDate(newYear.getYear() + "-01-01");
        activity.showMainData(gson.fromJson("{\"res\":0,\"data\":[" + gson.toJson(newYear) + "]}", MainData.class));
        PullToRefreshViewPager refresh = activity.findViewById(R.id.id_main_vp);
        assertEquals(View.VISIBLE, refresh.getHeaderLayout().getHeaderTV().getVisibility());

        pull(activity);
        TestServer.settle();

        // After pulling from 1 January the pager still holds only the one card: no older days were
        // added.
        assertEquals(1, pager(activity).getAdapter().getCount());
    }

    @Test
    public void likeAndBookmarkCountOnScreenAndOnTheServer() {
        MainActivity loggedOut = start();
        // Logged out, the like tap opens LoginActivity with from_like set instead of sending
        // anything.
        loggedOut.findViewById(R.id.id_like_ll).performClick();
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("from_like", false));

        String token = TestServer.logIn(context, "13800001101");
        MainActivity activity = start();
        activity.findViewById(R.id.id_like_ll).performClick();
        // Draining the looper between the taps lets the like's click handling run before the
        // bookmark tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_collect_ll).performClick();
        TestServer.settle();

        assertEquals(1, count(activity, R.id.id_like_tv));
        assertEquals(1, count(activity, R.id.id_collect_tv));
        // Read under the same token, so isLiked and isCollected describe this user.
        Content today = serverToday(token);
        assertTrue(today.isLiked() && today.isCollected());
        assertEquals(1, (int) today.getLikeCount());
        assertEquals(1, (int) today.getBookmarkCount());

        // Removing the bookmark elsewhere (the user page) changes the bookmark widgets only.
        EventBus.getDefault().post(new IntRange(today.getId(), -1));
        assertEquals(0, count(activity, R.id.id_collect_tv));
        assertEquals(1, count(activity, R.id.id_like_tv));

        activity.findViewById(R.id.id_like_ll).performClick();
        TestServer.settle();
        assertEquals(0, count(activity, R.id.id_like_tv));
        assertFalse(serverToday(token).isLiked());
    }

    @Test
    public void theBirthdayTipShowsOnTheUsersBirthdayWithTheirName() {
        String token = TestServer.logIn(context, "13800001102");
        // Today's month and day from the host clock, prefixed with a fixed year, make a birthday
        // that falls on today.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        setBirthday(token, "1990-" + today);
        // The activity is started only after the birthday is saved, so it loads the user with that
        // birthday.
        MainActivity activity = start();

        View tip = activity.findViewById(R.id.id_main_birthday_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // One second of looper time lets delayed posts run, so the birthday view is shown before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_main_birthday).getVisibility());
        String nickname = new ApiClient(token).getApiService().getUserInfo().blockingFirst().getData().getNickname();
        assertEquals(nickname, ((TextView) activity.findViewById(R.id.id_birthday_user_name)).getText().toString());

        // 2 January is used only when today is 1 January, so the new birthday never falls on
        // today; a freshly started activity must hide the tip.
        setBirthday(token, today.equals("01-01") ? "1990-01-02" : "1990-01-01");
        assertEquals(View.GONE, start().findViewById(R.id.id_main_birthday_tip).getVisibility());
    }

    @Test
    public void anOlderCardGoesBackToTodayAndOpensItsWuhou() {
        MainActivity activity = start();
        ViewPager pager = pager(activity);
        int newest = pager.getAdapter().getCount() - 1;
        DateFragment today = (DateFragment) page(activity, newest);
        assertEquals(View.GONE, today.getView().findViewById(R.id.id_main_back_today).getVisibility());

        // Idling after the move lets the pager create and show yesterday's page before its views
        // are looked up.
        pager.setCurrentItem(newest - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        DateFragment yesterday = (DateFragment) page(activity, newest - 1);
        View back = yesterday.getView().findViewById(R.id.id_main_back_today);
        assertEquals(View.VISIBLE, back.getVisibility());
        yesterday.getView().findViewById(R.id.id_word_hou).performClick();
        // One second of looper time lets a delayed start of WuHouActivity run before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent wuhou = shadowOf(activity).getNextStartedActivity();
        assertEquals(WuHouActivity.class.getName(), wuhou.getComponent().getClassName());
        // The intent carries yesterday's own wuhou string under WuHouActivity.extraKey, not
        // today's.
        assertEquals(datum(activity, newest - 1).getWuhou(), wuhou.getStringExtra(WuHouActivity.extraKey));

        back.performClick();
        assertEquals(newest, pager.getCurrentItem());
    }

    /** The host has no audio effects engine: it gets the capture sizes a device reports. */
    @Implements(Visualizer.class)
    public static class VisualizerOnTheHost extends ShadowVisualizer {
        /**
         * Returns {128, 1024} as the two values, minimum then maximum, that
         * Visualizer.getCaptureSizeRange reports.
         */
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }
    }

    @Test
    @Config(shadows = VisualizerOnTheHost.class)
    public void aMusicCardPlaysOverMobileDataOnceTheUserAgrees() {
        // Visualizer needs RECORD_AUDIO, so it is granted before the activity starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = start();
        int music = pager(activity).getAdapter().getCount() - 1;
        // Walks back from the newest card until one has content of type 3; that position is kept
        // in music.
        while (datum(activity, music).getContent() == null || datum(activity, music).getContent().getType() != 3) {
            music--;
        }
        pager(activity).setCurrentItem(music, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowMediaPlayer can only prepare a source it has info for; this registers a 60000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(datum(activity, music).getContent().getAudio()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        View card = page(activity, music).getView();
        RectView wave = card.findViewById(R.id.id_wave);

        card.findViewById(R.id.id_music_controller).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's network is mobile data, so the user is asked before streaming.
        assertFalse(wave.isRunning());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button does the wave start, showing that playback began.
        assertTrue(wave.isRunning());

        // A second tap on the same controller stops the wave.
        card.findViewById(R.id.id_music_controller).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wave.isRunning());
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first page of days, so callers find the adapter filled.
        TestServer.settle();
        return activity;
    }

    private static ViewPager pager(MainActivity activity) {
        // The pull-to-refresh wrapper holds the ViewPager: pulls go to the wrapper, positions to
        // the pager.
        return ((PullToRefreshViewPager) activity.findViewById(R.id.id_main_vp)).getRefreshableView();
    }

    private static android.support.v4.app.Fragment page(MainActivity activity, int position) {
        return ((FragmentStatePagerAdapter) pager(activity).getAdapter()).getItem(position);
    }

    private static Datum datum(MainActivity activity, int position) {
        // "content" is the argument key under which each page's Datum is stored.
        return (Datum) page(activity, position).getArguments().getSerializable("content");
    }

    private static int count(MainActivity activity, int id) {
        // Reads the counter view's private "count" field, the number it shows, by reflection.
        return ReflectionHelpers.getField(activity.findViewById(id), "count");
    }

    private static void setBirthday(String token, String birthday) {
        // The profile update is a multipart form with one birthday field; blockingFirst waits
        // until the server has stored it.
        new ApiClient(token).getApiService().updateInfo(Collections.singletonList(
                MultipartBody.Part.createFormData("birthday", birthday))).blockingFirst();
    }

    /** Today's content as the server now lists it for the token's user. */
    private static Content serverToday(String token) {
        List<Datum> days = new ApiClient(token).getApiService().getDateList("before", 0).blockingFirst().getData();
        // Position 0 of the server's list is today, while the pager shows today at its last
        // position.
        return days.get(0).getContent();
    }

    /** Turns the cards to this position, as a drag that ends there, and waits for the bottom bar to follow. */
    private static void swipe(MainActivity activity, int position) {
        ViewPager pager = pager(activity);
        pager.setCurrentItem(position, false);
        // Beginning and ending a drag with no movement keeps the position set above but passes the
        // pager through a drag, as a user's swipe would.
        pager.beginFakeDrag();
        pager.endFakeDrag();
        TestServer.settle();
    }

    /** A sideways drag from the left edge of the cards, as a finger pulls. */
    private static void pull(MainActivity activity) {
        View view = activity.findViewById(R.id.id_main_vp);
        long time = SystemClock.uptimeMillis();
        // Vertical middle of the view, so the drag is purely sideways.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves run from x=40 to x=400 in steps of 30 (13 events), each stamped x ms after the
        // down; the up lands at x=410 at 500 ms.
        for (int x = 40; x <= 410; x += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 410, y, 0));
        // Idling lets the release handling run and schedule the request for older days before
        // callers settle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
