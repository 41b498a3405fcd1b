/*
 * Caches the icon and the description, ident, registration, ICAO and IATA views of one search
 * result row.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class OmniSearchResultsListAdapter$ViewHolder {
    public ImageView icon;
    public TextView description;
    public TextView ident;
    public TextView registration;
    public TextView icao;
    public TextView iata;
}
