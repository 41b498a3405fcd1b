/*
 * Builds MainActivity under Robolectric with the stub server running. One test checks that the
 * drawer has six entries and that the connection banner follows DISCONNECTED and CONNECTED
 * broadcasts. The other checks that choosing the nearby entry, with location granted and a
 * simulated GPS fix, puts MyLocationMapFragment in the content frame, centred on that fix at zoom
 * 10 with my-location on.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.fragments.MyLocationMapFragment;
import com.pelrivan.android.liveFlightTracker.persistent.StartScreen;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The main screen's drawer and its connection banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once for the class, before any activity is built.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Test
    public void bannerShowsOnLossAndHidesOnReturn() {
        // Set before the build because it is a static, and statics carry over between tests.
        App.sIsConnected = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Six drawer rows; adding or removing an entry changes this count.
        assertEquals(6, drawer.getAdapter().getCount());
        View banner = main.findViewById(R.id.connection_status);
        assertEquals(View.GONE, banner.getVisibility());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.DISCONNECTED"));
        // idleFor moves the paused looper's clock on by a second, so delayed or animated
        // visibility changes finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.CONNECTED"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nearbyShowsTheMapAroundTheDevicesLocation() {
        App.sIsConnected = true;
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted and the fix simulated before the activity is built, so both
        // are in place from the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.62);
        here.setLongitude(-122.38);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // StartScreen.NEARBY serves as both the row position and its id.
        drawer.performItemClick(null, StartScreen.NEARBY, StartScreen.NEARBY);
        // The fragment change happens asynchronously, so the content frame is polled until it
        // holds the map fragment.
        Waits.until("the nearby map", () -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyLocationMapFragment);
        MyLocationMapFragment nearby = (MyLocationMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Waits for the map and at least one plotted flight, so the camera is read only after the
        // screen has placed its data.
        Waits.until("flights plotted", () -> nearby.getGMap() != null && !nearby.getFlightPlots().isEmpty());
        LatLng target = nearby.getGMap().getCameraPosition().target;
        // A 1e-6 tolerance absorbs double rounding, while the zoom must be exactly 10.
        assertEquals(37.62, target.latitude, 1e-6);
        assertEquals(-122.38, target.longitude, 1e-6);
        assertEquals(10f, nearby.getGMap().getCameraPosition().zoom, 0f);
        assertTrue(nearby.getGMap().isMyLocationEnabled());
    }
}
