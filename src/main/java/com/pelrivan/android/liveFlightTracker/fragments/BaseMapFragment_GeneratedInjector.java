/*
 * Declares BaseMapFragment_GeneratedInjector, an empty interface with no methods.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface BaseMapFragment_GeneratedInjector {

}
