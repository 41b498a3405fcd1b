/*
 * Empty interface tied to the flight details activity's generated injection.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public interface FlightDetailsActivity_GeneratedInjector {
}
