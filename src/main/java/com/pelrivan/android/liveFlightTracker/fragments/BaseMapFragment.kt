/*
 * Wraps the inherited map view, together with a text overlay, in a PlotMapView and then asks for
 * the GoogleMap. onMapReady adds the base and weather tile overlays, routes each marker tap to the
 * airport or the flight handler, and starts the first getPlanes. Flight plots add their markers
 * and lines through PlotMapView, which records them on the FlightPlot; airport markers are listed
 * in airportMarkers so that a tap can tell the two apart. resetTimer schedules a refetch on
 * App.sHandler one minute later, and onPause cancels it.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.databinding.FragmentBaseMapBinding
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct
import com.pelrivan.android.liveFlightTracker.maps.FlightPlot
import com.pelrivan.android.liveFlightTracker.maps.MarkerTarget
import com.pelrivan.android.liveFlightTracker.model.Airport
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions

/**
 * Base of the app's map screens: the Google map once it is ready, the flights plotted on it
 * (flightPlots, by FA flight id), the airport markers, and the PelriVan base and weather tile
 * layers. Subclasses say which planes to fetch and what a marker tap shows.
 */
abstract class BaseMapFragment : Hilt_BaseMapFragment(), OnMapReadyCallback {
    lateinit var billingClient: MyBillingClient
    /**
     * Assigned in onCreate.
     */
    lateinit var mResolver: ContentResolver
    /**
     * Assigned in onCreateView; it is the view this fragment returns.
     */
    lateinit var mapView: PlotMapView
    /**
     * Both providers are created in onCreate and added in onMapReady, the base tiles at z 0 and
     * the weather tiles above them at z 1.
     */
    lateinit var faTileProvider: FABaseTileProvider
    lateinit var weatherTileProvider: FAWeatherTileProvider
    /**
     * Null until onMapReady; PlotMapView adds nothing while it is null, but
     * MarkerCollection.addMarker throws.
     */
    var gMap: GoogleMap? = null
    var menu: Menu? = null
    /**
     * When set before the map is ready, onMapReady starts the camera here at zoom 8.5.
     */
    var mMapCenter: LatLng? = null
    /**
     * The marker tapped last, airport or flight.
     */
    var mClickedMarker: Marker? = null
    /**
     * Keyed by flight id; iterated in insertion order.
     */
    val flightPlots: MutableMap<String, FlightPlot> = LinkedHashMap()
    val airportMarkers = MarkerCollection()
    private var supplementalTextView: TextView? = null

    /** The map layout's views; the map here is built in code, so there is none and no banner ad. */
    var binding: FragmentBaseMapBinding? = null

    /** Refetches the planes a minute after the last fetch, while the map is shown. */
    private val refreshRunnable = Runnable { getPlanes(false) }

    /** Text shown over the map below the flights, e.g. the aircraft icon notes; empty hides it. */
    var supplementalText: String = ""
        set(value) {
            field = value
            supplementalTextView?.apply {
                text = value
                // Example: "" hides the view, and any other text shows it.
                visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
            }
        }

    /** The screen's name for analytics. */
    abstract fun getLocation(): String

    abstract fun onAdFreeStateChange(removingAds: Boolean)

    /** Fetches and plots the flights this map shows. */
    abstract fun getPlanes(initZoom: Boolean)

    abstract fun getFlightInfoWindow(marker: Marker): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mResolver = requireContext().contentResolver
        faTileProvider = FABaseTileProvider(this)
        // Without the timestamp argument the value is 0, both from getLong's default and from the
        // elvis on a null bundle.
        weatherTileProvider = FAWeatherTileProvider(this)
        // a past flight's map keeps the weather of its own time ("timestamp", seconds)
        weatherTileProvider.timestamp = arguments?.getLong("timestamp") ?: 0L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inherited map is added first, so the text view added after it draws on top in the
        // FrameLayout.
        val map = super.onCreateView(inflater, container, savedInstanceState)
        mapView = PlotMapView(inflater.context).apply {
            addView(map)
            supplementalTextView = TextView(context).apply { visibility = View.GONE }
            addView(supplementalTextView)
        }
        // The map arrives later in onMapReady, and only then are flights fetched.
        getMapAsync(this)
        return mapView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_refresh_only, menu)
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_refresh) {
            // A manual refresh passes true, as the first fetch in onMapReady does.
            getPlanes(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        googleMap.addTileOverlay(TileOverlayOptions().tileProvider(faTileProvider).zIndex(0f))
        weatherTileProvider.overlay =
            googleMap.addTileOverlay(TileOverlayOptions().tileProvider(weatherTileProvider).zIndex(1f))
        // Any marker not in airportMarkers counts as a flight marker; a handler that returns false
        // lets the map keep its default, which centres on the marker and shows its info window.
        googleMap.setOnMarkerClickListener { marker ->
            if (marker in airportMarkers.markers) onAirportMarkerClick(marker) else onFlightMarkerClick(marker)
        }
        // the first fetch is for the map's centre, not the whole world
        mMapCenter?.let { googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 8.5f)) }
        getPlanes(true)
    }

    open fun onAirportMarkerClick(marker: Marker): Boolean {
        mClickedMarker = marker
        // False keeps the map's default tap behaviour; subclasses override this to do more.
        return false
    }

    open fun onFlightMarkerClick(marker: Marker): Boolean {
        mClickedMarker = marker
        return false
    }

    /** Restarts the one-minute refresh of the planes. */
    fun resetTimer() {
        // Removing first keeps at most one refresh pending, however often this is called.
        App.sHandler.removeCallbacks(refreshRunnable)
        App.sHandler.postDelayed(refreshRunnable, 60_000L)
    }

    override fun onPause() {
        // refreshRunnable is private and only resetTimer posts it, so no refetch runs after a
        // pause until resetTimer is called again.
        App.sHandler.removeCallbacks(refreshRunnable)
        super.onPause()
    }

    /** The info window of a nearby flight's marker: its ident and route. */
    fun createNearbyFlightInfoWindow(marker: Marker): View {
        // A marker without a FlightPlot tag, such as an airport marker, gets an empty text.
        val flight = (marker.tag as? FlightPlot)?.flight
        return TextView(requireContext()).apply {
            // Example: ident ABC123 from XYZ with no destination shows "ABC123 XYZ - ".
            text = if (flight == null) "" else "${flight.ident} ${flight.origin.orEmpty()} - ${flight.destination.orEmpty()}"
        }
    }

    /** Reloads the marker icons of the plotted flights whose aircraft icon is one of icons. */
    fun loadAircraftIcons(icons: Set<String>) {
        for (plot in flightPlots.values) {
            // Plots whose marker is not on the map yet are skipped.
            val marker = plot.marker ?: continue
            // A flight without a track log gives null, which is never in icons, so it is skipped.
            if (plot.flight.trackLog?.aircraftIconText in icons) {
                // Passes null where PlotMapView.addMarker passes homeCode.
                plot.flight.loadAircraftIcon(Glide.with(this), context, null).into(MarkerTarget(marker))
            }
        }
    }

    /** Opens the flight's details. */
    fun onFlightInfoWindowClick(flight: FlightItem) {
        // The flight travels in the intent under the extra "flight_extra".
        startActivity(Intent(requireContext(), FlightDetailsActivity::class.java).putExtra("flight_extra", flight))
    }

    /** The airport markers, kept apart from the flight markers. */
    inner class MarkerCollection {
        val markers = mutableListOf<Marker>()

        /**
         * Requires the map: gMap!! throws before onMapReady.
         */
        fun addMarker(options: MarkerOptions): Marker = gMap!!.addMarker(options).also { markers.add(it) }
    }

    /** The view holding the map, through which the flight plots add, move and remove their shapes. */
    inner class PlotMapView(context: Context) : FrameLayout(context) {
        fun addMarker(flight: FlightItem, options: MarkerOptions, plot: FlightPlot, homeCode: String?) {
            // Before the map is ready nothing is added, and the plot keeps no marker.
            val marker = gMap?.addMarker(options) ?: return
            // The tag lets createNearbyFlightInfoWindow find the flight behind a marker.
            marker.tag = plot
            plot.marker = marker
            // Glide loads the icon asynchronously and MarkerTarget applies it to the marker once
            // it arrives.
            flight.loadAircraftIcon(Glide.with(this@BaseMapFragment), context, homeCode).into(MarkerTarget(marker))
        }

        fun addLine(plot: FlightPlot, options: PolylineOptions) {
            // Null while the map is not ready.
            plot.trackpointsPolyline = gMap?.addPolyline(options)
        }

        fun update(polyline: Polyline, points: List<LatLng>) {
            // Replaces the whole list of points at once.
            polyline.points = points
        }

        fun remove(marker: Marker) = marker.remove()

        fun remove(polyline: Polyline) = polyline.remove()
    }

    /**
     * Airport markers are centred on their position by the 0.5 anchor and drawn above markers with
     * a lower z. sanitizeOrigDest examples: "KSFO" stays; null, "" or "L 12" give display's
     * alternateIdent, or "" when display or its ident is null.
     */
    companion object {
        /** A marker for an airport, labelled with its code unless hideLabel. */
        @JvmStatic
        fun buildAirportMarker(context: Context?, airport: Airport, hideLabel: Boolean): MarkerOptions =
            MarkerOptions()
                .position(LatLng(airport.latitude, airport.longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_airport))
                .anchor(0.5f, 0.5f)
                .zIndex(4f)
                .apply { if (!hideLabel) title(airport.fullCode) }

        /** The code to show for an origin or destination: a location ("L ...") shows its display ident. */
        @JvmStatic
        fun sanitizeOrigDest(code: String?, display: AirportDisplayStruct?): String =
            if (code.isNullOrEmpty() || code.startsWith("L ")) display?.alternateIdent.orEmpty() else code
    }
}
