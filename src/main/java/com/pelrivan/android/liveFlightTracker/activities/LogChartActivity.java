package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.LogChartFragment;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

/**
 * Shows the log chart for the FlightItem passed as "flight_extra"; the extra must be present or
 * getFaFlightID throws.
 */
public class LogChartActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);
        ActionBar actionBar = getSupportActionBar();
        // Zero elevation removes the action bar shadow.
        actionBar.setElevation(0.0f);

        Intent intent = getIntent();
        FlightItem flightItem = intent.getParcelableExtra("flight_extra");

        LogChartFragment fragment = new LogChartFragment();

        fragment.setFlightItem(flightItem);

        String faFlightId = flightItem.getFaFlightID();
        // The fragment tag is the FA flight id, falling back to the ident when the id is null or
        // empty.
        String title = TextUtils.isEmpty(faFlightId) ? flightItem.getIdent() : faFlightId;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment, title)
                .commitAllowingStateLoss();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        HeapInstrumentation.capture_android_app_Activity_onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Kept as the activity's intent, so a recreation charts this flight.
        setIntent(intent);

        FlightItem flightItem = intent.getParcelableExtra("flight_extra");

        LogChartFragment fragment = new LogChartFragment();

        fragment.setFlightItem(flightItem);

        String faFlightId = flightItem.getFaFlightID();
        String title = TextUtils.isEmpty(faFlightId) ? flightItem.getIdent() : faFlightId;

        // Repeat intents stack fragments so Back returns to the earlier chart.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.alt_details_frame, fragment, title)
                .addToBackStack(title)
                .commitAllowingStateLoss();
    }
}
