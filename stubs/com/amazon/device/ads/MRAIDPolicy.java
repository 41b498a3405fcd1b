// Stand-in for com.amazon.device.ads.MRAIDPolicy of Amazon Publisher Services (not served by the
// registry): the one value the app uses.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
