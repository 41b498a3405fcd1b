/*
 * Declares one accessor through which an implementor exposes its AdViewLayout.
 */
package com.pelrivan.android.liveFlightTracker.interfaces;

import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;

@SuppressWarnings("unused")
public interface Advertizable {

    AdViewLayout getAdView();
}
