/*
 * Hosts a single map fragment in the shared details layout and reads no intent data.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.MiseryMapFragment;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class MiseryMapActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);

        // Adds with add() and commit() on first creation only; after recreation the restored
        // fragment is kept.
        if (savedInstanceState == null) {
            // Plain commit() must run before state is saved, and that condition holds inside
            // onCreate.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.alt_details_frame, new MiseryMapFragment())
                    .commit();
        }
    }
}
