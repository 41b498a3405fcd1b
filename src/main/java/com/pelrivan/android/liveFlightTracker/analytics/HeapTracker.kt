/*
 * Gives the app's three Heap tracking calls one object to be reached through; each method only
 * forwards its arguments, unchanged, to the package-level function of the same name and returns
 * that function's result.
 */
package com.pelrivan.android.liveFlightTracker.analytics

/**
 * Sends the app's Heap events, with their properties, through the Heap SDK.
 */
object HeapTracker {
    /**
     * params defaults to null, so an event can be sent without properties.
     */
    fun trackHeapEvent(event: HeapTrackEvent, params: Map<String, Any?>? = null) =
        com.pelrivan.android.liveFlightTracker.analytics.trackHeapEvent(event, params)

    fun trackHeapJWTError(sentString: String?, sessionId: String, sentDateString: String, isRetry: Boolean) =
        com.pelrivan.android.liveFlightTracker.analytics.trackHeapJWTError(sentString, sessionId, sentDateString, isRetry)

    fun trackHeapJWTException(e: Exception, sessionId: String, isRetry: Boolean) =
        com.pelrivan.android.liveFlightTracker.analytics.trackHeapJWTException(e, sessionId, isRetry)
}
