// Stand-in for com.amazon.device.ads.DTBAdResponse of Amazon Publisher Services (not served by the
// registry): a bid. The stand-in request never gets one.
package com.amazon.device.ads;

public class DTBAdResponse {
}
