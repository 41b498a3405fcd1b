/*
 * Robolectric tests of the form login screen against StubServer: registering, signing in, the
 * signed-in state, logout, the forgot-password page and the form's field errors. Tests type into
 * the EditTexts by id, click the form's buttons and then wait with Waits.until for the screen to
 * finish, a broadcast, a dialog or an error. The signed-in state is checked in three places:
 * Session.isLive, the SessionManager's loggedIn flag and the username the server reports through
 * getUserSettings. signIn is public and static so tests in other classes can reach a signed-in
 * state the same way.
 */
package com.pelrivan.android.liveFlightTracker.login;

import com.pelrivan.android.liveFlightTracker.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.LoginActivity;
import com.pelrivan.android.liveFlightTracker.activities.WebViewActivity;
import com.pelrivan.android.liveFlightTracker.content.MyAirports;
import com.pelrivan.android.liveFlightTracker.fragments.LoginFragment;
import com.pelrivan.android.liveFlightTracker.fragments.RegisterFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mylists.MyListsSignedInTest;
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
import com.pelrivan.android.liveFlightTracker.session.SignOut;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The form login screen (activities.LoginActivity, as FlightDetailFragment opens it): register,
 * log in, the logged-in state the server sees, logout, the in-app forgot-password page, and the
 * form's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class FormLoginTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void online() {
        App.sIsConnected = true;
    }

    /**
     * Sets the text directly, with no key events, which is enough for the form to read it on the
     * click.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(LoginActivity activity, int id) {
        // Null when the field has no error set.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Signs in through the form login screen, as a flight's "Log in required" dialog opens it. */
    public static void signIn(String username, String password) {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            type(activity, R.id.username, username);
            type(activity, R.id.password, password);
            activity.findViewById(R.id.sign_in_button).performClick();
            Waits.until("login to close the screen", activity::isFinishing);
        }
    }

    @Test
    public void registerSignsTheNewUserIn() throws Exception {
        // The suffix is the nanosecond clock modulo one million, 0 to 999999, e.g. "lander123456",
        // so reruns are unlikely to hit a username the server already holds.
        String username = "lander" + (System.nanoTime() % 1_000_000);
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            register(activity, username);

            Waits.until("registration to close the screen", activity::isFinishing);
            assertTrue(Session.isLive());
            assertTrue(MyListsSignedInTest.sessionManager().loggedIn);
            // The server reporting the new username shows the session belongs to the user just
            // registered.
            assertEquals(username, PelriVanApi.getUserSettings().getUsername());
        }
    }

    private static void register(LoginActivity activity, String username) {
        activity.findViewById(R.id.register_button).performClick();
        // The register button swaps a RegisterFragment into the same frame; the wait covers the
        // fragment transaction being committed later.
        Waits.until("the register form", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.alt_details_frame) instanceof RegisterFragment);
        // The register form reuses the username and password ids of the login form.
        type(activity, R.id.username, username);
        type(activity, R.id.first_name, "Lena");
        type(activity, R.id.last_name, "Lander");
        type(activity, R.id.email_address, username + "@example.org");
        type(activity, R.id.password, "runway77");
        ((CheckBox) activity.findViewById(R.id.terms)).setChecked(true);
        // The same button id now submits the filled register form.
        activity.findViewById(R.id.register_button).performClick();
    }

    @Test
    public void registeringWhileTheServiceCannotBeReachedOffersARetry() {
        // The service host is a JVM-wide property, so the original is kept and restored in finally
        // for the tests that follow.
        String host = System.getProperty("service_host");
        // Port 1 on the loopback address is used so the registration request cannot connect.
        System.setProperty("service_host", "127.0.0.1:1");
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            register(controller.get(), "offline" + (System.nanoTime() % 1_000_000));
            Waits.until("the communication error", () -> ShadowDialog.getLatestDialog() != null);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_communication_error_msg), String.valueOf(message.getText()));
        } finally {
            System.setProperty("service_host", host);
        }
    }

    @Test
    public void aRecreatedLoginScreenKeepsOneForm() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // recreate() destroys and rebuilds the activity; a restored fragment plus one added
            // again in onCreate would give two, and exactly one is expected.
            controller.recreate();
            assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoginFragment).count());
        }
    }

    @Test
    public void formLoginShowsTheLoggedInStateAndLogoutEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> broadcasts = new ArrayList<>();
        // Both actions go to one receiver, which records each action name in order of arrival.
        IntentFilter filter = new IntentFilter("com.pelrivan.android.liveFlightTracker.LOGIN");
        filter.addAction("com.pelrivan.android.liveFlightTracker.LOGOUT");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);

        // An airport saved while signed out is uploaded to the account (ADDOVERFLOW) at login.
        ContentValues saved = new ContentValues();
        // An airport saved locally through the MyAirports provider while no one is signed in.
        saved.put("code", "KSFO");
        app.getContentResolver().insert(MyAirports.CONTENT_URI, saved);

        signIn("pilotpat", "skyhigh42");
        Waits.until("the LOGIN broadcast", () -> broadcasts.contains("com.pelrivan.android.liveFlightTracker.LOGIN"));
        assertTrue(Session.isLive());
        assertTrue(MyListsSignedInTest.sessionManager().loggedIn);
        assertEquals("pilotpat", PelriVanApi.getUserSettings().getUsername());
        // After login the airport is in the account's list on the server.
        assertTrue(PelriVanApi.trackMyAirports().getMyairports().contains("KSFO"));
        try (Cursor local = app.getContentResolver().query(MyAirports.CONTENT_URI, null, null, null, null)) {
            // The local table is empty afterwards, so the airport was moved to the account, not
            // copied.
            assertEquals(0, local.getCount());
        }

        // Signs out with the same SessionManager the test checks afterwards.
        SignOut.signOut(app, MyListsSignedInTest.sessionManager());
        Waits.until("the LOGOUT broadcast", () -> broadcasts.contains("com.pelrivan.android.liveFlightTracker.LOGOUT"));
        assertFalse(Session.isLive());
        assertFalse(MyListsSignedInTest.sessionManager().loggedIn);
        // The server reports an empty username once the session has ended.
        assertEquals("", PelriVanApi.getUserSettings().getUsername());
    }

    @Test
    public void forgotPasswordOpensTheInAppPage() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            controller.get().findViewById(R.id.forgot).performClick();
            // The click must start WebViewActivity at once; getNextStartedActivity is read without
            // waiting.
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("url");
            assertNotNull(url);
            try (ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup()) {
                // The WebView is taken as the first child of the activity's content view.
                WebView webView = (WebView) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0);
                // The page loaded must be the url extra turned into a full service address by
                // SharedHttpClient.serviceUrl.
                assertEquals(SharedHttpClient.serviceUrl(url), shadowOf(webView).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheirErrors() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            // A username of a single space counts as empty, so the input is treated as required
            // after trimming.
            type(activity, R.id.username, " ");
            type(activity, R.id.password, "");
            activity.findViewById(R.id.sign_in_button).performClick();
            // Both fields carry the error after one click, so the form checks every field rather
            // than stopping at the first.
            assertEquals(app.getString(R.string.error_field_required), String.valueOf(error(activity, R.id.username)));
            assertEquals(app.getString(R.string.error_field_required), String.valueOf(error(activity, R.id.password)));

            type(activity, R.id.username, "pilotpat");
            type(activity, R.id.password, "wrong-password");
            activity.findViewById(R.id.sign_in_button).performClick();
            // The wrong password is only known from the server's answer, so its error appears
            // later and is waited for.
            Waits.until("the password error", () -> error(activity, R.id.password) != null);
            assertEquals(app.getString(R.string.error_incorrect_password), String.valueOf(error(activity, R.id.password)));
            // The username error from the first attempt is gone, the screen stays open and no
            // session was created.
            assertNull(error(activity, R.id.username));
            assertFalse(activity.isFinishing());
            assertFalse(Session.isLive());
        }
    }
}
