package com.pelrivan.android.liveFlightTracker.activities;

/**
 * Implemented by the activity component; called once from the context listener in
 * Hilt_LoginActivity.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity();
}
