/*
 * Opens one flight passed in the intent and shows it in a map-with-details fragment, or finishes
 * at once if no flight arrived. onCreate starts Maps SDK initialization with this activity as the
 * callback, inflates the layout, then packs the flight, an ad string and an optional map centre
 * and zoom into the fragment's arguments. The fragment replaces whatever is in the details frame
 * and is tagged with the flight's ID.
 */
package com.pelrivan.android.liveFlightTracker.activities

import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.fragments.FlightMapWithDetailsFragment
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.model.LatLng
import io.heap.autocapture.notification.capture.HeapInstrumentation

class FlightDetailsActivity : Hilt_MainActivity(1), OnMapsSdkInitializedCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this)
        super.onCreate(savedInstanceState)
        // The LATEST renderer is requested; the SDK later reports the renderer it actually chose
        // through onMapsSdkInitialized, which ignores it.
        MapsInitializer.initialize(
            applicationContext, MapsInitializer.Renderer.LATEST, this
        )
        setContentView(R.layout.activity_details_actionbar)
        // get flight from intent
        val flight = intent.getParcelableExtra<FlightItem>("flight_extra")
        flight?.let {
            // ad - based on flight and fallback on intent if null
            val ad =
                flight.flightSchedule?.ad?.takeIf { it.isNotEmpty() } ?: intent.getStringExtra("ad")

            // Center and Zoom - from intent
            val mapCenter: LatLng? = intent.getParcelableExtra("map_center")
            // getFloatExtra returns the default -1f when the extra is missing, which takeIf maps
            // to null; a real zoom of exactly -1f would also become null.
            val mapZoom: Float? = intent.getFloatExtra("map_zoom", -1f).takeIf{ it != -1f }

            // Show Fragment
            val fragment = FlightMapWithDetailsFragment()
            // The single flight is wrapped in a one-element list under "flights".
            fragment.arguments = bundleOf(
                "flights" to arrayListOf(flight),
                "ad" to ad,
                "map_center" to mapCenter,
                "map_zoom" to mapZoom,
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.alt_details_frame, fragment, flight.faFlightID).commitAllowingStateLoss()
        } ?: finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 101 is matched; results for any other code are ignored.
        when (requestCode) {
            101 -> {
                // The permission result is read but not acted on.
                grantResults.firstOrNull()
                App.sHandler
            }
        }

    }

    /**
     * Nothing depends on the chosen renderer, so the callback is a no-op.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        return
    }
}
