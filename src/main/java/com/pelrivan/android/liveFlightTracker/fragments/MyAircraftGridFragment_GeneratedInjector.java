/*
 * Empty interface for MyAircraftGridFragment's injector; it declares no methods.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface MyAircraftGridFragment_GeneratedInjector {
}
