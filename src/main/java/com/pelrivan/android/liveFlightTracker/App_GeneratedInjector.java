package com.pelrivan.android.liveFlightTracker;

/**
 * Declares no methods, so implementing it adds only the type itself.
 */
public interface App_GeneratedInjector {
}
