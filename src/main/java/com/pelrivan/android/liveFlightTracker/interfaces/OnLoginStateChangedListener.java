/*
 * A single no-argument callback for listeners of login state changes.
 */
package com.pelrivan.android.liveFlightTracker.interfaces;

public interface OnLoginStateChangedListener {

    void onLoginStateChanged();

}
