/*
 * Empty interface; Hilt_SplashFragment.inject casts its generated component to this type.
 */
package com.pelrivan.android.liveFlightTracker.splash;

public interface SplashFragment_GeneratedInjector {
}
