/*
 * Tests LoginActivity's phone-code and app-based logins against the test server. setUp makes a
 * TestScheduler the computation scheduler, so the resend countdown moves only when a test advances
 * it. It also wraps the io scheduler so that every lookup counts as a started request. The
 * activity is opened with FROM_LIKE set, and this class subscribes to EventBus to record the
 * ToggleState a successful login posts. Each test then checks the stored token, the next started
 * activity and the recorded events.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.model.ToggleState;
import cn.ixvezo.calendar.utils.token.AccessToken;
import cn.ixvezo.calendar.utils.token.TokenStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Virtual clock handed out as the computation scheduler; its time passes only through
     * advanceTimeBy.
     */
    private final TestScheduler countdownClock = new TestScheduler();
    private final List<ToggleState> loginEvents = new ArrayList<>();
    /**
     * Counts every io-scheduler lookup after setUp, taken here as the number of requests started.
     */
    private int requestsStarted;
    private Context context;
    private StandInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = TestServer.start(context);
        // Installed before the activity is built so that anything it schedules from then on goes
        // through these handlers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> countdownClock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> {
            requestsStarted++;
            return scheduler;
        });
        // Registered before the activity exists so no login event can be missed.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(context, LoginActivity.class).putExtra(LoginActivity.FROM_LIKE, true);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Null restores RxJava's default schedulers for later tests in the same process.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Subscribe
    public void onLogin(ToggleState state) {
        loginEvents.add(state);
    }

    @Test
    public void phoneLogInWithTheIssuedCodeStoresTokenAndUserId() {
        sendCode("13800000061");
        TextView send = activity.findViewById(R.id.id_send_sms);
        // After the one virtual second sendCode advances, the button is disabled and labelled from
        // again_sms with 60.
        assertEquals(String.format(activity.getString(R.string.again_sms), 60), send.getText().toString());
        assertFalse(send.isEnabled());

        type(R.id.id_verification_code, server.smsCode("13800000061"));
        click(R.id.id_login_bt);
        TestServer.settle();

        AccessToken login = TokenStore.loadToken(context);
        // The saved user id must equal the id the server reports for the saved token, tying both
        // to the same account.
        assertEquals(String.valueOf(userIdOnServer(login.getToken())), login.getUserId());
        // A new account goes on to the profile editor, and the pending like is resumed.
        assertEquals(UserEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, loginEvents.size());
        assertTrue(loginEvents.get(0).isEnabled());
    }

    @Test
    public void aWrongCodeLeavesTheUserLoggedOut() {
        sendCode("13800000062");
        // Picks a code that cannot match the issued one: "111111" if the issued code is "000000",
        // otherwise "000000".
        type(R.id.id_verification_code, server.smsCode("13800000062").equals("000000") ? "111111" : "000000");
        click(R.id.id_login_bt);
        TestServer.settle();

        assertEquals("", TokenStore.loadToken(context).getToken());
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void qqLogInCreatesAUserOnTheServer() {
        // Registers an installed package with this name so the activity finds that app present and
        // goes on with the login.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(context.getPackageManager()).installPackage(qq);

        click(R.id.id_login_qq);
        // Idling first lets the click's main-thread work schedule its request, so settle has
        // something to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.settle();

        AccessToken login = TokenStore.loadToken(context);
        assertEquals(String.valueOf(userIdOnServer(login.getToken())), login.getUserId());
        assertEquals(UserEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingIsSentWhileAFieldIsEmpty() {
        // The first tap has both fields empty and the second only the phone; neither may look up
        // the io scheduler, so requestsStarted stays 0.
        click(R.id.id_login_bt);
        type(R.id.id_phone_number, "13800000063");
        click(R.id.id_login_bt);
        TestServer.settle();

        assertEquals(0, requestsStarted);
        assertEquals("", TokenStore.loadToken(context).getToken());
    }

    private void sendCode(String mobile) {
        type(R.id.id_phone_number, mobile);
        click(R.id.id_send_sms);
        // Moves the virtual clock one second so the countdown's first step runs, then settle waits
        // for the code request.
        countdownClock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestServer.settle();
    }

    private int userIdOnServer(String token) {
        return new ApiClient(token).getApiService().getUserInfo().blockingFirst().getData().getId();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs what is queued first: the binding ignores a click until its previous one is done. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }
}
