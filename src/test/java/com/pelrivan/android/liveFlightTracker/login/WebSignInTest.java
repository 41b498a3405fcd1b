package com.pelrivan.android.liveFlightTracker.login;

import com.pelrivan.android.liveFlightTracker.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.security.Permission;

import javax.net.ssl.HttpsURLConnection;

/**
 * The web sign-in (login.LoginActivity): the sign-in page's redirect to the success URL, with the
 * stand-in's session cookie, stores a session and a JWT; a session the server no longer knows (401)
 * is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSignInTest {
    private static final String SUCCESS_URL = "https://www.app.example/mobile-android-login-success";

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void online() {
        App.sIsConnected = true;
    }

    private static SharedPreferences sessionPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("regular_prefs", Context.MODE_PRIVATE);
    }

    /** Signs avgeek in on the stand-in and drives the web sign-in's redirect with that session's cookie. */
    private static String signIn(ActivityController<LoginActivity> controller) throws Exception {
        String cookie = "session_id=" + PelriVanApi.login("avgeek", "contrails9").getSid();
        LoginFragment fragment = (LoginFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
        WebView webView = fragment.getBinding().loginWebview;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        CookieManager.getInstance().setCookie(SUCCESS_URL, cookie);
        client.onPageStarted(webView, SUCCESS_URL, null);
        return cookie;
    }

    private static SessionManager sessionManager(ActivityController<LoginActivity> controller) {
        LoginFragment fragment = (LoginFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
        return fragment.getViewModel().getSessionManager();
    }

    @Test
    public void successRedirectStoresTheSessionAndOpensMain() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            String cookie = signIn(controller);
            SessionManager sessionManager = sessionManager(controller);
            Waits.until("the main screen", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);

            Intent main = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("LoginActivity", main.getStringExtra("launchedFrom"));
            assertEquals(cookie, sessionPrefs().getString("session_storage_key", null));
            assertTrue(sessionManager.doesSessionExist());
            assertTrue(sessionManager.loggedIn);
            assertEquals("avgeek", sessionManager.getAccessToken().getClaim("username").asString());
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void unauthorizedResponseClearsTheSession() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            String cookie = signIn(controller);
            SessionManager sessionManager = sessionManager(controller);
            Waits.until("the session", () -> sessionManager.loggedIn);

            // The server ends the session (as when it expires); the next token request gets 401.
            HttpsURLConnection signOut = (HttpsURLConnection) new URL(
                    "https://" + System.getProperty("service_host") + "/api/v2/auth/signout").openConnection();
            signOut.setRequestProperty("Cookie", cookie);
            assertEquals(200, signOut.getResponseCode());

            // The 401 path restarts the app with Runtime.exit; the test JVM must outlive it.
            SecurityManager previous = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(Permission perm) {}
                @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            });
            try {
                assertNull(sessionManager.getToken(false));
            } finally {
                System.setSecurityManager(previous);
            }

            assertFalse(sessionManager.doesSessionExist());
            assertNull(sessionPrefs().getString("session_storage_key", null));
            assertFalse(sessionManager.loggedIn);
            Application app = RuntimeEnvironment.getApplication();
            Intent restart = shadowOf(app).getNextStartedActivity();
            while (restart != null && !restart.getBooleanExtra("loginFailureKey", false)) {
                restart = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the restart with loginFailureKey", restart);
        }
    }
}
