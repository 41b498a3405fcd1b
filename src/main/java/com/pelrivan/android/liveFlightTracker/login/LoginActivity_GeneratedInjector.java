/*
 * Empty marker interface; LoginActivity.inject casts its component to it.
 */
package com.pelrivan.android.liveFlightTracker.login;

public interface LoginActivity_GeneratedInjector {
}
