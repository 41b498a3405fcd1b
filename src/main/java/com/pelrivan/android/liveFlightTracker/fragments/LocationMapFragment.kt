package com.pelrivan.android.liveFlightTracker.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View

import androidx.core.os.bundleOf

import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.content.Airports
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.maps.FlightPlot
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker

import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.properties.Delegates

open class LocationMapFragment : BaseMapFragment(), OnCameraIdleListener {
    private var mIsGroundMap = false
    private var mAirportCode: String? = null
    private var mAirportsTask: GetAirportsTask? = null
    private var mPlanesTask: GetPlanesTask? = null

    override fun getLocation() = "LocationMap"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mMapCenter = it.getParcelable("center")
            mIsGroundMap = it.getBoolean("ground", false)
            mAirportCode = it.getString("airport", null)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        if (mMapCenter != null) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mMapCenter!!, 8.5F)
            map.moveCamera(cameraUpdate)
        }
        map.setOnCameraIdleListener(this)
    }

    override fun onAdFreeStateChange(isAdFree: Boolean) {}

    override fun onCameraIdle() {
        // A camera move while the planes task is still running is ignored, so a drag does not
        // restart the request repeatedly.
        if (mPlanesTask?.status != AsyncTask.Status.RUNNING) {
            resetTimer()
            getPlanes(false)
        }
    }

    /**
     * The camera was sent to [target] (the device's location): a fetch for the new view replaces
     * any still running for the old one.
     */
    fun onCameraChange(map: GoogleMap, target: LatLng) {
        mMapCenter = target
        resetTimer()
        getPlanes(true)
    }

    override fun getFlightInfoWindow(marker: Marker): View = createNearbyFlightInfoWindow(marker)

    override fun getPlanes(fromRefresh: Boolean) {
        if (App.sIsConnected) {
            // An airports query already in flight is replaced only on an explicit refresh; a
            // camera move leaves it to finish.
            if (mAirportsTask != null) {
                if (fromRefresh) mAirportsTask?.cancel(true) else return
            }
            val airportsTask = GetAirportsTask(this)
            airportsTask.execute()
            mAirportsTask = airportsTask
            if (!mIsGroundMap) {
                mPlanesTask?.cancel(true)
                val planesTask = GetPlanesTask(this)
                planesTask.execute()
                mPlanesTask = planesTask
                // refresh the weather layer
                weatherTileProvider.timestamp = System.currentTimeMillis() / 1000
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The refresh item shows only while a task is running; each task clears its field and
        // invalidates the menu when it finishes or is cancelled.
        menu.findItem(R.id.menu_refresh).isVisible =
            mPlanesTask != null || mAirportsTask != null
    }

    /**
     * Tasks are cancelled before the fragment stops so their results are not applied to a stopped
     * view.
     */
    override fun onStop() {
        mPlanesTask?.cancel(true)
        mAirportsTask?.cancel(true)
        super.onStop()
    }

    private class GetAirportsTask(fragment: LocationMapFragment) :
        AsyncTask<Void, Void, Void?>() {
        private val fragmentReference = WeakReference(fragment)
        private lateinit var airports: HashSet<String>
        private lateinit var position: CameraPosition
        private lateinit var mViewBounds: LatLngBounds

        override fun doInBackground(vararg params: Void?): Void? {
            if (!isCancelled) {
                val fragment = fragmentReference.get()
                if (fragment != null && fragment.isAdded) {
                    val context = fragment.requireContext()
                    val east = mViewBounds.northeast.longitude
                    val west = mViewBounds.southwest.longitude
                    // When the visible region crosses the antimeridian, west is positive and east
                    // negative, so a longitude is inside only if it is above west or below east;
                    // otherwise it must be between them.
                    val longitudeCondition =
                        if (west > 0 && east < 0) "(longitude > ? OR longitude < ?)" else "(longitude > ? AND longitude < ?)"
                    // With no airport code, the given code is excluded by iata and icao; with one,
                    // the trailing OR admits that airport even outside the bounds and filters,
                    // since OR binds looser than the ANDs before it.
                    val selection = "latitude < ? AND latitude > ? AND $longitudeCondition AND " +
                            "(activity LIKE 't' OR activity LIKE ?) AND (major LIKE 't' OR major LIKE ?)" +
                            (if (TextUtils.isEmpty(fragment.mAirportCode)) " AND iata != ? AND icao != ?" else " OR iata = ? OR icao = ?")
                    val zoom = position.zoom
                    fragment.mResolver.query(
                        Airports.CONTENT_URI, null, selection, arrayOf(
                            mViewBounds.northeast.latitude.toString(),
                            mViewBounds.southwest.latitude.toString(),
                            west.toString(),
                            east.toString(),
                            if (zoom > 12) "f" else "t",
                            if (zoom > 9) "f" else "t",
                            "" + fragment.mAirportCode,
                            "" + fragment.mAirportCode
                        ), "activity, major"
                    )?.use {
                        while (it.moveToNext() && !isCancelled) {
                            val airport = AirportItem()
                            airport.fromCursor(it)
                            // Airports already on the map, gathered in onPreExecute, are skipped
                            // so each query adds only new markers.
                            if (!airports.contains(airport.fullCode)) {
                                val hideLabel = position.zoom < 11 && !airport.isMajor
                                // Airports lacking a code or a name are drawn only when they are
                                // the requested airport.
                                if ((airport.fullCode.isNotEmpty() && !airport.name.isNullOrEmpty()) ||
                                    airport.code == fragment.mAirportCode
                                ) {
                                    val options = BaseMapFragment.buildAirportMarker(context, airport, hideLabel)
                                    // Markers must be added on the main thread, so creation is
                                    // posted to the handler rather than done here.
                                    App.sHandler.post {
                                        fragment.airportMarkers.addMarker(options).tag = airport
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null
        }

        override fun onCancelled() {
            fragmentReference.get()?.let {
                it.mAirportsTask = null
                it.activity?.invalidateOptionsMenu()
            }
        }

        override fun onPostExecute(result: Void?) {
            // Completion and cancellation share the same cleanup: clear the task field and refresh
            // the menu.
            onCancelled()
        }

        override fun onPreExecute() {
            val fragment = fragmentReference.get() ?: return
            fragment.activity?.invalidateOptionsMenu()
            val map = fragment.gMap

            if (map != null) {
                // Bounds, camera and existing marker codes are read here because map objects can
                // only be touched on the main thread.
                mViewBounds = map.projection.visibleRegion.latLngBounds
                position = map.cameraPosition
                val markers: Collection<Marker> = fragment.airportMarkers.markers
                val itemList = markers.map { (it.tag as AirportItem).fullCode }
                airports = hashSetOf(*itemList.toTypedArray())
            } else cancel(true)
        }
    }

    private class GetPlanesTask(fragment: LocationMapFragment) :
        AsyncTask<Void, Void, Boolean?>() {
        private val fragmentReference = WeakReference(fragment)
        private var adUrl: String? = null
        private var polyWidth by Delegates.notNull<Float>()
        private var airportCode: String? = null
        private lateinit var position: CameraPosition
        private lateinit var mViewBounds: LatLngBounds

        override fun doInBackground(vararg params: Void?): Boolean? {
            val fragment = fragmentReference.get()
            if (!isCancelled && fragment != null) {
                val plots = fragment.flightPlots
                // The request range is the larger of the latitude height and longitude width in
                // degrees, times 1.2, at least 25. Across the antimeridian the width adds 360:
                // west 170, east -170 gives 20, so 24, raised to 25.
                val range = (mViewBounds.northeast.let { ne ->
                    val height = ne.latitude - mViewBounds.southwest.latitude
                    val east = ne.longitude
                    val west = mViewBounds.southwest.longitude
                    val span = if (west > 0 && east < 0) {
                        (360 + east - west).toFloat()
                    } else (east - west).toFloat()
                    max(height.toFloat(), span)
                } * 1.2F).coerceAtLeast(25F)
                val mapMarkers = hashSetOf<String>()
                val struct = try {
                    PelriVanApi.trackNearbyAircraft(position.target, airportCode, range)
                } catch (e: Throwable) {
                    null
                }
                // A failed request returns true without removing any plots, so flights stay on the
                // map until the next success.
                struct ?: return true
                if (!isCancelled) {
                    FATileProvider.setWeatherHost(struct.weatherCdn)
                    FATileProvider.setTileHost(struct.tileCdn)
                    adUrl = struct.ad
                    val icons = hashSetOf<String>()
                    for (flight in struct.flightItems) {
                        if (isCancelled) break
                        // Every returned flight counts as active even if it has no track and is
                        // skipped below.
                        mapMarkers.add(flight.faFlightID)
                        val log = flight.trackLog ?: continue
                        val points = log.trackpoints ?: continue
                        val flightId = flight.faFlightID
                        val plot = plots.getOrPut(flightId) { FlightPlot(flight) }
                        plot.flight = flight
                        plot.updateTrackline(fragment, points, polyWidth, airportCode)
                        val position = log.latestPosition!!
                        plot.updateMarker(fragment, position, airportCode)
                        log.aircraftIconText?.also { icons.add(it) }
                    }

                    val threeMinutesAgo: Long = System.currentTimeMillis() / 1000 - 180
                    // With no flights returned every existing plot is a candidate for removal.
                    val inactiveMarkers = (if (mapMarkers.isEmpty()) {
                        plots.keys.toList()
                    } else plots.keys.filter { it !in mapMarkers }).toSet()

                    for (markerId in inactiveMarkers) {
                        if (isCancelled) return null
                        val plot = plots.getValue(markerId)
                        val timestamp = plot.flight.trackLog?.latestPosition?.timestamp?.epoch ?: 0
                        // Only plots whose marker is inside the view are aged; plots outside are
                        // kept.
                        if (plot.markerPosition?.let { mViewBounds.contains(it) } == true) {
                            // A plot goes once its expiration counter reaches zero or its latest
                            // position is older than three minutes; a missing timestamp counts as
                            // 0, so it is always stale.
                            if (--plot.expiration <= 0 || threeMinutesAgo > timestamp) {
                                // Removal is posted to the main thread, and the map entry is
                                // dropped there too, so the plot map is not changed while it is
                                // iterated here.
                                App.sHandler.post {
                                    plot.remove()
                                    fragment.flightPlots.remove(markerId)
                                }
                            }
                        }
                    }

                    if (icons.size > 0) {
                        App.sHandler.post { fragment.loadAircraftIcons(icons) }
                    }
                }
            } else return null
            return true
        }

        override fun onProgressUpdate(vararg objects: Void?) {}

        override fun onCancelled() {
            fragmentReference.get()?.let {
                it.mPlanesTask = null
                it.activity?.invalidateOptionsMenu()
            }
        }

        override fun onPostExecute(result: Boolean?) {
            fragmentReference.get()?.let {
                // Ads and cleanup run only while the fragment is attached; otherwise the task
                // field is left set.
                if (it.isAdded) {
                    fragmentReference.get()?.binding?.adview?.setUrlAndStartLoadingAds(adUrl)
                    onCancelled()
                }
            }
        }

        override fun onPreExecute() {
            val fragment = fragmentReference.get()
            if (fragment == null) {
                cancel(true)
                return
            }
            val activity = fragment.activity
            if (activity == null) {
                cancel(true)
                return
            }
            activity.invalidateOptionsMenu()
            val map = fragment.gMap
            if (map != null) {
                mViewBounds = map.projection.visibleRegion.latLngBounds
                position = map.cameraPosition
                // For MyLocationMapFragment, a clicked airport marker overrides the fragment's
                // airport code for this request.
                val clicked = fragment is MyLocationMapFragment &&
                        fragment.airportMarkers.markers.contains(fragment.mClickedMarker)
                airportCode = if (clicked)
                    (fragment.mClickedMarker?.tag as AirportItem).code
                else fragment.mAirportCode
                // Track lines are 0.8 dp wide, converted to pixels by screen density.
                polyWidth = fragment.resources.displayMetrics.density * .8F
            } else cancel(true)
        }
    }

    companion object {
        /**
         * @param airport    code of an airport to always include on the map
         * @param ground     type of map to prepare
         * @param center     location to focus on the map
         * Creates a New Instance with the bundle
         */
        @JvmStatic
        fun newInstance(
            center: LatLng?,
            ground: Boolean,
            airport: String? = null
        ) = LocationMapFragment().apply {
            // The keys must match those read in onCreate.
            arguments = bundleOf("center" to center, "ground" to ground, "airport" to airport)
        }
    }
}
