/*
 * Declares an empty interface with no methods or constants.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface SettingsFragment_GeneratedInjector {
}
