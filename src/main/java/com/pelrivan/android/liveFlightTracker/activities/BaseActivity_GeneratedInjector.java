/*
 * Empty interface tied to BaseActivity's generated injection; it declares no members.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public interface BaseActivity_GeneratedInjector {
}
