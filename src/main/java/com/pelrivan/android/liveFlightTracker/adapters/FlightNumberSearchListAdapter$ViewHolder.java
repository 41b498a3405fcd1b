/*
 * Caches the views of one flight search row, plus the background delay-refresh thread bound to it,
 * so the adapter can interrupt that thread when the row is reused or detached.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class FlightNumberSearchListAdapter$ViewHolder {
	public ImageView iconAirline;
	public TextView flightName;
	public TextView aircraft;
	public TextView departs;
	public TextView arrives;
	public ImageView iconState;
	public TextView flightStatus;
	public ProgressBar progress;
	public ImageView iconAlert;
	public RecentActivityListAdapter$GetDelayThread task;
}
