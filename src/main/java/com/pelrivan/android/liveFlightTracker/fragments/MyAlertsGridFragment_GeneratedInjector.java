/*
 * Declares no members; it serves only as a type name.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface MyAlertsGridFragment_GeneratedInjector {
}
