package com.pelrivan.android.liveFlightTracker.fragments

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct
import com.pelrivan.android.liveFlightTracker.maps.FlightPlot
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.pelrivan.android.liveFlightTracker.model.FlightTrackLog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FlightMapFragment : BaseMapFragment() {
    override fun getLocation(): String = "FlightMap"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first call so the layout decrement happens exactly once; a
                    // second decrement would push tasksUntilZoom below 0 and the zoom would never
                    // run.
                    mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    tasksUntilZoom.value--
                }
            }
        )
        lifecycleScope.launch {
            loading.collect {
                menu?.findItem(R.id.menu_refresh)?.isVisible = it > 0
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(flights: ArrayList<FlightItem>): FlightMapFragment {
            val fragment = FlightMapFragment()
            fragment.arguments = bundleOf("flights" to flights, "ad" to null)
            return fragment
        }
    }

    fun offsetLatLngToScreen(
        projection: Projection,
        latLng: LatLng,
        offsetX: Int
    ): Point = projection.toScreenLocation(latLng).apply { offset(offsetX, 0) }

    override fun onAdFreeStateChange(removingAds: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        flightPlots.putAll(
            requireArguments()
                .getParcelableArrayList<FlightItem>("flights")!!
                .filter { it.faFlightID != null }
                .map { item -> item.faFlightID to FlightPlot(item) }
        )
    }

    override fun getPlanes(initZoom: Boolean) {
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        lifecycleScope.launch {
            plotAirports()
            tasksUntilZoom.value--
        }
        lifecycleScope.launch {
            getFlightInfo()
            tasksUntilZoom.value--
            delay(30_000L)
        }
        // The first zoom waits until tasksUntilZoom reaches 0: it starts at 3 and is decremented
        // once by the first layout pass, once after the airports are plotted and once after the
        // flight info is fetched, so the camera only moves when the view has a size and all points
        // are known.
        lifecycleScope.launch {
            tasksUntilZoom.collect {
                if (it == 0) {
                    val mMap = gMap
                    if (!mInitZoomDone && mMap != null) {
                        // Set before any camera move so later emissions of tasksUntilZoom cannot
                        // start a second initial zoom.
                        mInitZoomDone = true
                        // zoom to complete flight area with appropriate padding
                        val flightPoint = this@FlightMapFragment.flightPoint
                        val trackAndWayPoints = this@FlightMapFragment.trackAndWayPoints
                        // Candidate point sets in order of preference: everything, then plane plus
                        // origin, then plane plus destination, then the plane alone or the origin
                        // when no plane position exists. The loop stops at the first set that fits
                        // on screen.
                        val flightPoints = listOf(
                            flightPoint + trackAndWayPoints + airportPoints,
                            flightPoint + originPoint.orEmpty(),
                            flightPoint + destPoint.orEmpty(),
                            flightPoint.ifEmpty { originPoint.orEmpty() }
                        )

                        val flightBounds: List<LatLngBounds> = flightPoints
                            .mapNotNull {
                                // Empty sets are dropped because LatLngBounds.Builder.build()
                                // throws when no point was included.
                                if (it.isEmpty()) {
                                    null
                                } else LatLngBounds.Builder().run {
                                    it.forEach { include(it) }
                                    build()
                                }
                            }

                        var firstPass = true
                        flightBounds.forEach { bounds ->
                            var projection: Projection
                            var visibleBounds: LatLngBounds
                            if (firstPass) {
                                firstPass = false
                                // first try to fit all interesting points on screen
                                mMap.moveCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        bounds,
                                        mapView.width,
                                        mapView.height,
                                        padding
                                    )
                                )

                                projection = mMap.projection
                                // A nonzero dataBlockOffset means processFlightTrack built a data
                                // block for a plane with a position, so flightPoint[0] is expected
                                // to exist here.
                                if (dataBlockOffset != 0) {
                                    // special case for active planes: take into account data block which
                                    // sticks out to the left or right of the plane icon
                                    // also if needed move the camera so the plane and its data block stay within the padding

                                    val pos = flightPoint[0]
                                    // Pixel width of the data block, positive when it extends to
                                    // the right of the plane and negative when it extends to the
                                    // left.
                                    val blockWidth = dataBlockOffset
                                    var currentProjection = mMap.projection

                                    val extendedBounds = currentProjection.visibleRegion.latLngBounds
                                    // only adjust when everything already fits on screen
                                    if (extendedBounds.contains(bounds.northeast) &&
                                        extendedBounds.contains(
                                            bounds.southwest
                                        )
                                    ) {
                                        val rightEdgeOfScreen =
                                            currentProjection.toScreenLocation(currentProjection.visibleRegion.farRight).x
                                        // screen location of the plane icon shifted by its data block
                                        var planeScreenLocation = offsetLatLngToScreen(currentProjection, pos, blockWidth)
                                        var adjusted = 0
                                        // The camera is moved at most 20 times so a block that can
                                        // never fit cannot loop forever.
                                        while (
                                            (planeScreenLocation.x < padding ||
                                                planeScreenLocation.x > (rightEdgeOfScreen - padding)) &&
                                            adjusted < 20
                                        ) {
                                            // offset the target point where the plane is on screen and check again
                                            val landLatLng = currentProjection.fromScreenLocation(
                                                planeScreenLocation
                                            )

                                            // Including the far edge of the data block in the
                                            // bounds makes newLatLngBounds zoom out or pan so the
                                            // block stays inside the padding.
                                            mMap.moveCamera(
                                                CameraUpdateFactory.newLatLngBounds(
                                                    bounds.including(
                                                        landLatLng
                                                    ),
                                                    mapView.width,
                                                    mapView.height,
                                                    padding
                                                )
                                            )

                                            // When the move left the visible region unchanged,
                                            // further tries would give the same result, so the
                                            // loop ends early.
                                            if (currentProjection.visibleRegion == mMap.projection.visibleRegion) {
                                                break
                                            }
                                            currentProjection = mMap.projection

                                            planeScreenLocation =
                                                offsetLatLngToScreen(currentProjection, pos, blockWidth)

                                            adjusted++
                                        }
                                    }
                                }
                                // Uses the projection taken after the first move, not after the
                                // data block adjustments.
                                visibleBounds = projection.visibleRegion.latLngBounds
                            } else {
                                // center on the bounds at the minimum zoom level
                                mMap.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        bounds.center,
                                        mMap.minZoomLevel
                                    )
                                )

                                // At the minimum zoom the whole set is as likely to fit as it ever
                                // will be; later passes only show whether this fallback contains
                                // the bounds.
                                projection = mMap.projection
                                if (dataBlockOffset != 0) {
                                    val land = flightPoint[0]
                                    val landLatLng = projection.fromScreenLocation(
                                        offsetLatLngToScreen(
                                            projection,
                                            land,
                                            dataBlockOffset
                                        )
                                    )
                                    val rect = bounds.including(landLatLng)
                                    mMap.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                            rect.center,
                                            mMap.minZoomLevel
                                        )
                                    )
                                }

                                projection = mMap.projection
                                val latLngCenter = projection.visibleRegion.latLngBounds.center

                                // nearLeft is the bottom-left screen corner; it is inset by
                                // padding below to get the usable south-west corner.
                                val nearLeft = projection.visibleRegion.nearLeft
                                // now we need to convert this LatLng to a point on screen
                                val nearLeftOnscreen = projection.toScreenLocation(nearLeft)

                                // but the bottom left needs to be inset by the padding
                                nearLeftOnscreen.offset(padding, -padding)

                                // and finally convert that back to a LatLng, which defines the inset grid
                                val nearLeftBack =
                                    projection.fromScreenLocation(nearLeftOnscreen)

                                // min and max against the centre keep southWest below and left of
                                // northEast even when the inset flips a coordinate past the
                                // centre, so the LatLngBounds constructor does not reject it.
                                val southWest = LatLng(
                                    Math.min(nearLeftBack.latitude, latLngCenter.latitude),
                                    Math.min(nearLeftBack.longitude, latLngCenter.longitude)
                                )

                                val farRight = projection.visibleRegion.farRight
                                val farRightOnscreen = projection.toScreenLocation(farRight)

                                // Moves the top-right corner inward by padding: left in x and down
                                // in y, since screen y grows downward.
                                farRightOnscreen.offset(-padding, padding)
                                val farRightBack =
                                    projection.fromScreenLocation(farRightOnscreen)

                                val northEast = LatLng(
                                    Math.max(farRightBack.latitude, latLngCenter.latitude),
                                    Math.max(farRightBack.longitude, latLngCenter.longitude)
                                )

                                visibleBounds = LatLngBounds(southWest, northEast)
                            }
                            // stop once the bounds fit on screen
                            if (visibleBounds.contains(bounds.northeast) && visibleBounds.contains(
                                    bounds.southwest
                                )
                            ) {
                                // Ends the whole collect block, so the remaining bounds are not
                                // tried once one set fits.
                                return@collect
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun getFlightInfo(): Boolean {
        // loading is a counter, not a flag, because getFlightInfo and plotAirports run at the same
        // time; the refresh item is visible while either one is running.
        loading.value++
        if (!mIsHistory) {
            // Seconds since the epoch; only live flights update the weather tile time.
            weatherTileProvider.timestamp = System.currentTimeMillis() / 1000
        }
        // New lists on each fetch so points from an earlier fetch do not affect the zoom.
        trackAndWayPoints = ArrayList()
        flightPoint = ArrayList()
        val msgSet = mutableSetOf<String?>()

        for (plot in flightPlots.values) {
            // Plots are fetched one after another, and a failed lookup skips that plot instead of
            // stopping the loop.
            val trackIdent: TrackIdentStruct? = plot.fetchTrackIdent()
            trackIdent?.ad?.let { arguments?.putString("ad", it) }
            val flight: FlightItem? = trackIdent?.flights?.firstOrNull()
            if (processFlightInfo(flight)) {
                // The !! holds because processFlightInfo returns true only for a non-null item.
                plot.flight = flight!!
                val faFlightID: String = flight.faFlightID
                val ident: String = plot.flight.ident
                val log: FlightTrackLog? = withContext(Dispatchers.IO) { FlightTrackLog.fetch(faFlightID, ident) }
                plot.flight.trackLog = log
                msgSet.add(log?.aircraftIconText)
                processFlightTrack(plot)
            }
        }
        // A set removes repeated icon texts; null entries from missing logs are filtered out
        // before the join.
        supplementalText = msgSet.filterNotNull().joinToString(separator = "\n")
        loading.value--
        return true
    }

    private suspend fun plotAirports() {
        loading.value++
        flightPlots.values.map { it.flight }.forEach { plane ->
            createAirportMarker(plane.origin)?.let {
                originPoint = listOf(it)
                airportPoints.add(it)
            }
            createAirportMarker(plane.destination)?.let {
                destPoint = listOf(it)
                airportPoints.add(it)
            }
        }
        loading.value--
    }

    suspend fun createAirportMarker(code: String?): LatLng? {
        // Returns null without adding a marker when the airport code cannot be resolved.
        val airportItem = coroutineScope { AirportItem.retrieveByCode(code, mResolver) } ?: return null
        val markerOptions: MarkerOptions = BaseMapFragment.buildAirportMarker(
            requireContext(),
            airportItem,
            false
        )
        return airportMarkers.addMarker(markerOptions)
            .run {
                tag = airportItem
                LatLng(airportItem.latitude, airportItem.longitude)
            }
    }

    override fun getFlightInfoWindow(marker: Marker): View? = null

    override fun onFlightMarkerClick(marker: Marker): Boolean {
        super.onFlightMarkerClick(marker)
        // Only markers tagged with a FlightPlot are expected here; any other tag makes the cast
        // throw.
        val flightPlot = marker.tag as FlightPlot
        onFlightInfoWindowClick(flightPlot.flight)
        return true
    }

    open fun processFlightInfo(item: FlightItem?): Boolean = item != null && !item.isBlocked

    open fun processFlightTrack(plot: FlightPlot): Boolean {
        val trackLog = plot.flight.trackLog ?: return false
        trackLog.latestPosition?.apply {
            plot.flight.altitude = altitude
        }
        trackLog.weatherCdn?.let { FATileProvider.setWeatherHost(it) }
        trackLog.tileCdn?.let { FATileProvider.setTileHost(it) }
        // A line two density-independent pixels wide, converted to pixels.
        val border = 2 * resources.displayMetrics.density
        plot.flight.trackLog?.run {
            val trackAndWayPoints = this@FlightMapFragment.trackAndWayPoints
            // waypoints holds latitude and longitude one after the other, so pairs become points:
            // for example, 1, 2, 3, 4 gives (1,2) and (3,4).
            val waypointsList = waypoints.map { it.toDouble() }.chunked(2) { LatLng(it[0], it[1]) }
            val waypointsPolyline = plot.waypointsPolyline

            // A polyline needs at least two points; a shorter list removes any existing waypoint
            // line.
            if (waypointsList.size > 1) {
                if (waypointsPolyline == null) {
                    // initial display of the waypoints
                    val polyline = PolylineOptions()
                        .geodesic(true)
                        .width(border)
                        .color(0xFF007FBE.toInt())
                        .pattern(listOf(Dash(30f), Gap(30f)))
                        .zIndex(2f)
                        .apply { addAll(waypointsList) }
                    plot.waypoints = waypointsList
                    // Map objects are changed through App.sHandler because this code runs inside a
                    // coroutine.
                    App.sHandler.post { plot.waypointsPolyline = gMap?.addPolyline(polyline) }
                } else if (plot.waypoints != waypointsList) {
                    plot.waypoints = waypointsList
                    App.sHandler.post { waypointsPolyline.points = waypointsList }
                }
            } else if (waypointsPolyline != null) {
                plot.waypointsPolyline = null
                plot.waypoints = null
                App.sHandler.post { waypointsPolyline.remove() }
            }
            trackAndWayPoints.addAll(waypointsList)

            this@FlightMapFragment.trackAndWayPoints.addAll(
                plot.updateTrackline(
                    this@FlightMapFragment,
                    trackpoints,
                    border,
                    plot.flight.origin
                )
            )

            latestPosition?.let { position ->
                plot.updateMarker(this@FlightMapFragment, position, plot.flight.origin)?.apply {
                    flightPoint.add(this)
                }

                // The data block marker and dataBlockOffset are set only for the first plot
                // without a block, so later fetches keep the existing offset.
                if (plot.dataBlockMarker == null) {
                    var offset = 0
                    val markerPosition = plot.markerPosition
                    val markerRotation = plot.markerRotation
                    if (markerPosition != null && markerRotation != null) {
                        val icon = plot.dataBlockIcon(markerRotation, this@FlightMapFragment)
                        // the data block sits right of the plane below 180 degrees, left of it otherwise
                        val anchorX = if (markerRotation < 180f) 0.0f else 1.0f
                        val options = MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(icon))
                            .anchor(anchorX, 0.5f)
                            .position(markerPosition)
                            .flat(true)
                            .zIndex(6f)
                        App.sHandler.post {
                            plot.dataBlockMarker = gMap?.addMarker(options)
                        }
                        // Positive width with a left anchor (block to the right), negative width
                        // with a right anchor (block to the left).
                        offset = if (anchorX == 0.0f) icon.width else -icon.width
                    }
                    dataBlockOffset = offset
                }
            }
        }
        return true
    }

    /**
     * Ten percent of the screen width; for a 1080 px wide screen that gives 108 px of padding on
     * each side.
     */
    val padding: Int by lazy { (resources.displayMetrics.widthPixels * ZOOM_PADDING_RATIO).toInt() }

    val airportPoints = ArrayList<LatLng>()
    var dataBlockOffset = 0
    var mInitZoomDone = false
    var mIsHistory = false
    val loading = MutableStateFlow(0)
    /**
     * Counts the three events that must finish before the first zoom: the layout pass, the
     * airports and the flight info.
     */
    val tasksUntilZoom = MutableStateFlow(3)
    var originPoint: List<LatLng>? = null
    var destPoint: List<LatLng>? = null
    lateinit var flightPoint: ArrayList<LatLng>
    lateinit var trackAndWayPoints: ArrayList<LatLng>

    val ZOOM_PADDING_RATIO = 10.0f / 100
}
