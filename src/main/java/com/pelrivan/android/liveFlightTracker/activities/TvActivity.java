/*
 * Subclass of MainActivity that declares no members of its own, so all behavior comes from
 * MainActivity.
 */
package com.pelrivan.android.liveFlightTracker.activities;

public class TvActivity extends MainActivity {

}
