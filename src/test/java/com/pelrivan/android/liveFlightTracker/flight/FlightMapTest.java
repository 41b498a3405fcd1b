/*
 * Robolectric tests that open the flight details and flight map screens against StubServer and
 * check what they draw: the details' text lines, the track polyline and plane marker on the map
 * fragment's GoogleMap, the weather tile time of a past flight, and the empty states for a blocked
 * or unknown ident. The server is started once per class, and App.sIsConnected is set before each
 * test so the screens take their online path. Each test builds its activity with
 * ActivityController.setup() inside try-with-resources and then polls with Waits.until, since the
 * flight data arrives after setup returns. The helpers read views and map state and return null,
 * false or empty text instead of throwing while a screen is still loading.
 */
package com.pelrivan.android.liveFlightTracker.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightMapActivity;
import com.pelrivan.android.liveFlightTracker.fragments.FlightMapFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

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

/**
 * The flight details screen and the flight map, on the web-service stand-in and the maps stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightMapTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is discarded; the call is made only so the server is up before any
        // screen sends a request.
        StubServer.get();
    }

    @Before
    public void online() {
        // sIsConnected is static and shared by every test in the JVM, so it is set again before
        // each test instead of trusting what an earlier test left.
        App.sIsConnected = true;
    }

    /** A flight as a search finds it: the stand-in's current UAL123. */
    private static FlightItem searchedFlight() throws Exception {
        // Fetched through the API so the test holds the same FlightItem the server returns to a
        // search; get(0) throws if the list is empty.
        return PelriVanApi.getTracksForIdent("UAL123", 1, "", true).getFlights().get(0);
    }

    /**
     * Builds a flight that carries only its ident, which is also used as its flight ID, so the
     * screen has to fetch everything else itself.
     */
    private static FlightItem flightWithIdent(String ident) {
        FlightItem flight = new FlightItem();
        flight.setIdent(ident);
        flight.setFaFlightID(ident);
        return flight;
    }

    private static FlightMapFragment mapFragment(FragmentActivity activity) {
        // Both the details and the map activities host the map fragment in alt_details_frame; the
        // result is null before the fragment is attached, and the cast throws if another fragment
        // type sits there.
        return (FlightMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
    }

    /** The visible text lines of the details (FlightDetailFragment, over the map). */
    private static String detailsText(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        // Only these four lines are read, so the aircraft line has to be checked separately by
        // callers.
        for (int id : new int[] {R.id.name, R.id.status, R.id.orig_code, R.id.dest_code}) {
            TextView line = activity.findViewById(id);
            // Hidden or missing lines are skipped, so text left in a GONE view cannot satisfy a
            // wait.
            if (line != null && line.getVisibility() == View.VISIBLE) text.append(line.getText()).append('\n');
        }
        return text.toString();
    }

    private static boolean retrievalFailedShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog at all yet gives null here, and the method then answers false.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // True only when the newest dialog's standard message view shows exactly the
        // retrieval-failed string.
        return message != null && RuntimeEnvironment.getApplication().getString(R.string.dialog_retrieval_failed_msg).contentEquals(message.getText());
    }

    private static Polyline trackLine(FlightMapFragment fragment) {
        GoogleMap map = fragment == null ? null : fragment.getGMap();
        if (map == null) return null;
        // Only a line with at least two points counts as a plotted track; a map with no such line
        // gives null, as does a fragment or map not yet created.
        for (Polyline line : map.polylines) if (line.getPoints().size() > 1) return line;
        return null;
    }

    private static ActivityController<FlightDetailsActivity> details(FlightItem flight) {
        // The flight travels under "flight_extra", the key both the details and the map screens
        // are given it by in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class).putExtra("flight_extra", flight);
        // setup() drives the activity through create, start, resume and visible; the caller owns
        // the controller and closes it.
        return Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup();
    }

    @Test
    public void searchedFlightOpensItsDetailsWithTheTrackOnTheMap() throws Exception {
        FlightItem flight = searchedFlight();
        try (ActivityController<FlightDetailsActivity> controller = details(flight)) {
            FlightDetailsActivity activity = controller.get();
            // The track and the status text can arrive at different times, so the wait covers both
            // before any assertion reads them.
            Waits.until(() -> trackLine(mapFragment(activity)) != null && detailsText(activity).contains(flight.getStatus()));
            String text = detailsText(activity);
            assertTrue(text, text.contains("United Airlines 123"));
            assertTrue(text, text.contains(flight.getStatus()));
            assertTrue(text, text.contains("KSFO") && text.contains("KJFK"));
            // The aircraft line is not among detailsText's four ids, so it is read directly.
            assertEquals("the aircraft line", "Boeing 737-800 (B738)", ((TextView) activity.findViewById(R.id.aircraft)).getText().toString());
            assertNotNull("track plotted", trackLine(mapFragment(activity)));
        }
    }

    @Test
    public void mapScreenPlotsTheTrackAndThePlane() throws Exception {
        ArrayList<FlightItem> flights = new ArrayList<>();
        flights.add(searchedFlight());
        // putParcelableArrayListExtra requires FlightItem to be Parcelable; the map screen gets a
        // list, here of one flight.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightMapActivity.class).putParcelableArrayListExtra("flight_extra", flights);
        try (ActivityController<FlightMapActivity> controller = Robolectric.buildActivity(FlightMapActivity.class, intent).setup()) {
            FlightMapFragment fragment = mapFragment(controller.get());
            // Waits for the plane marker too, since it can be added after the track.
            Waits.until(() -> trackLine(fragment) != null && !fragment.getGMap().markers.isEmpty());
            Polyline track = trackLine(fragment);
            assertNotNull("track plotted", track);
            // Only one flight was passed, so the first plot is that flight.
            FlightItem plotted = fragment.getFlightPlots().values().iterator().next().getFlight();
            // The track point list is halved, so the test counts two entries per position: 20
            // entries expect some polyline of exactly 10 points.
            int trackPoints = plotted.getTrackLog().getTrackpoints().size() / 2;
            assertTrue("a line through every track point",
                    fragment.getGMap().polylines.stream().anyMatch(line -> line.getPoints().size() == trackPoints));
            assertFalse("plane marker", fragment.getGMap().markers.isEmpty());
        }
    }

    @Test
    public void pastFlightsMapShowsTheWeatherOfItsTime() throws Exception {
        // Takes the first complete flight of the result; get() throws NoSuchElementException if
        // none is complete.
        FlightItem past = PelriVanApi.getTracksForIdent("UAL123", 2, "", true).getFlights().stream().filter(FlightItem::isComplete).findFirst().get();
        try (ActivityController<FlightDetailsActivity> controller = details(past)) {
            FlightDetailsActivity activity = controller.get();
            // A one-element array lets the lambda hand the started intent out, since a captured
            // local must be effectively final.
            Intent[] started = new Intent[1];
            Waits.until(() -> {
                View fab = activity.findViewById(R.id.fab_map);
                // The click is retried on each poll because the map button may not exist yet;
                // getNextStartedActivity consumes the intent, so it is captured once.
                if (fab != null) fab.performClick();
                return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
            });
            // A missing extra reads as 0, which the time > 0 check then rejects.
            int time = started[0].getIntExtra("timestamp", 0);
            try (ActivityController<FlightMapActivity> map = Robolectric.buildActivity(FlightMapActivity.class, started[0]).setup()) {
                // Asks for the tile at x 0, y 0, zoom 1; with a timestamp of 12345 the URL must
                // end with "clock=12345".
                String tile = mapFragment(map.get()).getWeatherTileProvider().getTileUrl(0, 0, 1).toString();
                assertTrue(tile, time > 0 && tile.endsWith("clock=" + time));
            }
        }
    }

    @Test
    public void blockedFlightShowsNoTrack() throws Exception {
        try (ActivityController<FlightDetailsActivity> controller = details(flightWithIdent("N900BK"))) {
            FlightDetailsActivity activity = controller.get();
            String blocked = activity.getString(R.string.text_flight_blocked);
            // The blocked text is the only signal waited for; the track check follows it.
            Waits.until(() -> detailsText(activity).contains(blocked));
            assertTrue(detailsText(activity), detailsText(activity).contains(blocked));
            assertEquals(null, trackLine(mapFragment(activity)));
        }
    }

    @Test
    public void unknownIdentShowsNoData() throws Exception {
        try (ActivityController<FlightDetailsActivity> controller = details(flightWithIdent("ZZZ999"))) {
            FlightDetailsActivity activity = controller.get();
            String noData = activity.getString(R.string.text_no_flight_data);
            // Waiting for the map as well means the null track below shows that no track was
            // drawn, not that the map was still loading.
            Waits.until(() -> detailsText(activity).contains(noData) && mapFragment(activity).getGMap() != null && retrievalFailedShown());
            assertTrue(detailsText(activity), detailsText(activity).contains(noData));
            assertTrue("the details' own retrieval-failed dialog", retrievalFailedShown());
            assertEquals(null, trackLine(mapFragment(activity)));
        }
    }
}
