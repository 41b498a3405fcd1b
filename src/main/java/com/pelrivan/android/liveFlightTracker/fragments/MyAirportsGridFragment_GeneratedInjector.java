/*
 * Marker type the generated component is cast to during injection.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface MyAirportsGridFragment_GeneratedInjector{
}
