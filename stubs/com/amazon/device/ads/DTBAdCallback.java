// Stand-in for com.amazon.device.ads.DTBAdCallback of Amazon Publisher Services (not served by the
// registry): the bid request's answer.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
