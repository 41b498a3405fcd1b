package com.pelrivan.android.liveFlightTracker.billing

import android.content.Context

/**
 * The app's Play Billing client: one per process, built by the injection component.
 */
class MyBillingClient(val context: Context)
