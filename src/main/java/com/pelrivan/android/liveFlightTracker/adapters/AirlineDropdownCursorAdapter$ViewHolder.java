/*
 * Caches the icon and text views of one inflated airline dropdown row.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class AirlineDropdownCursorAdapter$ViewHolder {
	public TextView text1;
	public ImageView icon1;
}
