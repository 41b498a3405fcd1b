/*
 * Opens a map fragment centered on a position from the intent, optionally tied to an airport code
 * and a ground view. onCreate chooses the action bar title from the code and ground flag, then
 * installs the fragment. onNewIntent builds a new fragment from the new extras and pushes it on
 * the back stack under the code, leaving the title from onCreate in place.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.LocationMapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class LocationMapActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);

        Intent intent = getIntent();
        LatLng center = intent.getParcelableExtra("center");
        String code = intent.getStringExtra("code");
        intent.getFloatExtra("zoom", 1.0f);
        boolean ground = intent.getBooleanExtra("ground", false);

        String title;

        // Title choice: a null or empty code gives the nearby-flights text; with a code such as
        // "ABC", ground true formats the ground-map text and false the airport-flights text around
        // that code.
        if (TextUtils.isEmpty(code)) {
            title = getString(R.string.text_nearby_flights);
        } else {
            if (ground) {
                title = String.format(getString(R.string.text_ground_map), code);
            } else {
                title = String.format(getString(R.string.text_airport_flights), code);
            }
        }

        // getSupportActionBar() can return null when the theme supplies no action bar, so the
        // title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        LocationMapFragment fragment = LocationMapFragment.newInstance(center, ground, code);

        // The first fragment gets no tag and no back stack entry, so Back leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        HeapInstrumentation.capture_android_app_Activity_onNewIntent(this, intent);

        LatLng center = intent.getParcelableExtra("center");
        String code = intent.getStringExtra("code");
        intent.getFloatExtra("zoom", 1.0f);
        boolean ground = intent.getBooleanExtra("ground", false);

        LocationMapFragment fragment = LocationMapFragment.newInstance(center, ground, code);

        // The code serves as both tag and back stack name; a null code gives an untagged, unnamed
        // entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment, code)
                .addToBackStack(code)
                .commitAllowingStateLoss();
    }
}
