package com.pelrivan.android.liveFlightTracker.widgets;

// Hilt entry point for AdViewLayout.
public interface AdViewLayout_GeneratedInjector {
}
