/*
 * Reacts to edits in the alert form's text fields, with kind choosing the field. Each field writes
 * its trimmed text into the fragment's shared mFilter. Airline edits restart loader 0, and origin
 * or destination edits restart loader 1, but only when that text is not empty. Only
 * afterTextChanged does any work.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.loader.app.LoaderManager

/**
 * kind: 0 = airline, 1 = flight number, 2 = origin, 3 = destination,
 * otherwise the friends' e-mail list.
 */
class FlightAlertFragmentTextWatcher(val fragment: FlightAlertFragment, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        when (kind) {
        }
    }

    override fun onTextChanged(s: CharSequence, i: Int, i2: Int, i3: Int) {
        when (kind) {
        }
    }

    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {
                val filter = s.toString().trim { it <= ' ' }
                fragment.mFilter = filter
                // Typing discards the previously picked airline until a suggestion is picked
                // again.
                fragment.mAirline = null
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(0, null, fragment)
                }
                fragment.setSaveButton()
            }
            1 -> fragment.setSaveButton()
            2 -> {
                val filter = s.toString().trim { it <= ' ' }
                fragment.mFilter = filter
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(1, null, fragment)
                }
                // Clearing the field also clears the stored origin; non-empty text leaves the
                // origin for a picked suggestion to set.
                if (TextUtils.isEmpty(fragment.mFilter)) {
                    fragment.mFlightAlertTemp.origin = null
                }
            }
            3 -> {
                val filter = s.toString().trim { it <= ' ' }
                fragment.mFilter = filter
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(1, null, fragment)
                }
                // Same rule as for the origin: an empty field clears the stored destination.
                if (TextUtils.isEmpty(fragment.mFilter)) {
                    fragment.mFlightAlertTemp.destination = null
                }
            }
            else -> {
                fragment.mFilter = s.toString().trim { it <= ' ' }
                // E.g. "a@x, b@y, c" splits into three parts; the commas are removed and "a@x" and
                // "b@y" erased, leaving "c". A trailing comma gives an empty last part that
                // dropLastWhile drops, so "a@x," yields one part and mFilter stays "a@x,".
                val parts = fragment.mFilter.split(",").dropLastWhile { it.isEmpty() }
                // keep only the entry after the last comma as the filter
                if (parts.size > 1) {
                    fragment.mFilter = fragment.mFilter.replace(",", "")
                    for (i in 0 until parts.size - 1) {
                        fragment.mFilter = fragment.mFilter.replace(parts[i].trim { it <= ' ' }, "")
                    }
                    fragment.mFilter = fragment.mFilter.trim { it <= ' ' }
                }
                fragment.setSaveButton()
            }
        }
    }

    private fun beforeTextChanged2(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun onTextChanged2(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun beforeTextChanged3(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun onTextChanged3(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun beforeTextChanged4(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun onTextChanged4(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun beforeTextChanged5(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun onTextChanged5(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun beforeTextChanged6(start: Int, count: Int, after: Int, s: CharSequence) {
    }

    private fun onTextChanged6(start: Int, before: Int, count: Int, s: CharSequence) {
    }
}
