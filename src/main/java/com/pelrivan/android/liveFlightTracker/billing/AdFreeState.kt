/*
 * Three states: the two paid kinds are ad-free, the first is not.
 */
package com.pelrivan.android.liveFlightTracker.billing

/**
 * Whether ads are removed for this user; stored in prefs by ordinal, so the order is fixed.
 */
enum class AdFreeState(val isAdFree: Boolean) {
    NOT_AD_FREE(false),
    AD_FREE_ONETIME(true),
    AD_FREE_SUBSCRIPTION(true)
}
