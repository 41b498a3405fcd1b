/*
 * Handles a tap on an origin airport suggestion. It moves focus to nextField and stores the
 * airport's code as the alert's origin when the row id matches an airport. It then hides the
 * keyboard using the origin field's window token.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import com.pelrivan.android.liveFlightTracker.model.Airport

import io.heap.autocapture.capture.HeapInstrumentation

class OriginSelectedListener(
    val fragment: FlightAlertFragment,
    val nextField: AutoCompleteTextView,
    val inputMethodManager: InputMethodManager?,
    val originField: AutoCompleteTextView
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, id: Long) {
        HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
        val airport = Airport.retrieveById(id, fragment.mResolver)
        // Focus moves on whether or not the lookup found an airport.
        nextField.requestFocus()
        if (airport != null) {
            fragment.mFlightAlertTemp.origin = airport.code
        }
        inputMethodManager?.hideSoftInputFromWindow(originField.windowToken, 0)
    }
}
