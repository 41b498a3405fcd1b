/*
 * Lists flights found between two airports. The results come from a shared in-memory cache and the
 * airports from intent extras, and all three go to a list fragment. Everything runs only on first
 * creation, so a recreated activity keeps its restored fragment and does not read the cache again.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.FindFlightListFragment;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class RouteFlightsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // remove() takes the results out of the shared cache rather than just reading them, so
            // they must be stored under this key before the activity launches.
            FindFlightStruct results = (FindFlightStruct) InMemoryCache.extra.remove("FIND_FLIGHTS");
            Airport origAirport = intent.getParcelableExtra("ORIG_AIRPORT");
            Airport destAirport = intent.getParcelableExtra("DEST_AIRPORT");

            FindFlightListFragment fragment = new FindFlightListFragment();

            fragment.setResults(results);
            fragment.setOrigAirport(origAirport);
            fragment.setDestAirport(destAirport);

            // Both airports must be non-null; for example, codes "AAA" and "BBB" give the tag
            // "AAA_BBB".
            String title = origAirport.getCode() + "_" + destAirport.getCode();

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.alt_details_frame, fragment, title)
                    .commitAllowingStateLoss();
        }
    }
}
