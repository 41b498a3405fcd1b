/*
 * The entry point the base fragment casts its component to for injection.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

public interface LoginFragment_GeneratedInjector {
    void injectLoginFragment(LoginFragment loginFragment);
}
