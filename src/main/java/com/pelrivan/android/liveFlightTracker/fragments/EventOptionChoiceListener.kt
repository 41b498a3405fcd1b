/*
 * Writes each toggle of a multi-choice event dialog straight into the given channel: positions 0
 * to 4 set the filed, arrival, departure, cancelled and diverted flags, and any other position is
 * ignored, so the channel already holds the new flags when the dialog's OK button runs.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.content.DialogInterface

import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel

class EventOptionChoiceListener(val channel: FlightAlertChannel) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int, isChecked: Boolean) {
        when (which) {
            0 -> channel.isEFiled = isChecked
            1 -> channel.isEArrival = isChecked
            2 -> channel.isEDeparture = isChecked
            3 -> channel.isECancelled = isChecked
            4 -> channel.isEDiverted = isChecked
        }
    }
}
