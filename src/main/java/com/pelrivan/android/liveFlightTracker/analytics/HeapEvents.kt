/*
 * Helpers that turn app events into Heap track calls. Each builds a string-keyed property map for
 * one HeapTrackEvent and passes it to trackHeapEvent, which picks the Heap overload with or
 * without properties.
 */
package com.pelrivan.android.liveFlightTracker.analytics

import io.heap.core.Heap

fun trackAdRemoveCTA(
    location: String,
    remServTypeValue: String?
) {
    // A null removal type is still put in the map, as a null value, rather than being left out.
    trackHeapEvent(
        event = HeapTrackEvent.AD_REMOVE_CTA,
        params = mapOf(
            Pair("ad_remove_type",remServTypeValue),
            Pair(
                "ad_remove_discovery_source",
                location
            )
        )
    )
}

fun trackHeapEvent(
    event: HeapTrackEvent,
    params: Map<String, Any?>?
) {
    // A null map tracks the event with no properties, whereas an empty map still goes through the
    // properties overload.
    if (params != null) {
        Heap.track(
            event.event,
            params
        )
    }
    else {
        Heap.track(event.event)
    }
}

inline fun trackHeapJWTError(
    sentString: String?,
    sessionId: String,
    sentDateString: String,
    isRetry: Boolean
) {
    // The properties record a null token from getToken, the body that was sent, whether this was a
    // retry, and the session id and date the request used.
    trackHeapEvent(
        event = HeapTrackEvent.JWT_RETRIEVAL_ERROR,
        params = mapOf(
            Pair("reason", "Null JWT"),
            Pair("body", sentString),
            Pair("location", "getToken"),
            Pair("retry", isRetry.toString()),
            Pair("sid", sessionId),
            Pair("session date", sentDateString),
        )
    )
}

inline fun trackHeapJWTException(
    e: Exception,
    sessionId:String,
    isRetry: Boolean
) {
    // Only the exception's string form is sent, so the stack trace never reaches Heap.
    trackHeapEvent(
        event = HeapTrackEvent.JWT_RETRIEVAL_EXCEPTION,
        params = mapOf(
            Pair("exception",e.toString()),
            Pair("location","getToken"),
            Pair("retry",isRetry.toString()),
            Pair("sid",sessionId)
        )
    )
}
