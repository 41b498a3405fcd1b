/*
 * Holds the child views of one flight row so the adapter looks each one up only once per inflated
 * view. It also holds the row's position, flight item and background task, which the adapter
 * reassigns or clears as the row is bound and detached.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.fragments.MyPelriVanThread;

public final class MyAircraftListAdapter$ViewHolder {
    public TextView aircraft;
    public TextView arrivingAirport;
    public TextView arrivingAirportName;
    public TextView arrivingDate;
    public TextView arrivingTerminal;
    public TextView arrivingTime;
    public TextView departingAirport;
    public TextView departingAirportName;
    public TextView departingDate;
    public TextView departingTerminal;
    public TextView departingTime;
    public FlightItem flightItem;
    public TextView flightStatus;
    public ImageView iconAirline;
    public ImageView iconState;
    public TextView ident;
    public int position;
    public ProgressBar progress;
    /**
     * Set when getView starts a refresh for an expired flight and cleared when the row view
     * detaches. While it is non-null, getView does not start another one.
     */
    public MyPelriVanThread task;
}
