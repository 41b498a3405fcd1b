/*
 * Copies the fragment's mBoard to and from a Bundle as a Parcelable under the key "mBoard", so
 * save and restore must use the same key. It writes the protected field directly, which the
 * language allows because this class sits in the fragment's package.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackAirportStruct;

import java.util.HashMap;

public class AirportBoardGridFragment$$StateSaver<T extends AirportBoardGridFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.pelrivan.android.liveFlightTracker.fragments.AirportBoardGridFragment$$StateSaver", BUNDLERS);

  @SuppressWarnings("unchecked")
  @Override
  public void restore(T target, Bundle state) {
    // Overwrites mBoard with whatever the Bundle holds, replacing any board set before restoring.
    target.mBoard = (TrackAirportStruct) HELPER.getParcelable(state, "mBoard");
  }

  @SuppressWarnings("unchecked")
  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "mBoard", target.mBoard);
  }
}
