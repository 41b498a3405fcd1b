/*
 * Callback that tells a listener whether an ad is sponsored.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

public interface SponsoredAdListener {
    void isSponsoredAd(boolean isSponsored);
}
