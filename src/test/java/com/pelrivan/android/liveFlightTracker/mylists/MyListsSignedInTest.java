/*
 * Drives the My Lists grids and the flight alert editor against the stub server, each test with a
 * freshly registered and signed-in account. Each test builds the real activity and reaches the
 * grid fragment through the drawer. It then works the fragment's dialogs and action mode, and
 * waits until both the fragment's fields and the server's copy of the account agree. Server checks
 * are direct HTTPS calls that reuse the session id the app keeps in its preferences, so they only
 * reflect the account after sign-in has stored it. Several helpers are public or package-visible
 * so the signed-out tests reuse the same add, discard and hosting steps.
 */
package com.pelrivan.android.liveFlightTracker.mylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightAlertActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.flight.FlightDetailActionsTest;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment;
import com.pelrivan.android.liveFlightTracker.fragments.BaseMyPelriVanFragment;
import com.pelrivan.android.liveFlightTracker.fragments.FlightAlertFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAirportsGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAlertsGridFragment;
import com.pelrivan.android.liveFlightTracker.login.FormLoginTest;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertListing;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

/**
 * The user's lists and the alert editor, signed in, on the web-service stand-in: each test signs
 * up a fresh account, so its lists start empty under the free (basic) limit of 5.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsSignedInTest {
    /**
     * Appended to every generated user name, so two sign-ups that land on the same nanoTime
     * remainder still differ. Being static, it keeps counting across all tests in the class.
     */
    private static int sUser;

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    /** A new account on the stand-in, signed in through the form login screen. */
    @Before
    public void signIn() throws Exception {
        // The modulo keeps the name short. For example, a nanoTime of 1234567890123 gives
        // 67890123, and with sUser 0 the name is "mylists67890123_0".
        String name = "mylists" + System.nanoTime() % 100000000 + "_" + (sUser++);
        // The cookie argument is null, so if App.sPrefs still holds an earlier test's session id,
        // call attaches it. The registration response is not inspected; sign-in below is what
        // proves the account exists.
        call("RegisterUser?username=" + name + "&password=secret99&email=" + name + "@example.com&first_name=My&last_name=Lists", null);
        // Set before signing in so the app treats the network as available for the login and the
        // grids' loads.
        App.sIsConnected = true;
        FormLoginTest.signIn(name, "secret99");
    }

    @Test
    public void aircraftAreAddedAndRemovedFromTheGrid() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAircraftGridFragment grid = fromDrawer(controller.get(), MyAircraftGridFragment.class);
            // A null mAllTask together with an enabled add button means the grid's first load has
            // finished. This keeps a later add from being overtaken by that load.
            Waits.until(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            addAircraft(grid, "N172SP");
            // The add alone is not waited on here. onRefresh reloads the list from the account, so
            // mItems ends up holding what the server stored.
            grid.onRefresh();
            Waits.until(() -> grid.mAllTask == null && grid.mItems.size() == 1);
            assertEquals("N172SP", ((FlightItem) grid.mItems.get(0)).getIdent());

            discardFirst(grid);
            // Checks both the grid and the server, so the discard has to reach the account and not
            // just leave the view.
            Waits.until(() -> grid.mAllTask == null && grid.mItems.isEmpty() && serverAircraft().isEmpty());
        }
    }

    @Test
    public void theFreeLimitStopsAnAircraftAddPastIt() throws Exception {
        // Fills the account to the free limit of 5 through the API before the screen opens, so the
        // grid's first load already sees five aircraft.
        PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.add, new String[]{"N1A", "N2B", "N3C", "N4D", "N5E"});
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAircraftGridFragment grid = fromDrawer(controller.get(), MyAircraftGridFragment.class);
            Waits.until(() -> grid.mAllTask == null && grid.mItems.size() == 5);

            addAircraft(grid, "N6F");
            Waits.until(() -> dialogTitled(R.string.dialog_account_limit_reached_title));
            // The server lists the idents space-separated, so "N1A N2B N3C N4D N5E" splits into 5.
            // A sixth would give 6 and fail the limit check.
            assertEquals(5, serverAircraft().split(" ").length);
            assertFalse(serverAircraft().contains("N6F"));
            // its Upgrade offers the upgrades
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Only the grid's child fragments are searched, so the upgrades dialog must be shown
            // as a child of the grid fragment.
            Waits.until("the upgrades", () -> upgradesShown(grid));
        }
    }

    @Test
    public void theFreeLimitStopsAnAirportAddFromItsDetailsAndOffersTheUpgrades() throws Exception {
        // Five airports reach the free limit, so the add of KSFO below must be refused.
        PelriVanApi.updateMyAirports(PelriVanApi.MyPelriVanOperation.add, new String[]{"KLAX", "KJFK", "KORD", "KATL", "KSEA"});
        AirportItem airport = new AirportItem();
        airport.setIcao("KSFO");
        airport.setAirportWeather(PelriVanApi.getAirportWeather("KSFO"));
        airport.setAirportBoards(PelriVanApi.getAirportBoards("KSFO"));
        // The airport details screen takes its airport from InMemoryCache.extra under
        // "airport_extra". Weather and boards are therefore fetched and the item cached before the
        // activity is built.
        InMemoryCache.extra.put("airport_extra", airport);
        try (ActivityController<AirportDetailsActivity> controller = Robolectric.buildActivity(AirportDetailsActivity.class).setup()) {
            Fragment details = controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
            // The menu click is only meaningful once the details fragment has a view. Until then
            // the screen is still being set up.
            Waits.until(() -> details.getView() != null);
            shadowOf(controller.get()).clickMenuItem(R.id.menu_important);
            Waits.until(() -> dialogTitled(R.string.dialog_account_limit_reached_title));
            // Read back from the server, so a refused add must not have been stored for the
            // account.
            assertFalse(PelriVanApiCalls.airports().contains("KSFO"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // As with the aircraft grid, the upgrades are looked for among the details fragment's
            // children.
            Waits.until("the upgrades", () -> upgradesShown(details));
        }
    }

    @Test
    public void anAirportPickedInTheAddDialogIsAddedToTheAccount() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAirportsGridFragment grid = fromDrawer(controller.get(), MyAirportsGridFragment.class);
            Waits.until(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            grid.mFabAdd.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Runs the dialog's pending main-thread work before its button state is checked.
            idle();
            // The positive button starts disabled: nothing has been picked yet.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            // The dropdown's pick (its rows come from the local airports table).
            grid.mAirport = new Airport();
            // Sets the pick field directly instead of driving the dropdown. Enabling the button by
            // hand stands in for what a dropdown pick would enable.
            grid.mAirport.setIcao("KSEA");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polled rather than asserted once, because the add reaches the server asynchronously.
            Waits.until(() -> PelriVanApiCalls.airports().contains("KSEA"));
        }
    }

    @Test
    public void anAlertIsCreatedEditedAndDeleted() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAlertsGridFragment grid = fromDrawer(controller.get(), MyAlertsGridFragment.class);
            Waits.until(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            // Create: + opens the editor on a new alert.
            grid.mFabAdd.performClick();
            // Robolectric records a started activity without launching it. The editor is therefore
            // built by hand from the recorded intent, so it receives the same extras the grid
            // sent.
            Intent intent = waitForEditor(controller);
            try (ActivityController<FlightAlertActivity> editor = Robolectric.buildActivity(FlightAlertActivity.class, intent).setup()) {
                FlightAlertFragment form = editorForm(editor);
                ((RadioButton) form.requireView().findViewById(R.id.tail)).setChecked(true);
                ((CheckBox) form.requireView().findViewById(R.id.email)).setChecked(true);
                // Empty field: with no tail number the alert cannot be saved.
                assertFalse(form.mSaveButton.isEnabled());
                form.mFlightNumberView.setText("N172SP");
                assertTrue(form.mSaveButton.isEnabled());
                form.mSaveButton.performClick();
                // The editor finishes itself once the save completes, so finishing is the signal
                // that the alert was written before the API is queried.
                Waits.until(() -> editor.get().isFinishing());
            }
            FlightAlertListing alerts = PelriVanApi.getAlerts();
            assertEquals(1, alerts.getAlerts().size());
            MyAlertItem created = alerts.getAlerts().get(0);
            assertEquals("N172SP", created.getIdent());
            // An alert saved without picking a single day has a start date of 0.
            assertEquals(0, created.getDateStart());

            // Edit: the alert tapped in the grid opens in the editor; it becomes a one-day alert.
            Waits.until(() -> grid.mAllTask == null && grid.mItems.size() == 1);
            // Calls the grid's click handler directly with a null view. Position 0 is the only
            // alert in the grid.
            grid.onGridItemClick(grid.mGridView, null, 0, 0);
            intent = waitForEditor(controller);
            try (ActivityController<FlightAlertActivity> editor = Robolectric.buildActivity(FlightAlertActivity.class, intent).setup()) {
                FlightAlertFragment form = editorForm(editor);
                assertEquals("N172SP", ((TextView) form.requireView().findViewById(R.id.name)).getText().toString());
                // Choosing a single day gives the alert a start date. Below, the same alert id
                // with a start date above 0 shows the save edited the alert rather than creating
                // another.
                form.mSingleRadio.setChecked(true);
                form.mSaveButton.performClick();
                Waits.until(() -> editor.get().isFinishing());
            }
            alerts = PelriVanApi.getAlerts();
            assertEquals(1, alerts.getAlerts().size());
            assertEquals(created.getAlertId(), alerts.getAlerts().get(0).getAlertId());
            assertTrue(alerts.getAlerts().get(0).getDateStart() > 0);

            // Delete: long press, then the discard action.
            grid.onRefresh();
            Waits.until(() -> grid.mAllTask == null && grid.mItems.size() == 1);
            discardFirst(grid);
            // The null check guards the first getAlerts call, and the second call reads the list.
            // The grid must also empty, not just the server.
            Waits.until(() -> PelriVanApi.getAlerts() != null && PelriVanApi.getAlerts().getAlerts().isEmpty() && grid.mItems.isEmpty());
        }
    }

    @Test
    public void aFlightsDefaultAlertWithThePushChannelIsSavedWithoutAPushDevice() throws Exception {
        // FlightDetailActionsTest.details builds the flight details screen for a UAL123 flight.
        // The try-with-resources closes it at the end.
        try (ActivityController<FlightDetailsActivity> details = FlightDetailActionsTest.details(FlightDetailActionsTest.flight("UAL123"))) {
            details.get().findViewById(R.id.fab_alert).performClick();
            try (ActivityController<FlightAlertActivity> editor = Robolectric.buildActivity(FlightAlertActivity.class, waitForEditor(details)).setup()) {
                FlightAlertFragment form = editorForm(editor);
                // The alert this screen opens has the push channel checked by default, yet the
                // save below is expected to succeed.
                assertTrue("the default alert's push channel", form.mPushNotices.isChecked());
                ((CheckBox) form.requireView().findViewById(R.id.email)).setChecked(true);
                form.mSaveButton.performClick();
                Waits.until(() -> editor.get().isFinishing());
            }
        }
        // Checked after both screens are closed: the first alert on the account must be for the
        // flight the details screen showed.
        assertEquals("UAL123", PelriVanApi.getAlerts().getAlerts().get(0).getIdent());
    }

    // --- helpers ---

    private static final class PelriVanApiCalls {
        /**
         * Returns the account's airports as the server reports them, or "" if the call throws.
         * Callers using contains therefore just see no match.
         */
        static String airports() {
            try {
                return PelriVanApi.trackMyAirports().getMyairports();
            } catch (Exception e) {
                return "";
            }
        }
    }

    private static String serverAircraft() {
        // Passing null lets call fall back to the session id the app has stored.
        return serverAircraft(null);
    }

    /** The account's My Aircraft on the stand-in: the cookie's, or without one the form login's. */
    public static String serverAircraft(String cookie) {
        // Any failure, including a missing JSON field, becomes an AssertionError that fails the
        // test.
        try {
            // Reads the text at TrackMyAircraftResult.myaircraft in the response.
            return call("TrackMyAircraft", cookie).get("TrackMyAircraftResult").get("myaircraft").asText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Issues a GET to /mapi/v13 on the host named by the service_host system property and parses
     * the body as JSON. An explicit cookie wins. Otherwise the session id stored in App.sPrefs is
     * sent, and with neither the request goes without a cookie.
     */
    private static JsonNode call(String pathAndQuery, String cookie) throws Exception {
        // App.sPrefs may still be null before the app has set it up. In that case no session is
        // sent.
        String sid = App.sPrefs == null ? null : App.sPrefs.getString("session_id", null);
        if (cookie == null && sid != null) cookie = "session_id=" + sid;
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + System.getProperty("service_host") + "/mapi/v13/" + pathAndQuery).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // For an error status, getInputStream throws instead of returning a stream, so a failed
        // request surfaces as an exception to the caller.
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    private static boolean upgradesShown(Fragment host) {
        // Only the host's direct child fragments are searched, not the activity's fragment
        // manager.
        return host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AvailableUpgradesDialogFragment);
    }

    public static SessionManager sessionManager() {
        return ((App) RuntimeEnvironment.getApplication()).sessionManager;
    }

    /** Opens My lists from the main screen's drawer and finds the tab's fragment. */
    public static <F extends Fragment> F fromDrawer(MainActivity main, Class<F> type) {
        // Position 1 in the drawer list is the entry treated as My lists. The click is handled on
        // the main looper, so the idle below lets the fragment transaction run.
        main.mDrawerList.performItemClick(null, 1, 1);
        idle();
        // My lists sits in content_frame, and its tabs are that fragment's children. The first
        // child of the requested type is returned.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is not in My lists");
    }

    static <F extends Fragment> F host(ActivityController<MainActivity> controller, F fragment) {
        // commitNow attaches the fragment synchronously. The idle then runs the work it posts,
        // such as the start of its first load.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    public static void addAircraft(MyAircraftGridFragment grid, String ident) {
        grid.mFabAdd.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // The add button stays disabled until an ident is typed. The next assertion shows that
        // typing alone enables it.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.ident)).setText(ident);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the add's posted work run before the caller waits on the grid or the server.
        idle();
    }

    static void discardFirst(BaseMyPelriVanFragment grid) {
        // Calls the long-click listener directly to start the action mode on the first item,
        // without a real view.
        grid.mGridView.getOnItemLongClickListener().onItemLongClick(grid.mGridView, null, 0, 0);
        idle();
        assertNotNull(grid.mActionMode);
        MenuItem discard = grid.mActionMode.getMenu().findItem(R.id.menu_discard);
        // Invokes the discard action through the fragment's own handler rather than through the
        // menu's UI.
        grid.onActionItemClicked(grid.mActionMode, discard);
        idle();
    }

    private static Intent waitForEditor(ActivityController<?> controller) {
        // Returns the next intent the activity started and fails unless it targets the alert
        // editor.
        Intent started = Waits.nextStarted();
        assertEquals(FlightAlertActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static FlightAlertFragment editorForm(ActivityController<FlightAlertActivity> editor) {
        // Lets the editor's fragment transaction run, so the form is present in alt_details_frame.
        idle();
        return (FlightAlertFragment) editor.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
    }

    private static boolean dialogTitled(int title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so an older dismissed dialog cannot match the title.
        if (d == null || !d.isShowing()) return false;
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        // Compares the resolved string with the title view's text. contentEquals takes any
        // CharSequence, including styled text.
        return t != null && RuntimeEnvironment.getApplication().getString(title).contentEquals(t.getText());
    }

    private static void idle() {
        // Runs every task queued on the main looper. Without this, dialogs, clicks and
        // transactions would stay pending under Robolectric's paused looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
