/*
 * Turns an Amazon bid result into a Google Ad Manager request for the layout: a builder carrying
 * the bid on success, an empty one on failure, so a banner still loads.
 */
package com.pelrivan.android.liveFlightTracker.widgets

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdLoadCallback(private val layout: AdViewLayout) : DTBAdCallback {

    override fun onFailure(adError: AdError) {
        layout.loadURLGoogle(AdManagerAdRequest.Builder())
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        val builder = DTBAdUtil.createAdManagerAdRequestBuilder(dtbAdResponse)
        layout.loadURLGoogle(builder)
    }

}
