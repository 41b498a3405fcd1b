/*
 * Forwards only a successful ad load to the layout's optional listener.
 */
package com.pelrivan.android.liveFlightTracker.widgets

import com.google.android.gms.ads.AdListener

/**
 * Listens to the Google ad view of an AdViewLayout and tells its sponsoredAdListener when the slot
 * holds an ad.
 */
class AdViewLayoutAdListener(private val layout: AdViewLayout) : AdListener() {

    override fun onAdLoaded() {
        // With no listener set, a loaded ad is ignored.
        layout.sponsoredAdListener?.isSponsoredAd(true)
    }
}
