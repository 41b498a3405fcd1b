// Stand-in for com.amazon.device.ads.DTBAdRequest of Amazon Publisher Services (not served by the
// registry): a bid request that never gets a bid; it answers onFailure at once.
package com.amazon.device.ads;

public class DTBAdRequest {
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        // Fails at once with no bid requested, unlike APS, which asks its server.
        callback.onFailure(new AdError("no bid (stand-in)"));
    }
}
