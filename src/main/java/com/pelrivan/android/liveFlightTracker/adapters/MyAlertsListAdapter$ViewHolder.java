/*
 * Caches the airline icon, name and route views of one alert row.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class MyAlertsListAdapter$ViewHolder {
    public ImageView iconAirline;
    public TextView name;
    public TextView route;
}
