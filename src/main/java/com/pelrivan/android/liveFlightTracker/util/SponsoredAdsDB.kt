package com.pelrivan.android.liveFlightTracker.util

/**
 * Holds the sponsored ads fetched for the ad views, one per process.
 */
class SponsoredAdsDB
