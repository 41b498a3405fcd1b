/*
 * Handles a tap on an airline suggestion: loads the airline by the tapped row id through the
 * fragment's resolver, stores it on the fragment, moves focus to the flight-number field,
 * refreshes the save button and hides the keyboard.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView

import com.pelrivan.android.liveFlightTracker.model.Airline

import io.heap.autocapture.capture.HeapInstrumentation

class AirlineSelectedListener(
    val fragment: FlightAlertFragment,
    val inputMethodManager: InputMethodManager?
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, id: Long) {
        HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
        fragment.mAirline = Airline.retrieveById(id, fragment.mResolver)
        fragment.mFlightNumberView.requestFocus()
        // Runs after mAirline is assigned, so the save button is refreshed with the newly picked
        // airline already in place.
        fragment.setSaveButton()
        inputMethodManager?.hideSoftInputFromWindow(fragment.mAirlinePicker.windowToken, 0)
    }
}
