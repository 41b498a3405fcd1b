/*
 * Copies the fragment's two @State values to and from a Bundle. mAirportItem goes in as a
 * parcelable, and the start page as an int under "StartPage" through its accessors.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

public class `AirportDetailPagerFragment$$StateSaver`<T : AirportDetailPagerFragment> : Injector.Object<T>() {
    private companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        private val HELPER: InjectionHelper = InjectionHelper("com.pelrivan.android.liveFlightTracker.fragments.AirportDetailPagerFragment\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle) {
        // restore must use the same keys as save; otherwise the values come back as the helper's
        // missing-key results.
        target.mAirportItem = HELPER.getParcelable(state, "mAirportItem")
        target.setStartPage(HELPER.getInt(state, "StartPage"))
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "mAirportItem", target.mAirportItem)
        HELPER.putInt(state, "StartPage", target.getStartPage())
    }
}
