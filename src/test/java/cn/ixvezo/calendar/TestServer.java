package cn.ixvezo.calendar;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.callback.RefreshView;
import cn.ixvezo.calendar.presenter.impl.LoginPresenterImpl;
import cn.ixvezo.calendar.utils.PreferencesHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;
import io.reactivex.plugins.RxJavaPlugins;
import server.StandInServer;

/**
 * The server stand-in for tests: one per test process, and the serverUrl setting pointed at it.
 * Call start before anything touches ApiClient, which reads the setting once.
 */
public final class TestServer {

    private static StandInServer server;
    /** Rx tasks scheduled and not yet run: requests in flight and answers not yet delivered. */
    private static volatile AtomicInteger pending = new AtomicInteger();

    private TestServer() {
    }

    public static synchronized StandInServer start(Context context) {
        if (server == null) {
            server = StandInServer.start(0);
            RxJavaPlugins.setScheduleHandler(run -> {
                AtomicInteger count = pending;
                count.incrementAndGet();
                return () -> {
                    try {
                        run.run();
                    } finally {
                        count.decrementAndGet();
                    }
                };
            });
        }
        // A fresh count for each test: a task lost when an earlier test's looper was cleared
        // stays on the old one.
        pending = new AtomicInteger();
        PreferencesHelper.putPreference(context, "serverUrl", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper until every request the presenters started is answered and handed to
     * its view (at most 30 s).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("requests still running after 30 s");
    }

    /**
     * Logs in by phone through the app's LoginPresenterImpl with the code the stand-in issued, and
     * returns the stored token.
     */
    public static String logIn(Context context, String mobile) {
        TokenStore.clear(context);
        LoginPresenterImpl presenter = new LoginPresenterImpl(context);
        presenter.attachView(new QuietLoginView());
        presenter.sendVerificationCode(mobile);
        settle();
        presenter.login(1, server.smsCode(mobile), mobile, "");
        settle();
        String token = TokenStore.loadToken(context).getToken();
        assertTrue("logged in as " + mobile, !token.isEmpty());
        return token;
    }

    /** The content id of the oldest day with content in the newest page of days. */
    public static int contentIdOfNewestPage() {
        int contentId = 0;
        for (Datum day : new ApiClient().getApiService().getDateList("before", 0).blockingFirst().getData()) {
            if (day.getContent() != null) {
                contentId = day.getContent().getId();
            }
        }
        return contentId;
    }

    private static class QuietLoginView implements RefreshView {
        @Override public void onNewUserLoggedIn() { }
        @Override public void onLoggedIn() { }
        @Override public void showError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
