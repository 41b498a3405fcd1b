/*
 * Empty marker interface; Hilt_LoginFragment casts its component to it when attaching.
 */
package com.pelrivan.android.liveFlightTracker.login;

public interface LoginFragment_GeneratedInjector {
}
