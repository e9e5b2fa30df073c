/*
 * Checks phone log-in through LoginPresenterImpl. The test requests a code, reads the issued code
 * from the server with smsCode, tries a wrong code and then the right one, and finally uses the
 * stored token on a client. RecordingView counts both log-in callbacks together, so answers is the
 * number of successful log-ins.
 */
package cn.ixvezo.calendar.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.callback.RefreshView;
import cn.ixvezo.calendar.utils.token.TokenStore;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterImplTest {

    private Context context;
    private StandInServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // start returns the server object, which is kept to read the codes it issues.
        server = TestServer.start(context);
    }

    @Test
    public void phoneLogInStoresATokenOnlyWithTheIssuedCode() {
        RecordingView view = new RecordingView();
        LoginPresenterImpl presenter = new LoginPresenterImpl(context);
        presenter.attachView(view);
        presenter.sendVerificationCode("13800000001");
        TestServer.settle();
        String code = server.smsCode("13800000001");
        assertNotNull(code);

        // Appending a digit gives a code that differs from the issued one, e.g. "1234" becomes
        // "12349". The token must stay empty and no callback may fire.
        presenter.login(1, code + "9", "13800000001", "");
        TestServer.settle();
        assertEquals("", TokenStore.loadToken(context).getToken());
        assertEquals(0, view.answers);

        presenter.login(1, code, "13800000001", "");
        TestServer.settle();
        assertFalse(TokenStore.loadToken(context).getToken().isEmpty());
        assertEquals(1, view.answers);

        // The new token, set on a client made before the log-in, signs its next request.
        ApiClient client = new ApiClient();
        client.setAuthorization(TokenStore.loadToken(context).getToken());
        // A res of 0 shows the token was accepted after being set on a client created without one.
        assertEquals(0, (int) client.getApiService().getUserInfo().blockingFirst().getRes());
    }

    private static class RecordingView implements RefreshView {
        int answers;

        /**
         * Either callback counts, so the test holds whether or not the number was new to the
         * server.
         */
        @Override public void onNewUserLoggedIn() { answers++; }
        @Override public void onLoggedIn() { answers++; }
        @Override public void showError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
