/*
 * Returns the one HeapTracker object on every call, for the session code.
 */
package com.pelrivan.android.liveFlightTracker.session

import com.pelrivan.android.liveFlightTracker.analytics.HeapTracker

/**
 * Hands the session code the app's Heap tracker.
 */
object HeapProvider {
    fun get(): HeapTracker = HeapTracker
}
