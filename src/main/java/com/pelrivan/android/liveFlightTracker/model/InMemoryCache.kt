/*
 * Holds one process-wide mutable map, shared through the static field extra.
 */
package com.pelrivan.android.liveFlightTracker.model

class InMemoryCache {
    companion object {
        @kotlin.jvm.JvmField
        val extra = mutableMapOf<String,Any>()
    }
}
