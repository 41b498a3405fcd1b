package com.pelrivan.android.liveFlightTracker.fragments

import android.content.DialogInterface

import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel

/**
 * Maps checked rows of the custom event options dialog onto the channel.
 */
class EventOptionChoiceListener(val channel: FlightAlertChannel) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int, z: Boolean) {
        // Row order must match the dialog's item list; rows outside 0 to 4 are ignored.
        when (i) {
            0 -> channel.isEFiled = z
            1 -> channel.isEArrival = z
            2 -> channel.isEDeparture = z
            3 -> channel.isECancelled = z
            4 -> channel.isEDiverted = z
        }
    }
}
