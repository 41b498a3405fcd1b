/*
 * Exercises the airport screens end to end against the stub server. fetched builds an AirportItem
 * from real PelriVanApi calls, details hands it to AirportDetailsActivity through InMemoryCache,
 * and pager finds the detail fragment. The tests cover names, weather, board tabs and lists,
 * saving an airport to My Airports through the menu, an unknown code, the delays grid rows with
 * their maps, and the airspace-stats dialog. They also cover the location map's refresh cycle,
 * whose AsyncTasks are held and later released on a test executor so that Refresh can be checked
 * while a fetch is running.
 */
package com.pelrivan.android.liveFlightTracker.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.Requests;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.AirportDelaysActivity;
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.LocationMapActivity;
import com.pelrivan.android.liveFlightTracker.adapters.MyAirportsListAdapter;
import com.pelrivan.android.liveFlightTracker.fragments.AirportBoardGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.AirportDelaysGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.AirportDetailPagerFragment;
import com.pelrivan.android.liveFlightTracker.fragments.AirspaceStatsDialogFragment;
import com.pelrivan.android.liveFlightTracker.fragments.LocationMapFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.maps.FlightPlot;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.MyAirport;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Airport details with boards and weather, the delays list, airspace stats and the location map, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AirportScreensTest {

    /**
     * Runs once before the class, so the stub server's port and trust settings exist before the
     * first App reads them.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    /** The airport as the my-airports tap hands it over: fetched weather, boards and delay. */
    private static AirportItem fetched(String code, String name) throws Exception {
        // These are blocking calls on the test thread, so the item holds its weather and boards,
        // or whatever the server answers for an unknown code, before any screen is built.
        AirportItem airport = new AirportItem();
        airport.setIcao(code);
        airport.setName(name);
        airport.setAirportWeather(PelriVanApi.getAirportWeather(code));
        airport.setAirportBoards(PelriVanApi.getAirportBoards(code));
        return airport;
    }

    private static ActivityController<AirportDetailsActivity> details(AirportItem airport) {
        // The screen takes its airport from the static InMemoryCache under airport_extra, not from
        // the intent, so the put must come before the build; the intent only names the activity.
        InMemoryCache.extra.put("airport_extra", airport);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportDetailsActivity.class);
        return Robolectric.buildActivity(AirportDetailsActivity.class, intent).setup();
    }

    private static AirportDetailPagerFragment pager(FragmentActivity activity) {
        // Looks the fragment up by its container id. A null result passes through the cast, while
        // a different fragment there throws ClassCastException.
        return (AirportDetailPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
    }

    @Test
    public void airportDetailsShowBoardsAndWeather() throws Exception {
        AirportItem airport = fetched("KSFO", "San Francisco Intl");
        assertNotNull(airport.getAirportBoards());
        try (ActivityController<AirportDetailsActivity> controller = details(airport)) {
            AirportDetailPagerFragment fragment = pager(controller.get());
            // The fragment's view can appear only after queued main-looper work, which the wait
            // runs by idling the looper.
            Waits.until(() -> fragment.getView() != null);
            TextView name = fragment.requireView().findViewById(R.id.name);
            assertEquals("San Francisco Intl", name.getText().toString());
            TextView weather = fragment.requireView().findViewById(R.id.weather);
            assertTrue("weather shown", weather.getText().length() > 0);
            assertTrue("board tabs", fragment.mPagerAdapter.getCount() > 0);
            // getItem(0) returns the first board's fragment. Its adapter fills from background
            // work, so it is polled rather than read at once.
            AirportBoardGridFragment board = (AirportBoardGridFragment) fragment.mPagerAdapter.getItem(0);
            Waits.until(() -> board.mAdapter != null && board.mAdapter.getCount() > 0);
            assertTrue("the first board lists flights", board.mAdapter.getCount() > 0);
        }
    }

    @Test
    public void addToMyAirportsStoresTheAirportInTheLocalList() throws Exception {
        App.sIsConnected = true;
        try (ActivityController<AirportDetailsActivity> controller = details(fetched("KSFO", "San Francisco Intl"))) {
            Waits.until(() -> pager(controller.get()).getView() != null);
            // clickMenuItem routes the tap through the activity's own item handling, as a real tap
            // on the options menu would.
            shadowOf(controller.get()).clickMenuItem(R.id.menu_important);
            MyAirport stored = new MyAirport();
            stored.setCode("KSFO");
            // retrieve looks the code up through the content resolver; a non-null id afterwards
            // means a stored row was found.
            stored.retrieve(controller.get().getContentResolver());
            assertNotNull("KSFO in My Airports", stored.getId());
        }
    }

    @Test
    public void anAirportTheStandInDoesNotKnowShowsItsNameWithoutBoards() throws Exception {
        App.sIsConnected = true;
        AirportItem airport = fetched("ZZZZ", "Nowhere");
        airport.mTimestamp = 0L; // stale, so the screen refreshes it from the stand-in at once
        try (ActivityController<AirportDetailsActivity> controller = details(airport)) {
            AirportDetailPagerFragment fragment = pager(controller.get());
            // The condition also checks the name text, so the wait ends only after the refresh has
            // set it.
            Waits.until(() -> fragment.getView() != null && "Nowhere".contentEquals(((TextView) fragment.requireView().findViewById(R.id.name)).getText()));
            TextView name = fragment.requireView().findViewById(R.id.name);
            assertEquals("Nowhere", name.getText().toString());
            // A null pager adapter means no board tabs were built at all.
            assertEquals(null, fragment.mPagerAdapter);
        }
    }

    @Test
    public void delaysListShowsEachAirportsDelayAndMap() throws Exception {
        App.sIsConnected = true;
        try (ActivityController<AirportDelaysActivity> controller = Robolectric.buildActivity(AirportDelaysActivity.class).setup()) {
            // Takes the activity's first fragment as the delays grid; a different first fragment
            // fails the cast.
            AirportDelaysGridFragment fragment = (AirportDelaysGridFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            Waits.until(() -> fragment.mAdapter != null && fragment.mAdapter.getCount() > 0);
            // Asks for row 0 with no view to reuse, so a fresh row is built, and its tag is the
            // ViewHolder.
            MyAirportsListAdapter.ViewHolder row = (MyAirportsListAdapter.ViewHolder)
                    fragment.mAdapter.getView(0, null, fragment.mGridView).getTag();
            // The delay label must start with the localised text_delayed string, and the reasons
            // label must not be empty.
            assertTrue("the delay", row.delay.getText().toString().startsWith(controller.get().getString(R.string.text_delayed)));
            assertTrue("its reasons", row.reasons.getText().length() > 0);
            // The row's map image arrives later than its texts, so it gets its own wait and
            // failure message.
            Waits.until("the airport's map", () -> row.map.getDrawable() != null);
        }
    }

    @Test
    public void airspaceStatsMenuShowsTheCounts() throws Exception {
        App.sIsConnected = true;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            // Calls the handler directly with a RoboMenuItem that carries only the id, skipping
            // menu inflation.
            main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_airspace_stats));
            // The dialog is added through a fragment transaction, so it shows up only once the
            // looper has run.
            Waits.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AirspaceStatsDialogFragment));
            AirspaceStatsDialogFragment dialog = (AirspaceStatsDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AirspaceStatsDialogFragment).findFirst().get();
            // mTask being null marks the stats fetch as finished, and a non-null mTotal shows the
            // dialog's views exist; both must hold before the text is read.
            Waits.until(() -> dialog.mTask == null && dialog.mTotal != null);
            assertNotNull("the stats answer's id, which lets the dialog refresh", dialog.mStats.getId());
            assertTrue(dialog.mTotal.getText().length() > 0);
        }
    }

    @Test
    public void locationMapStartsOnTheMapStandIn() throws Exception {
        App.sIsConnected = true;
        // The centre and the airport code travel as extras; LatLng is Parcelable, so it fits in
        // the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationMapActivity.class)
                .putExtra("center", new LatLng(37.62, -122.38)).putExtra("code", "KSFO");
        // The map's fetches run on a thread of the test's; the first waits for its release below.
        List<Runnable> tasks = new CopyOnWriteArrayList<>();
        ExecutorService background = Executors.newSingleThreadExecutor();
        // At first tasks are only recorded, so the first fetch stays unstarted while the menu is
        // built and checked.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try (Requests requests = new Requests();
             ActivityController<LocationMapActivity> controller = Robolectric.buildActivity(LocationMapActivity.class, intent).setup()) {
            LocationMapFragment fragment = (LocationMapFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
            LocationMapActivity activity = controller.get();
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            // Refresh shows while the first fetch runs; tapped then, it sends a new fetch in its place.
            activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            assertTrue(menu.findItem(R.id.menu_refresh).isVisible());
            // From here on each new task is both recorded and run at once, so the refetch that
            // Refresh sends is not held back.
            ShadowPausedAsyncTask.overrideExecutor(task -> {
                tasks.add(task);
                background.execute(task);
            });
            // Releases the tasks held since the build onto the single background thread, in the
            // order they were queued.
            tasks.forEach(background::execute);
            // The main looper does not run meanwhile, so the fetch's airports part still counts as running.
            for (int i = 0; i < 500 && requests.count("TrackNearby?") == 0; i++) Thread.sleep(20);
            // Exactly one nearby request so far, from the released first fetch; the loop above
            // polls for it for at most 500 × 20 ms, 10 s.
            assertEquals(1, requests.count("TrackNearby?"));
            // Refresh is tapped while the first fetch still counts as running.
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_refresh));
            // Waits for a second nearby request and for every recorded task to finish. The cast
            // holds because each task handed to the executor is a Future.
            Waits.until("the refetch", () -> requests.count("TrackNearby?") == 2
                    && tasks.stream().allMatch(task -> ((Future<?>) task).isDone()));
            // it has ended and placed every marker, so Refresh hides again
            Waits.until(() -> fragment.getGMap() != null && !fragment.getFlightPlots().isEmpty()
                    && activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
                    && !menu.findItem(R.id.menu_refresh).isVisible());
            // the fetch is around the centre (at least 25 degrees across), not the whole world
            for (FlightPlot plot : fragment.getFlightPlots().values()) {
                // Each plotted flight must lie within 12.5 degrees of the centre on both axes,
                // half of the 25-degree span.
                LatLng at = plot.getMarkerPosition();
                // The longitude check adds 122.38 because the centre is at -122.38: a plot at
                // -120.0 gives |-120.0 + 122.38| = 2.38, inside the limit.
                assertTrue(plot.getFlight().getIdent(), Math.abs(at.latitude - 37.62) <= 12.5 && Math.abs(at.longitude + 122.38) <= 12.5);
            }
        } finally {
            // Stops the background thread whether the test passed or failed.
            background.shutdown();
        }
    }
}
