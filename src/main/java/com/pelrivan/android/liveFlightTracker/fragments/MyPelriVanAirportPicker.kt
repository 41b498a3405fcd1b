/*
 * One listener object serves two add dialogs, and kind decides which fragment type target is cast
 * to. Text edits store the trimmed text as the fragment's mFilter, drop the previous pick and
 * restart that fragment's loader with id 1. A dropdown click resolves the clicked row into an
 * Airport. Both paths write the fragment's mAddButton, which MyPelriVanDialogListener's onShow
 * sets when the dialog opens. A kind that a method doesn't handle does nothing there.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import androidx.loader.app.LoaderManager

import com.pelrivan.android.liveFlightTracker.model.Airport

import io.heap.autocapture.capture.HeapInstrumentation

/**
 * The add dialogs of the user's lists, moved unchanged from androidx/appcompat/widget's
 * SearchTextWatcher (kinds 4 and 5) and SearchViewItemClickListener (kind 2): as a text watcher,
 * kind 4 is the aircraft dialog's airline field and 5 the airport field; as an item click
 * listener, kind 2 is the airport picked from the dropdown.
 */
class MyPelriVanAirportPicker(val target: Any, val kind: Int) : TextWatcher, AdapterView.OnItemClickListener {

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            4 -> {
                val fragment = target as MyAircraftGridFragment
                val filter = editable.toString().trim()
                fragment.mFilter = filter
                fragment.mAirline = null
                // An empty or all-whitespace entry skips the reload. For example "  " trims to "",
                // so the old results stay while the pick is still cleared.
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(1, null, fragment)
                }
                // Every edit disables Add until a row is picked again; the item click listener's
                // kind 2 re-enables it for airports.
                fragment.mAddButton.setEnabled(false)
            }
            5 -> {
                val fragment = target as MyAirportsGridFragment
                val filter = editable.toString().trim()
                fragment.mFilter = filter
                // Clearing mAirport makes the dialog's Add click end with nothing added until a
                // row is chosen again.
                fragment.mAirport = null
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(1, null, fragment)
                }
                fragment.mAddButton.setEnabled(false)
            }
        }
    }

    /**
     * Only the finished text matters, so the before and during hooks stay empty.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            2 -> {
                HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
                val fragment = target as MyAirportsGridFragment
                // A fresh Airport is built from the clicked row id and filled from mResolver. Add
                // is enabled only if it has a non-empty code; a later text edit disables it again.
                fragment.mAirport = Airport()
                fragment.mAirport.setId(id)
                fragment.mAirport.retrieve(fragment.mResolver)
                // Example: a row whose lookup leaves code empty keeps Add disabled, so this path
                // never hands the dialog listener an empty code.
                fragment.mAddButton.setEnabled(!TextUtils.isEmpty(fragment.mAirport.code))
            }
        }
    }
}
