package com.pelrivan.android.liveFlightTracker.billing

/**
 * Whether ads are removed for this user; stored in prefs by ordinal, so the order is fixed.
 */
enum class AdFreeState {
    NOT_AD_FREE,
    AD_FREE_ONETIME
}
