/*
 * Caches the views of one recent-activity row so getView looks each view up only once. It also
 * holds three slots for the background fetch threads running for that row. getView starts a thread
 * only into an empty slot, and the thread or a window detach clears the slot.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class RecentActivityListAdapter$ViewHolder {
    public ImageView iconAlert;
    public View flight_wrapper;
    public ImageView iconAirline;
    public TextView flightName;
    public TextView aircraft;
    public TextView departs;
    public TextView arrives;
    public TextView flightStatus;
    public ImageView iconState;
    public ProgressBar progress;
    public View airport_wrapper;
    public TextView city;
    public TextView airportName;
    public TextView airportStatus;
    public ImageView iconDelay;
    public WeatherViewHolder weather;
    public View mapWrapper;
    public View route_wrapper;
    public RecentActivityListAdapter$GetDelayThread delayTask;
    public RecentActivityListAdapter$GetDelayThread weatherTask;
    public RecentActivityListAdapter$GetDelayThread flightTask;
}
