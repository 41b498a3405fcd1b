/*
 * Copies the fragment's mFlightItem into and out of a Bundle as a Parcelable under the key
 * "mFlightItem", so the shown flight survives recreation through StateSaver's save and restore
 * calls.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.pelrivan.android.liveFlightTracker.model.FlightItem

import java.util.HashMap

class `FlightDetailFragment$$StateSaver`<T : FlightDetailFragment> : Injector.Object<T>() {

    companion object {

        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()

        @JvmField
        val HELPER = InjectionHelper(
            "com.pelrivan.android.liveFlightTracker.fragments.FlightDetailFragment\$\$StateSaver",
            BUNDLERS
        )
    }

    override fun restore(target: T, state: Bundle) {
        // A null saved value leaves mFlightItem null, and onViewCreated then shows the retrieval
        // error.
        target.mFlightItem = HELPER.getParcelable(state, "mFlightItem") as FlightItem?
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "mFlightItem", target.mFlightItem)
    }
}
