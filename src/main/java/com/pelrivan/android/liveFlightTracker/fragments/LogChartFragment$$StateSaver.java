/*
 * Saves and restores the fragment's flight item in a Bundle under the key "mFlightItem", so the
 * flight shown survives re-creation; save runs from the fragment's onSaveInstanceState and restore
 * from its onViewCreated.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.HashMap;

public class LogChartFragment$$StateSaver<T extends LogChartFragment>
        extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "com.pelrivan.android.liveFlightTracker.fragments.LogChartFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The stored value is read back as a Parcelable and cast, so whatever was saved must be a
        // FlightItem.
        target.mFlightItem = (FlightItem) HELPER.getParcelable(state, "mFlightItem");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "mFlightItem", target.mFlightItem);
    }
}
