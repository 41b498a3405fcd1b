/*
 * Empty marker type used for settings activity injection; it declares no methods.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public interface SettingsActivity_GeneratedInjector {

}
