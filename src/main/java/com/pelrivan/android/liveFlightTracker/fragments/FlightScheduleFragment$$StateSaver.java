/*
 * Saves and restores the mFlightSchedule field of a FlightScheduleFragment as a Parcelable in the
 * instance-state Bundle, and is reached through StateSaver's saveInstanceState and
 * restoreInstanceState calls.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;

import java.util.HashMap;

public class FlightScheduleFragment$$StateSaver<T extends FlightScheduleFragment> extends Injector.Object<T> {

	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper("com.pelrivan.android.liveFlightTracker.fragments.FlightScheduleFragment$$StateSaver", BUNDLERS);

	@Override
	public void restore(T target, Bundle savedInstanceState) {
		// Uses the same "mFlightSchedule" key as save, so renaming the key means changing both
		// methods.
		target.mFlightSchedule = (TrackIdentStruct) HELPER.getParcelable(savedInstanceState, "mFlightSchedule");
	}

	@Override
	public void save(T target, Bundle savedInstanceState) {
		HELPER.putParcelable(savedInstanceState, "mFlightSchedule", target.mFlightSchedule);
	}

}
