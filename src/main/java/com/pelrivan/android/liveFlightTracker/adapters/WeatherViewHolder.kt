/*
 * Holds the icon, weather and temperature views of one weather row.
 */
package com.pelrivan.android.liveFlightTracker.adapters

import android.widget.ImageView
import android.widget.TextView

data class WeatherViewHolder(val iconWeather: ImageView, val weather: TextView, val temperature: TextView)
