package com.pelrivan.android.liveFlightTracker.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.Requests;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity;
import com.pelrivan.android.liveFlightTracker.activities.LogChartActivity;
import com.pelrivan.android.liveFlightTracker.activities.RouteFlightsActivity;
import com.pelrivan.android.liveFlightTracker.fragments.FindFlightListFragment;
import com.pelrivan.android.liveFlightTracker.fragments.FlightScheduleFragment;
import com.pelrivan.android.liveFlightTracker.fragments.LogChartFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Track log, flight schedule and route flights screens on the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlightScreensTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    private static Object screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
    }

    @Test
    public void trackLogListsThePositions() throws Exception {
        App.sIsConnected = true;
        FlightItem flight = PelriVanApi.getTracksForIdent("UAL123", 1, "", true).getFlights().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogChartActivity.class).putExtra("flight_extra", flight);
        try (ActivityController<LogChartActivity> controller = Robolectric.buildActivity(LogChartActivity.class, intent).setup()) {
            LogChartFragment fragment = (LogChartFragment) screen(controller.get());
            Waits.until(() -> fragment.mAdapter != null && fragment.mAdapter.getCount() > 0);
            assertFalse("positions listed", fragment.mItems.isEmpty());
            assertEquals(fragment.mItems.size(), fragment.mAdapter.getCount());
        }
    }

    @Test
    public void aChartOpenedOnTheSameScreenIsTheOneARecreationShows() throws Exception {
        App.sIsConnected = true;
        FlightItem first = PelriVanApi.getTracksForIdent("UAL123", 1, "", true).getFlights().get(0);
        FlightItem next = PelriVanApi.getTracksForIdent("UAL532", 1, "", true).getFlights().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogChartActivity.class).putExtra("flight_extra", first);
        try (ActivityController<LogChartActivity> controller = Robolectric.buildActivity(LogChartActivity.class, intent).setup()) {
            controller.newIntent(new Intent(intent).putExtra("flight_extra", next));
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // The platform recreates the screen with the intent it last held (Activity#setIntent).
            try (ActivityController<LogChartActivity> recreated = Robolectric.buildActivity(LogChartActivity.class, controller.get().getIntent()).setup(state)) {
                assertEquals(next.getFaFlightID(), ((Fragment) screen(recreated.get())).getTag());
            }
        }
    }

    @Test
    public void scheduleListsTheIdentsFlights() throws Exception {
        TrackIdentStruct schedule = PelriVanApi.getTracksForIdent("UAL123", 15, "", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightScheduleActivity.class)
                .putExtra("title", "UAL123").putExtra("flight_schedule", schedule);
        try (ActivityController<FlightScheduleActivity> controller = Robolectric.buildActivity(FlightScheduleActivity.class, intent).setup()) {
            FlightScheduleFragment fragment = (FlightScheduleFragment) screen(controller.get());
            Waits.until(() -> fragment.mAdapter != null);
            assertEquals(schedule.getFlights().size(), fragment.mAdapter.getCount());
            assertTrue(fragment.mAdapter.getCount() > 0);
        }
    }

    @Test
    public void routeSearchListsItsFlightsAndRefreshesEachExpiredRowOnce() throws Exception {
        App.sIsConnected = true;
        FindFlightStruct results = PelriVanApi.getFlightsForRoute("KSFO", "KJFK");
        assertFalse(results.getFlights().isEmpty());
        InMemoryCache.extra.put("FIND_FLIGHTS", results);
        Airport orig = new Airport();
        orig.setIcao("KSFO");
        Airport dest = new Airport();
        dest.setIcao("KJFK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteFlightsActivity.class)
                .putExtra("ORIG_AIRPORT", orig).putExtra("DEST_AIRPORT", dest);
        try (Requests requests = new Requests();
             ActivityController<RouteFlightsActivity> controller = Robolectric.buildActivity(RouteFlightsActivity.class, intent).setup()) {
            FindFlightListFragment fragment = (FindFlightListFragment) screen(controller.get());
            Waits.until(() -> fragment.mAdapter != null && fragment.mAdapter.getCount() > 0);
            assertTrue("route flights listed", fragment.mAdapter.getCount() > 0);
            // The results come expired: each row shown is refreshed once and then shows its fresh flight.
            Waits.until("the refreshed rows", () -> requests.count("TrackIdent?") > 0 && !((FlightItem) fragment.mAdapter.getItem(0)).isExpired());
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("one refresh a row, no more", requests.count("TrackIdent?") <= fragment.mAdapter.getCount());
        }
    }
}
