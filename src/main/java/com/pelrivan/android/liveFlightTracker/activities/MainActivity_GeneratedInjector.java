/*
 * Empty marker type that the generated component is cast to when injecting MainActivity.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public interface MainActivity_GeneratedInjector {
}
