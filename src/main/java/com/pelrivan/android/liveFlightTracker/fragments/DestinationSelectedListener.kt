/*
 * Handles a tap on a destination airport suggestion: looks the airport up by the tapped row id,
 * stores its code as the alert's destination, then hides the keyboard using the destination
 * field's window token.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import com.pelrivan.android.liveFlightTracker.model.Airport

import io.heap.autocapture.capture.HeapInstrumentation

class DestinationSelectedListener(
    val fragment: FlightAlertFragment,
    val inputMethodManager: InputMethodManager?,
    val destinationField: AutoCompleteTextView
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, id: Long) {
        HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
        val airport = Airport.retrieveById(id, fragment.mResolver)
        // If no airport matches the id, the destination stored earlier is left as it was.
        if (airport != null) {
            fragment.mFlightAlertTemp.destination = airport.code
        }
        inputMethodManager?.hideSoftInputFromWindow(destinationField.windowToken, 0)
    }
}
