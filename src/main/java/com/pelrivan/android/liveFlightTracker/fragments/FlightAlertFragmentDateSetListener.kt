/*
 * Applies a date picked in a date picker to the alert being edited. The picked day is written into
 * the shared calendar and turned into epoch seconds. Those seconds are then either stored as the
 * end date or handed to the fragment's setDates as the start date. The mFired flag makes the
 * listener act once only.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker

import io.heap.autocapture.capture.HeapInstrumentation
import io.heap.core.common.bail.Bailer

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class FlightAlertFragmentDateSetListener(
    val fragment: FlightAlertFragment,
    val calendar: Calendar,
    val isEndDate: Boolean
) : DatePickerDialog.OnDateSetListener {

    // only the first reported date is applied
    var mFired = false

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Any failure in the capture call other than ThreadDeath is caught and passed to
        // Bailer.bail instead of escaping, so the date below is still applied.
        try {
            if (!Bailer.bailed.get()) {
                HeapInstrumentation.valueChangeCaptureHandler.captureOnDateChanged(view)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            Bailer.bail(e)
        }
        if (mFired) {
            return
        }
        // Only year, month and day are set; the calendar keeps whatever time-of-day fields it
        // already had.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Converts to epoch seconds held in an Int; e.g. with dateStart 1,000,000 and a pick of
        // 1,050,000, dateEnd becomes max(1,050,000, 1,086,400) = 1,086,400.
        val seconds = (calendar.timeInMillis / 1000L).toInt()
        if (isEndDate) {
            val dateInstance = DateFormat.getDateInstance(DateFormat.SHORT)
            dateInstance.timeZone = TimeZone.getTimeZone("UTC")
            val flightAlertTemp = fragment.mFlightAlertTemp
            // the end date is at least one day after the start date
            flightAlertTemp.dateEnd = Math.max(seconds, flightAlertTemp.dateStart + 86400)
            HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mEndDateButton,
                dateInstance.format(Date(fragment.mFlightAlertTemp.dateEnd * 1000L)))
        } else {
            fragment.setDates(seconds)
        }
        mFired = true
    }
}
