package com.pelrivan.android.liveFlightTracker.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.pelrivan.android.liveFlightTracker.model.MyAircraft
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The flight details screen: the flight map with a details panel over it. flightInfoFlow holds the
 * flight as last fetched (the one passed in until then); the panel follows it.
 */
class FlightMapWithDetailsFragment : Hilt_FlightMapWithDetailsFragment() {
    lateinit var sessionManager: SessionManager
    val flightInfoFlow = MutableStateFlow<FlightItem?>(null)
    val flightIsFavoritedStateFlow = MutableStateFlow(false)
    /** Whether the last fetch found no current data for the flight. */
    private var noData = false
    lateinit var details: TextView

    override fun getLocation(): String = "FlightDetails"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also { root ->
            details = TextView(inflater.context).apply { id = R.id.flight_details_panel }
            (root as ViewGroup).addView(
                details,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flightInfoFlow.value = requireArguments().getParcelableArrayList<FlightItem>("flights")?.firstOrNull()
        lifecycleScope.launch {
            flightInfoFlow.collect { flight -> flight?.let { showDetails(it) } }
        }
    }

    override fun processFlightInfo(item: FlightItem?): Boolean {
        noData = item == null
        if (item != null) {
            flightInfoFlow.value = item
        } else {
            flightInfoFlow.value?.let { showDetails(it) }
        }
        return super.processFlightInfo(item)
    }

    private fun showDetails(flight: FlightItem) {
        if (flight.isBlocked) {
            details.text = getString(R.string.text_flight_blocked)
            return
        }
        flightIsFavoritedStateFlow.value = MyAircraft().run {
            identity = flight.ident
            retrieve(mResolver)
            id != null
        }
        val name = listOfNotNull(flight.displayAirline?.takeIf { it.isNotEmpty() }, flight.flightnumber)
            .joinToString(" ").ifEmpty { flight.ident.orEmpty() }
        details.text = listOf(
            "$name (${flight.ident})",
            if (noData) getString(R.string.text_no_flight_data) else flight.status.orEmpty(),
            sanitizeOrigDest(flight.origin, flight.displayOrigin) + " → " + sanitizeOrigDest(flight.destination, flight.displayDestination),
            getString(R.string.text_departs) + time(flight.displayDeparturetime),
            getString(R.string.text_arrives) + time(flight.displayArrivaltime),
            flight.displayAircrafttype.orEmpty(),
        ).filter { it.isNotBlank() }.joinToString("\n")
    }

    private fun time(t: Timestamp?): String =
        listOfNotNull(t?.date, t?.time, t?.tz).filter { it.isNotEmpty() }.joinToString(" ", prefix = " ")
}
