/*
 * Robolectric tests that open FlightDetailsActivity with a flight fetched from the stub server,
 * then drive its menu items and buttons. Each test checks which screen an action starts and with
 * what extras, or what it stores. flight() fetches, details() builds the activity and waits for
 * the detail view, optionsMenu() creates the options menu by hand, and nextStarted() takes the
 * next started intent and checks its target. Every test sets App.sIsConnected first and closes its
 * controller; a test that stores a session id in App.sPrefs removes it again in finally.
 */
package com.pelrivan.android.liveFlightTracker.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.FlightAlertActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity;
import com.pelrivan.android.liveFlightTracker.activities.WebViewActivity;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.fragments.FlightTimesDialogFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The flight details' actions (menu and buttons of FlightDetailFragment), on the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailActionsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void online() {
        // The static flag is set before each test, so no test depends on a value another test left
        // behind.
        App.sIsConnected = true;
    }

    public static FlightItem flight(String ident) throws Exception {
        // Requests one track for the ident and returns the first flight; get(0) throws if the
        // server returns no flights.
        return PelriVanApi.getTracksForIdent(ident, 1, "", true).getFlights().get(0);
    }

    /** The details screen as a search opens it, with its details shown. */
    public static ActivityController<FlightDetailsActivity> details(FlightItem flight) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class).putExtra("flight_extra", flight);
        // setup() runs create, start and resume, but the flight details arrive later.
        ActivityController<FlightDetailsActivity> controller = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup();
        // Waiting for R.id.name makes sure the detail view is in place before any test taps its
        // buttons.
        Waits.until("details shown", () -> controller.get().findViewById(R.id.name) != null);
        return controller;
    }

    /** The details' options menu, as the action bar creates it. */
    private static RoboMenu optionsMenu(FlightDetailsActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Calling onCreatePanelMenu fills the RoboMenu as the action bar would, so items can be
        // found and selected without a real action bar.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private static Intent nextStarted(FlightDetailsActivity activity, Class<?> screen) {
        // Fails the test if the next started intent targets any screen other than the one given.
        Intent started = Waits.nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void shareOffersTheFlightLink() throws Exception {
        FlightItem flight = flight("UAL123");
        try (ActivityController<FlightDetailsActivity> controller = details(flight)) {
            FlightDetailsActivity activity = controller.get();
            RoboMenu menu = optionsMenu(activity);
            // onPreparePanel runs before isVisible is checked, so the item's visibility is the one
            // the prepared menu shows.
            activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            assertTrue("share in the menu", menu.findItem(R.id.action_share).isVisible());
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_share));
            // Sharing goes through a chooser, so the shared text is read from the intent nested in
            // EXTRA_INTENT; it must end with the flight's id.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(flight.getFaFlightID()));
        }
    }

    @Test
    public void flightWebPageOpensTheFlightsPageInTheApp() throws Exception {
        FlightItem flight = flight("UAL123");
        try (ActivityController<FlightDetailsActivity> controller = details(flight)) {
            FlightDetailsActivity activity = controller.get();
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, optionsMenu(activity).findItem(R.id.action_track));
            Intent page = nextStarted(activity, WebViewActivity.class);
            // Only the tail of the URL is checked, so the host the page is loaded from is not
            // fixed here.
            assertTrue(page.getStringExtra("url").endsWith("/live/flight/id/" + flight.getFaFlightID()));
        }
    }

    @Test
    public void addSignedOutStoresTheAircraftOnTheDevice() throws Exception {
        // commit() writes the removal before the activity starts, so the screen opens signed out
        // and the add button stores the aircraft on the device.
        App.sPrefs.edit().remove("session_id").commit();
        try (ActivityController<FlightDetailsActivity> controller = details(flight("UAL532"))) {
            View add = controller.get().findViewById(R.id.fab_add);
            add.performClick();
            // Exactly one row with identity UAL532 means the click stored the aircraft once.
            try (Cursor stored = controller.get().getContentResolver().query(MyAircraft.CONTENT_URI, null, "identity = ?", new String[]{"UAL532"}, null)) {
                assertEquals(1, stored.getCount());
            }
            // The add button must be hidden once the aircraft is stored.
            assertEquals(View.GONE, add.getVisibility());
        }
    }

    @Test
    public void alertSignedInOpensTheEditorOnTheAccountsAlert() throws Exception {
        // Signs in through the API and stores the session id, so the alert button opens the alert
        // held by the account; finally removes it so later tests start signed out.
        App.sPrefs.edit().putString("session_id", PelriVanApi.login("pilotpat", "skyhigh42").getSid()).commit();
        try (ActivityController<FlightDetailsActivity> controller = details(flight("UAL123"))) {
            controller.get().findViewById(R.id.fab_alert).performClick();
            MyAlertItem alert = nextStarted(controller.get(), FlightAlertActivity.class).getParcelableExtra("alert_extra");
            assertEquals("UAL123", alert.getIdent());
            assertEquals("the account's two channels, not the default one", 2, alert.getChannels().size());
        } finally {
            App.sPrefs.edit().remove("session_id").commit();
        }
    }

    @Test
    public void scheduleOpensTheFlightsOfTheIdent() throws Exception {
        FlightItem flight = flight("UAL123");
        try (ActivityController<FlightDetailsActivity> controller = details(flight)) {
            controller.get().findViewById(R.id.fab_schedule).performClick();
            Intent schedule = nextStarted(controller.get(), FlightScheduleActivity.class);
            // The schedule screen gets every flight of the ident (two here) in flight_schedule,
            // plus the shown flight's id in current_flight_id.
            TrackIdentStruct flights = schedule.getParcelableExtra("flight_schedule");
            assertEquals(2, flights.getFlights().size());
            assertTrue(flights.getFlights().stream().allMatch(f -> "UAL123".equals(f.getIdent())));
            assertEquals(flight.getFaFlightID(), schedule.getStringExtra("current_flight_id"));
        }
    }

    @Test
    public void inboundRowOpensTheInboundFlight() throws Exception {
        // AAL789's details must show an inbound row, whose flight is UAL532.
        try (ActivityController<FlightDetailsActivity> controller = details(flight("AAL789"))) {
            FlightDetailsActivity activity = controller.get();
            Waits.until("inbound row", () -> activity.findViewById(R.id.inbound_wrapper).getVisibility() == View.VISIBLE);
            // A tap is ignored while the row's own fetch runs again after the details refresh.
            Intent[] started = new Intent[1];
            // Each poll taps the row again and checks for a started intent; polling stops at the
            // first one, which is kept in started[0] for the checks below.
            Waits.until("inbound details", () -> {
                activity.findViewById(R.id.inbound).performClick();
                return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
            });
            assertEquals(FlightDetailsActivity.class.getName(), started[0].getComponent().getClassName());
            FlightItem inbound = started[0].getParcelableExtra("flight_extra");
            assertEquals("UAL532", inbound.getIdent());
        }
    }

    @Test
    public void departureTimeShowsTheTimesDialog() throws Exception {
        try (ActivityController<FlightDetailsActivity> controller = details(flight("UAL123"))) {
            controller.get().findViewById(R.id.orig_time).performClick();
            // The times dialog is a child of the fragment in alt_details_frame, not of the
            // activity, so that fragment's child fragment manager is searched.
            Fragment map = controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
            // Passes only once a FlightTimesDialogFragment is attached and its dialog is actually
            // showing.
            Waits.until("times dialog", () -> map.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof FlightTimesDialogFragment && ((FlightTimesDialogFragment) f).getDialog().isShowing()));
        }
    }
}
