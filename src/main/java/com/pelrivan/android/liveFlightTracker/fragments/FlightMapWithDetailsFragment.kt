/*
 * Adds a bottom panel half the screen's height to the superclass's layout and puts a
 * FlightDetailFragment in it for the first flight of the "flights" argument. Each fetched flight
 * goes through processFlightInfo, which updates flightInfoFlow and works out a status message for
 * the null and blocked cases. showMessage writes that message into the status text view, and
 * onPrepareOptionsMenu writes it again.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flight details screen: the flight map with the flight's FlightDetailFragment over its lower
 * half. flightInfoFlow holds the flight as last fetched (the one passed in until then).
 */
class FlightMapWithDetailsFragment : Hilt_FlightMapWithDetailsFragment() {
    lateinit var sessionManager: SessionManager
    val flightInfoFlow = MutableStateFlow<FlightItem?>(null)
    val flightIsFavoritedStateFlow = MutableStateFlow(false)
    /** What the details show in place of the status when the last fetch found the flight blocked or no data. */
    private var message: String? = null

    override fun getLocation(): String = "FlightDetails"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also { root ->
            (root as ViewGroup).addView(
                FrameLayout(inflater.context).apply { id = R.id.flight_details_panel },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 2, Gravity.BOTTOM)
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty list leaves the value null, and the detail fragment then gets null
        // too.
        flightInfoFlow.value = requireArguments().getParcelableArrayList<FlightItem>("flights")?.firstOrNull()
        // After recreation the child fragment manager restores the child itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = FlightDetailFragment()
            fragment.mFlightItem = flightInfoFlow.value
            childFragmentManager.beginTransaction().add(R.id.flight_details_panel, fragment).commit()
        }
    }

    override fun processFlightInfo(item: FlightItem?): Boolean {
        // A null result keeps the last known flight in the flow instead of clearing it.
        item?.let { flightInfoFlow.value = it }
        // FlightDetailFragment has no display of its own for these two cases.
        message = when {
            item == null -> getString(R.string.text_no_flight_data)
            item.isBlocked -> getString(R.string.text_flight_blocked)
            else -> null
        }
        showMessage()
        return super.processFlightInfo(item)
    }

    /** FlightDetailFragment's populateView ends by invalidating the menu, so the message is put back after each refresh. */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        showMessage()
    }

    private fun showMessage() {
        // Does nothing before the view exists or when it has no status view.
        val status = view?.findViewById<TextView>(R.id.status) ?: return
        // A null message leaves the status as it is; it is never hidden here.
        message?.let {
            status.text = it
            status.visibility = View.VISIBLE
        }
    }
}
