package com.pelrivan.android.liveFlightTracker.login;

import com.pelrivan.android.liveFlightTracker.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.FlightAlertActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.flight.FlightDetailActionsTest;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.mylists.MyListsSignedInTest;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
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
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import javax.net.ssl.HttpsURLConnection;

/**
 * The web sign-in (login.LoginActivity, from the drawer): the stand-in's sign-in page, posted as the
 * WebView would, redirects into the app with the session cookie, which every request then carries;
 * a session the server no longer knows (401) is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSignInTest {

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

    private static WebView webView(ActivityController<LoginActivity> controller) {
        return ((LoginFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame)).getBinding().loginWebview;
    }

    /** Plays the WebView: posts avgeek to the sign-in form the screen loaded and follows its redirect. */
    private static String signIn(ActivityController<LoginActivity> controller) throws Exception {
        WebView webView = webView(controller);
        String page = shadowOf(webView).getLastLoadedUrl();
        HttpsURLConnection post = (HttpsURLConnection) new URL(page).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write("username=avgeek&password=contrails9".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        CookieManager.getInstance().setCookie(page, post.getHeaderField("Set-Cookie"));
        shadowOf(webView).getWebViewClient().onPageStarted(webView, new URL(new URL(page), post.getHeaderField("Location")).toString(), null);
        return CookieManager.getInstance().getCookie(page);
    }

    @Test
    public void theSuccessPathOnAnotherHostSignsNoOneIn() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            WebView webView = webView(controller);
            String foreign = "https://elsewhere.example/mobile-android-login-success";
            CookieManager.getInstance().setCookie(foreign, "session_id=elsewhere");
            shadowOf(webView).getWebViewClient().onPageStarted(webView, foreign, null);
            assertEquals("the sign-in page stays", View.VISIBLE, webView.getVisibility());
        }
    }

    @Test
    public void signingInFromTheDrawerShowsTheAccountsAircraftUntilLogout() throws Exception {
        try (ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup()) {
            start.get().mDrawerList.performItemClick(null, 5, 5);
            Intent login = shadowOf(start.get()).getNextStartedActivity();
            Intent main;
            try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
                String cookie = signIn(controller);
                Waits.until("the main screen", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
                main = shadowOf(controller.get()).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
                assertEquals(cookie, sessionPrefs().getString("session_storage_key", null));
                assertEquals("avgeek", MyListsSignedInTest.sessionManager().getAccessToken().getClaim("username").asString());
            }
            try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup()) {
                MyAircraftGridFragment grid = MyListsSignedInTest.fromDrawer(controller.get(), MyAircraftGridFragment.class);
                Waits.until("avgeek's aircraft", () -> grid.mAllTask == null && idents(grid).contains("DAL456"));
                MyListsSignedInTest.addAircraft(grid, "N172SP");
                grid.onRefresh();
                Waits.until("the added aircraft", () -> grid.mAllTask == null && idents(grid).contains("N172SP"));

                // The drawer's Log out ends the session.
                controller.get().mDrawerList.performItemClick(null, 5, 5);
                Waits.until("the logout", () -> !MyListsSignedInTest.sessionManager().loggedIn && !Session.isLive());
                assertFalse(MyListsSignedInTest.sessionManager().doesSessionExist());
            }
        }
    }

    @Test
    public void aWebSignInLetsTheFlightDetailsAddToTheAccountAndOpenTheAlertEditor() throws Exception {
        String cookie;
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            cookie = signIn(controller);
            assertEquals(MainActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
        }
        try (ActivityController<FlightDetailsActivity> controller = FlightDetailActionsTest.details(FlightDetailActionsTest.flight("UAL532"))) {
            controller.get().findViewById(R.id.fab_add).performClick();
            Waits.until("UAL532 in avgeek's list", () -> MyListsSignedInTest.serverAircraft(cookie).contains("UAL532"));
            controller.get().findViewById(R.id.fab_alert).performClick();
            assertEquals(FlightAlertActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
        }
    }

    private static String idents(MyAircraftGridFragment grid) {
        StringBuilder idents = new StringBuilder();
        for (Object item : grid.mItems) idents.append(((FlightItem) item).getIdent()).append(' ');
        return idents.toString();
    }

    @Test
    @SuppressWarnings("removal")
    public void unauthorizedResponseClearsTheSession() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            String cookie = signIn(controller);
            SessionManager sessionManager = MyListsSignedInTest.sessionManager();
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
