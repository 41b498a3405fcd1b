/*
 * A fixed set of Heap events, in which the display string, not the enum name, is what gets sent.
 */
package com.pelrivan.android.liveFlightTracker.analytics

/**
 * The Heap events the app tracks, each with the name it is sent under.
 */
enum class HeapTrackEvent(val event: String) {
    AD_REMOVE_CTA("Ad Remove CTA"),
    AUTHNXT_LOGIN("AuthNxt Login"),
    JWT_INVALIDATION("JWT Invalidation"),
    JWT_RETRIEVAL_ERROR("JWT Retrieval Error"),
    JWT_RETRIEVAL_EXCEPTION("JWT Retrieval Exception"),
    SESSION_FORCE_REBIRTH("Session Force Rebirth"),
    SPLASH_SESSION_GET_USER_INFO("Splash Session Get User Info"),
    SPLASH_SESSION_LOADED("Splash Session Loaded");

    /**
     * Lets a caller track straight from the constant; it passes this constant and the map
     * unchanged to HeapTracker.trackHeapEvent.
     */
    fun trackHeapEvent(params: Map<String, Any?>?) = HeapTracker.trackHeapEvent(this, params)
}
