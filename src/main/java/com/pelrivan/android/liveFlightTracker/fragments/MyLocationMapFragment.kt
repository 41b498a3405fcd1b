/*
 * Centres the map on the device's last known location once fine-location permission is granted,
 * and recolours the flights whenever an airport marker is tapped. The location client is created
 * in onCreate. Once the map is ready, setupLocation runs, and it runs again from the my-location
 * button and after the permission prompt is granted. When permission is missing, setupLocation
 * asks for it and stops, so the camera only moves on a later call. onResume keeps the blue-dot
 * layer in step with the current permission. Airport clicks reload each flight's icon and polyline
 * colour relative to the tapped airport's code.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.maps.MarkerTarget
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MyLocationMapFragment : LocationMapFragment(), OnMyLocationButtonClickListener {
    override fun getLocation() = "MyLocationMap"

    /**
     * Assigned in onCreate and read only by setupLocation, so setupLocation must not run before
     * onCreate.
     */
    lateinit var locationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        // Together with the true returned below, this consumes the button click, so the map's own
        // recentring is replaced by setupLocation.
        googleMap.setOnMyLocationButtonClickListener(this)

        setupLocation()
    }

    override fun onMyLocationButtonClick(): Boolean {
        setupLocation()
        return true
    }

    override fun onAirportMarkerClick(marker: Marker): Boolean {
        // The base handler's result is kept and returned unchanged after the recolouring.
        val rv = super.onAirportMarkerClick(marker)

        // Markers routed here must carry an AirportItem tag; any other tag throws
        // ClassCastException.
        val markerAirport = marker.tag as AirportItem

        for (flightPlot in flightPlots.values) {
            // Plots with no marker or no polyline simply skip that step.
            flightPlot.marker?.let { marker ->
                val aircraftImageRequest =
                    flightPlot.flight.loadAircraftIcon(Glide.with(this), context,
                        markerAirport.code
                    )
                // Glide hands the icon it loads, chosen relative to the airport code, to a
                // MarkerTarget wrapping this marker.
                val markerTarget = MarkerTarget(marker)
                aircraftImageRequest.into(markerTarget)
            }

            flightPlot.trackpointsPolyline?.let { trackpointsPolyline ->
                val flightState = flightPlot.flight.getColor(
                    markerAirport.code
                )

                // For example, "out" gives green and "in" gives cyan, while any other state, null
                // included, gives grey.
                trackpointsPolyline.color = when (flightState) {
                    "out" -> Color.GREEN
                    "in" -> Color.CYAN
                    else -> Color.GRAY
                }
            }
        }

        return rv
    }

    @SuppressLint("MissingPermission")
    fun setupLocation() {
        // Before the map is ready, this does nothing; onMapReady calls it again later.
        val googleMap = gMap ?: return

        if (ActivityCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which re-enters this method on a
            // grant.
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
            return
        }

        googleMap.isMyLocationEnabled = true

        // lastLocation is null when no fix is cached, and then the camera stays where it is.
        locationClient.lastLocation.addOnSuccessListener(requireActivity()) { location: Location? ->
            if (location != null) {
                val position = LatLng(location.latitude, location.longitude)

                // Zoom 10 is the level the camera animates to around the device.
                val update = CameraUpdateFactory.newLatLngZoom(position, 10f)
                googleMap.animateCamera(update)

                onCameraChange(googleMap, googleMap.cameraPosition.target)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.text_nearby_flights)
    }

    override fun onResume() {
        super.onResume()

        val googleMap = gMap ?: return

        // Re-checked on every resume, because the permission can be granted or revoked in system
        // settings while the fragment is paused.
        googleMap.isMyLocationEnabled = ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty results array, as from a cancelled prompt, gives null here, so nothing
            // happens.
            val grantResult = grantResults.getOrNull(0)
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                setupLocation()
            }
        }
    }

    companion object {
        /**
         * This is the only request code this fragment issues and checks.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }
}
