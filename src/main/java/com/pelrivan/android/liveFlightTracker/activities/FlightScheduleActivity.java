/*
 * Shows a flight schedule in one fragment container. The title comes from the intent and goes on
 * the action bar, and the fragment receives the schedule and the current flight id. onCreate
 * installs the first fragment with no back stack entry. onNewIntent relies on mActionBar, which
 * only onCreate sets, and swaps in a fresh fragment that it records on the back stack, so Back
 * returns to the previous schedule.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.FlightScheduleFragment;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class FlightScheduleActivity extends BaseActivity {
    /**
     * Set in onCreate and reused by onNewIntent to retitle the bar for each new intent.
     */
    public ActionBar mActionBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);
        setResult(RESULT_CANCELED);

        mActionBar = getSupportActionBar();

        final Intent intent = getIntent();

        String title = intent.getStringExtra("title");

        mActionBar.setTitle(title);
        mActionBar.setSubtitle("Flight schedule");

        TrackIdentStruct flightSchedule = intent.getParcelableExtra("flight_schedule");
        // Concatenating with "" turns an absent extra into the text "null" rather than a null
        // reference.
        String currentFaFlightId = "" + intent.getStringExtra("current_flight_id");
        FlightScheduleFragment fragment = new FlightScheduleFragment();

        fragment.setFlightSchedule(flightSchedule);
        fragment.mCurrentFaFlightId = currentFaFlightId;

        // The fragment is tagged with the title, and commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment, title)
                .commitAllowingStateLoss();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        HeapInstrumentation.capture_android_app_Activity_onNewIntent(this, intent);

        String title = intent.getStringExtra("title");

        mActionBar.setTitle(title);
        mActionBar.setSubtitle("Flight schedule");

        TrackIdentStruct flightSchedule = intent.getParcelableExtra("flight_schedule");
        String currentFaFlightId = "" + intent.getStringExtra("current_flight_id");
        FlightScheduleFragment fragment = new FlightScheduleFragment();

        fragment.setFlightSchedule(flightSchedule);
        fragment.mCurrentFaFlightId = currentFaFlightId;

        // Unlike onCreate, this replacement is pushed on the back stack under the title, so
        // pressing Back brings back the fragment it replaced.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment, title)
                .addToBackStack(title)
                .commitAllowingStateLoss();
    }
}
