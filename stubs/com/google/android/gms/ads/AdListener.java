// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served by
// the registry in the version the app needs). The stand-in ad view never fills an ad, so it never
// calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
