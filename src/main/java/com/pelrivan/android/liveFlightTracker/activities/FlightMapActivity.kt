/*
 * Puts a single FlightMapFragment into the details frame and configures it from the intent's
 * extras.
 */
package com.pelrivan.android.liveFlightTracker.activities

import android.os.Bundle
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.fragments.FlightMapFragment
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import io.heap.autocapture.notification.capture.HeapInstrumentation

/**
 * Full-screen map of the flights in "flight_extra"; "history" marks a completed flight, whose
 * weather layer keeps its time ("timestamp").
 */
class FlightMapActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_actionbar)
        val flights = intent.getParcelableArrayListExtra<FlightItem>("flight_extra")
        // With no flights to show, the activity closes right after setting its content view.
        if (flights.isNullOrEmpty()) {
            finish()
            return
        }
        // This runs only on a fresh start; after a restore, the fragment manager brings back the
        // fragment it saved.
        if (savedInstanceState == null) {
            val fragment = FlightMapFragment.newInstance(flights)
            fragment.mIsHistory = intent.getBooleanExtra("history", false)
            // requireArguments throws if newInstance set no arguments. A missing timestamp becomes
            // 0L.
            fragment.requireArguments().putLong("timestamp", intent.getIntExtra("timestamp", 0).toLong())
            // The fragment is tagged with the first flight's faFlightID.
            supportFragmentManager.beginTransaction()
                .replace(R.id.alt_details_frame, fragment, flights[0].faFlightID).commitAllowingStateLoss()
        }
    }
}
