/*
 * Builds a medium-rectangle Ad Manager banner view that uses the production ad unit id in release
 * builds and the test id otherwise.
 */
package com.pelrivan.android.liveFlightTracker.util

import android.content.Context
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdViewGenerator {
    companion object {
        fun generateBannerAdView(
            context: Context
        ): AdManagerAdView {
            val adView = AdManagerAdView(context)
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            // BuildUtils() with no argument resolves to RELEASE, so this picks the production
            // unit.
            adView.adUnitId =
                if (BuildUtils().isRelease())
                    context.getString(R.string.ad_unit_id)
                else
                    context.getString(R.string.test_ad_unit_id)
            return adView
        }
    }
}
