/*
 * Launches SplashActivity from the package's launch intent and checks where it leads: on to
 * MainActivity, or to a stop on a message in splash_primary_message. Setup decides the outcome.
 * connect() gives Robolectric a validated network, the StubServer's minimum app version decides
 * the upgrade case, and a prior sign-in decides the session-restore case. The @After hook sets the
 * minimum version back to 5.0.0 so a raised value cannot leak into later tests. connect() is
 * public so PushTest can open the splash in the same connected state.
 */
package com.pelrivan.android.liveFlightTracker.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.login.FormLoginTest;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
import com.pelrivan.android.liveFlightTracker.persistent.User;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * The start: the splash checks the connection, the app version and a saved session on the stand-in
 * server, then opens the main screen; or it stops on the upgrade-required, no-connection or
 * session-not-restored message.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @BeforeClass
    public static void startServer() {
        // Called only so the server is running before the first test; the returned instance is not
        // kept.
        StubServer.get();
    }

    @After
    public void resetServer() {
        // Reset after every test, so a 99.0.0 left over from the upgrade test cannot stop later
        // starts on the upgrade message.
        StubServer.get().setMinimumAppVersion("5.0.0");
    }

    /** A device on a working network: Robolectric's default network is not validated. */
    public static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // INTERNET alone describes a network that is not validated, which the splash treats as no
        // connection, as noConnectionShowsTheMessage shows.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Replaces the capabilities of the current active network, which is the one the splash's
        // check sees.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent is used instead of a bare intent, so the splash starts with
        // the action and category of a launcher tap.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void startReachesTheMainScreen() throws Exception {
        connect();
        launch();
        // The splash moves on only after its server checks, so the test waits for the next started
        // intent.
        Intent next = Waits.nextStarted();
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The content frame is present only once MainActivity has got through onCreate with its
        // layout.
        assertNotNull(main.findViewById(R.id.content_frame));
    }

    @Test
    public void upgradeRequiredStopsOnTheUpgradeMessage() throws Exception {
        // 99.0.0 is above the app's version, so the version check fails.
        StubServer.get().setMinimumAppVersion("99.0.0");
        connect();
        Activity splash = launch();
        TextView message = splash.findViewById(R.id.splash_primary_message);
        Waits.until(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(message.getText().toString(), message.getText().toString().contains("no longer supported"));
        TextView button = splash.findViewById(R.id.splash_primary_button);
        assertEquals("Update", button.getText().toString());
        // Nothing has been started while the message shows, so the splash has not moved on to the
        // main screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        button.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Tapping Update both opens a VIEW intent and finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRestartRestoresTheSessionUntilTheServerEndsIt() throws Exception {
        connect();
        App.sIsConnected = true;
        FormLoginTest.signIn("pilotpat", "skyhigh42");
        // Kept so its session cookie can be sent with the server-side sign-out below.
        SessionManager sessionManager = ((App) RuntimeEnvironment.getApplication()).sessionManager;
        launch();
        Intent next = Waits.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The restored user is the one the sign-in stored, with id 1001.
        assertEquals(1001, User.retrieve().mUserId);

        // The server ends the session (as when it expires): the next start says so and goes on signed out.
        HttpsURLConnection signOut = (HttpsURLConnection) new URL(
                "https://" + System.getProperty("service_host") + "/api/v2/auth/signout").openConnection();
        // The sign-out goes straight to the server with the app's cookie, so only the server's
        // record ends and the app still holds the session at the next start.
        signOut.setRequestProperty("Cookie", sessionManager.getSessionCookie());
        assertEquals(200, signOut.getResponseCode());
        // This second launch finds that the server no longer knows the session.
        Activity splash = launch();
        TextView message = splash.findViewById(R.id.splash_primary_message);
        Waits.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.splash_no_login), message.getText().toString());
        // The splash clears the old session everywhere it is held: in the manager, in Session's
        // live flag and in the stored user id, which drops to 0.
        assertFalse(sessionManager.doesSessionExist());
        assertFalse(Session.isLive());
        assertEquals("the user id Settings shows is forgotten", 0, User.retrieve().mUserId);
    }

    @Test
    public void noConnectionShowsTheMessage() throws Exception {
        // Robolectric's default network is not validated.
        Activity splash = launch();
        // Without connect() the default network is not validated, so the splash shows the
        // no-connection text and starts nothing.
        TextView message = splash.findViewById(R.id.splash_primary_message);
        Waits.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.splash_no_connection), message.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
