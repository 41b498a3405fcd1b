// Stand-in for com.amazon.device.ads.DTBAdUtil of Amazon Publisher Services (not served by the
// registry): a Google ad request builder for a bid (the stand-in bid carries no targeting).
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
        // An empty builder here; APS adds the bid's targeting to the request.
        return new AdManagerAdRequest.Builder();
    }
}
