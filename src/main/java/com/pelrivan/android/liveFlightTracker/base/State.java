package com.pelrivan.android.liveFlightTracker.base;

/**
 * Base interface for the states.
 */
public interface State {}
