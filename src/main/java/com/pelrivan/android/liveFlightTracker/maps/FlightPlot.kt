/*
 * Keeps the map shapes for one flight: a rotated aircraft marker, a data-block label marker and
 * track and waypoint polylines, with the position, rotation and points they were last drawn with.
 * updateMarker and updateTrackline compare new data with those cached values and update the cached
 * fields at once on the calling thread. They then post the map changes through App.sHandler, and
 * each posted task uses a value captured when it was posted. A null marker or polyline field means
 * nothing is drawn yet, so the options are built and handed to fragment.mapView. Otherwise the
 * existing shape is moved or reshaped.
 */
package com.pelrivan.android.liveFlightTracker.maps

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.fragments.BaseMapFragment
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogEntry
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * A collection of all the plot elements for a single flight
 */
data class FlightPlot(
    var flight: FlightItem,
    var marker: Marker? = null,
    var markerPosition: LatLng? = null,
    var markerRotation: Float? = null,
    var dataBlockMarker: Marker? = null,
    var trackpointsPolyline: Polyline? = null,
    var trackpoints: List<LatLng>? = null,
    var waypointsPolyline: Polyline? = null,
    var waypoints: List<LatLng>? = null,
    var expiration: Int = 3
) {

    // defines where the marker should be and ensures it is properly placed
    fun updateMarker(fragment: BaseMapFragment, lastTrackLogEntry: TrackLogEntry, sharedTransitioningFlightId: String?): LatLng? {
        val validMarkerPosition = lastTrackLogEntry.run { LatLng(latitude.toDouble(), longitude.toDouble()) }
        // Balloon icons stay upright; every other aircraft turns to the reported heading.
        val markerRotation = if(flight.aircraftIcon == "balloon") 0f else lastTrackLogEntry.heading.toFloat()
        // Worked through the next lines, the anchor lies on a circle of radius 0.5 around the icon
        // centre: 0° gives (0.5, 0), the top middle, and 90° gives (0, 0.5), the left middle,
        // which a 90° clockwise turn brings to the top.
        val radRotation = - markerRotation * Math.PI / 180f
        val sineCompensation = 0.5f
        val infoWindowAnchorU = (sineCompensation + 0.5f * sin(radRotation)).toFloat()
        val infoWindowAnchorV = -(-sineCompensation + 0.5f * cos(radRotation)).toFloat()

        // A local copy lets the null checks smart-cast and fixes which marker the posted tasks act
        // on, even if the field changes later.
        val marker = marker

        // Only en-route flights keep a marker; any other state takes an existing one down.
        if (flight.state == FlightItem.FlightState.EN_ROUTE) {
            if (marker == null) {

                // need to create the marker
                val markerOptions = MarkerOptions().apply {
                    position(validMarkerPosition)
                    anchor(0.5f, 0.5f)
                    rotation(markerRotation) // rotation in degrees clockwise from north
                    infoWindowAnchor(infoWindowAnchorU, infoWindowAnchorV)
                    icon(placeholderFlightIcon)
                    flat(true)
                    zIndex(5f)
                }.also {
                    // Cache what is being drawn so later calls can skip unchanged updates.
                    markerPosition = validMarkerPosition
                    this.markerRotation = markerRotation
                    val identifier = flight.ident
                    // TextUtils.isEmpty treats null as empty, so a flight without an ident gets no
                    // title.
                    if (!TextUtils.isEmpty(identifier)) {
                        it.title(identifier)
                    }
                }

                // The check runs when the task runs, so a fragment that is detached by then adds
                // nothing.
                App.sHandler.post {
                    if (fragment.isAdded) {
                        fragment.mapView.addMarker(flight, markerOptions, this, sharedTransitioningFlightId)
                    }
                }

            } else {
                // need to update the marker
                if (markerPosition != validMarkerPosition || this.markerRotation == null || this.markerRotation != markerRotation) {
                    markerPosition = validMarkerPosition
                    this.markerRotation = markerRotation

                    App.sHandler.post {
                        if (fragment.isAdded) {
                            marker.position = validMarkerPosition
                            marker.rotation = markerRotation
                            marker.setInfoWindowAnchor(infoWindowAnchorU, infoWindowAnchorV)

                            // The label follows the aircraft: at heading 90 the anchor is (0,
                            // 0.5), so it extends right of the point; at 270 it is (1, 0.5) and
                            // extends left.
                            dataBlockMarker?.apply {
                                position = validMarkerPosition
                                setAnchor(
                                    if (markerRotation < 180f) 0f else 1f,
                                    0.5f
                                )
                                // The bitmap is rebuilt on every move because dataBlockIcon aligns
                                // and pads by rotation and rereads altitude and speed.
                                setIcon(BitmapDescriptorFactory.fromBitmap(
                                    dataBlockIcon(markerRotation, fragment)))
                            }
                        }
                    }
                }
            }
        } else if (marker != null) {
            // Fields are cleared now, so the next en-route call builds a new marker while the
            // removal is still queued.
            this.marker = null
            markerPosition = null
            this.markerRotation = null
            App.sHandler.post {
                fragment.mapView.remove(marker)
            }
        }
        // For an en-route flight this is the new position; right after a marker is taken down it
        // is null.
        return markerPosition
    }

    // defines where the trackline should be and ensures it is properly placed
    fun updateTrackline(
        fragment: BaseMapFragment,
        lineCoordsFlat: List<Number>,
        lineWeight: Float,
        sharedTransitioningFlightId: String?
    ): List<LatLng> {

        // converts flattened array of pairs into points
        // i.e., converts [x1, y1, x2, y2] into [(x1, y1), (x2, y2)]
        val lineCoords: List<LatLng> = lineCoordsFlat.map { it.toFloat().toDouble() }.chunked(2) { LatLng(it[0], it[1]) }
        val trackpointsPolyline = trackpointsPolyline

        // A line needs at least two points; with zero or one, an existing polyline is taken down.
        if (lineCoords.size > 1) {
            // The colour is picked only here, from flight.getColor: "in" is cyan, "out" green,
            // anything else gray, so a later change of that value does not recolour a drawn line.
            if (trackpointsPolyline == null) {
                // need to render the polyline
                val lineColor = when (flight.getColor(sharedTransitioningFlightId)) {
                    "in" -> Color.CYAN
                    "out" -> Color.GREEN
                    else -> Color.GRAY
                }
                PolylineOptions().apply {
                    // Geodesic segments follow great-circle paths, and z-index 3 keeps the line
                    // under the marker's 5.
                    geodesic(true)
                    width(lineWeight)
                    addAll(lineCoords)
                    color(lineColor)
                    zIndex(3f)
                }.also { polylineOptions ->
                    this.trackpoints = lineCoords
                    App.sHandler.post {
                        fragment.mapView.addLine(this, polylineOptions)
                    }
                }
            } else if (trackpoints != lineCoords) {
                // List equality compares points by value, so an unchanged track posts no update.
                this.trackpoints = lineCoords
                App.sHandler.post {
                    fragment.mapView.update(trackpointsPolyline, lineCoords)
                }
            }
        } else if (trackpointsPolyline != null) {
            // Cleared now so that a later call with two or more points draws a fresh line.
            trackpoints = null
            this.trackpointsPolyline = null
            App.sHandler.post {
                fragment.mapView.remove(trackpointsPolyline)
            }
        }
        // The parsed points are returned even when too few to draw.
        return lineCoords
    }

    /** This flight's current track (latest first), or null when the request fails. */
    suspend fun fetchTrackIdent(): TrackIdentStruct? = withContext(Dispatchers.IO) {
        // runCatching turns any exception from the request into null.
        runCatching { PelriVanApi.getTracksForIdent(flight.faFlightID, 1, "", true) }.getOrNull()
    }

    /** Takes the flight's shapes off the map. */
    fun remove() {
        // Shapes are removed directly, not through the handler; the fields keep their references
        // afterwards.
        listOfNotNull(marker, dataBlockMarker).forEach { it.remove() }
        listOfNotNull(trackpointsPolyline, waypointsPolyline).forEach { it.remove() }
    }

    /**
     * Renders the label bitmap: fills the three text rows of the info-window layout, aligns and
     * pads it by rotation, and has IconGenerator draw it with no bubble background.
     */
    fun dataBlockIcon(rotation: Float, fragment: BaseMapFragment): Bitmap {
        val bubbleGenerator = IconGenerator(fragment.context)
        bubbleGenerator.setBackground(null)
        val layoutInflater = LayoutInflater.from(fragment.requireContext())
        val view: LinearLayout = layoutInflater.inflate(R.layout.infowindow_flight_marker, null, false) as LinearLayout
        val altitudeSpeedView: TextView = view.findViewById(R.id.altitude_speed)
        val flightIdTypeView: TextView = view.findViewById(R.id.flightId_type)
        val originDestinationView: TextView = view.findViewById(R.id.origin_destination)
        val airline = flight.airline ?: ""
        val flightnumber = flight.flightnumber ?: ""
        val ident = flight.ident ?: ""
        val aircraftType = flight.aircrafttype ?: ""
        // Airline plus flight number, e.g. "UAL" and "12" give "UAL12"; ident is used only when
        // both are empty.
        val identifierAlpha = airline + flightnumber
        val identifier = if (identifierAlpha.isNotEmpty()) identifierAlpha else ident
        // With an empty type the string is a lone space, which is blank and dropped, giving
        // "UAL12" instead of "UAL12 B738".
        val typeAlpha = " $aircraftType"
        val typeAlphaSanitized = if (typeAlpha.isBlank()) "" else typeAlpha
        val idTypeText = "$identifier$typeAlphaSanitized"
        flightIdTypeView.text = idTypeText
        flightIdTypeView.visibility = View.VISIBLE

        // The latest track log position wins; without one the flight's own fields are used, and
        // negatives clamp to 0.
        val lastTrackLogEntry = flight.trackLog?.positions?.lastOrNull()
        val altitude = max(0, lastTrackLogEntry?.altitude ?: flight.altitude)
        val airspeedKts = max(0, lastTrackLogEntry?.groundspeed ?: flight.airspeedKts)

        // Projected positions show the estimated string; otherwise altitude 350 and speed 450 read
        // "35000 ft 450 kts", and both zero leave the row empty and hidden.
        val altitudeSpeedText = when {
            lastTrackLogEntry?.isProjected == true -> fragment.getString(R.string.ESTIMATED)
            altitude > 0 || airspeedKts > 0 -> listOf(
                altitude * 100, 
                "ft",
                airspeedKts, 
                if (airspeedKts == 1) "kt" else "kts"
            ).joinToString(" ")
            else -> ""
        }
        altitudeSpeedView.text = altitudeSpeedText
        altitudeSpeedView.visibility =
            if (altitudeSpeedView.text.isNotBlank()) View.VISIBLE else View.GONE
        val originDestination = listOf(
            BaseMapFragment.sanitizeOrigDest(flight.fullOriginCode, flight.displayOrigin),
            BaseMapFragment.sanitizeOrigDest(flight.fullDestinationCode, flight.displayDestination)
        ).joinToString(" ")
        originDestinationView.text = originDestination
        originDestinationView.visibility =
            if (originDestinationView.text.isNotEmpty()) View.VISIBLE else View.GONE
        // Same 180° split as the anchor: the label hugs the side touching the aircraft.
        view.gravity = when {
            rotation < 180f -> Gravity.LEFT
            else -> Gravity.RIGHT
        }
        val density = fragment.resources.displayMetrics.density
        // 14 dp converted to pixels and rounded, e.g. density 2 gives 28; only the side next to
        // the aircraft gets this padding.
        val padding = (14 * density + 0.5).toInt()
        val (paddingStart, paddingEnd) = when {
            rotation < 180f -> 1 to 0
            else -> 0 to 1
        }
        view.setPadding(
            paddingStart * padding,
            view.paddingTop,
            paddingEnd * padding,
            view.paddingBottom
        )
        bubbleGenerator.setContentView(view)
        return bubbleGenerator.makeIcon()
    }
}
