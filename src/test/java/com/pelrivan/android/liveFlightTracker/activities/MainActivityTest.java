package com.pelrivan.android.liveFlightTracker.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main screen's drawer and its connection banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bannerShowsOnLossAndHidesOnReturn() {
        App.sIsConnected = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        assertEquals(6, drawer.getAdapter().getCount());
        View banner = main.findViewById(R.id.connection_status);
        assertEquals(View.GONE, banner.getVisibility());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.CONNECTED"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
