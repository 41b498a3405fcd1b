/*
 * Builds a GeoPoint whose latitude and longitude first pass through the map tile system's clean
 * functions.
 */
package com.pelrivan.android.liveFlightTracker.model;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class CleanGeoPoint extends GeoPoint {

    public CleanGeoPoint(double latitude, double longitude) {
        super(MapView.getTileSystem().cleanLatitude(latitude), MapView.getTileSystem().cleanLongitude(longitude));
    }
}
