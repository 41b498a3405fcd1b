/*
 * Empty interface that inject casts the generated component through.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public interface AirportDetailsActivity_GeneratedInjector {
}
