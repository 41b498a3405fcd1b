/*
 * Empty interface with no members, usable only as a type.
 */
package com.pelrivan.android.liveFlightTracker.splash;

public interface SplashActivity_GeneratedInjector {
}
