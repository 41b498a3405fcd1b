// Stand-in for com.amazon.device.ads.AdRegistration of Amazon Publisher Services (APS, not served
// by the registry): only the members the app calls; it registers nothing and no ad is ever filled.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();

    private AdRegistration() {}

    /**
     * Ignores the key and context and sets nothing up, unlike APS, which initialises its SDK with
     * them.
     */
    public static AdRegistration getInstance(String appKey, Context context) {
        return INSTANCE;
    }

    public static void useGeoLocation(boolean enabled) {}

    public static void setMRAIDSupportedVersions(String[] versions) {}

    public static void setMRAIDPolicy(MRAIDPolicy policy) {}
}
