package com.pelrivan.android.liveFlightTracker.activities;

/**
 * Marker type the activity component implements; Hilt_LoginActivity casts it once, from its
 * context listener, to reach the singleton providers.
 */
public interface LoginActivity_GeneratedInjector {
}
