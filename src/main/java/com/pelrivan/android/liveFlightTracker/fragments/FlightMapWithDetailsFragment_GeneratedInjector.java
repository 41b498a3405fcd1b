/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface FlightMapWithDetailsFragment_GeneratedInjector {
}
