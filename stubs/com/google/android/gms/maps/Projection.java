// Stand-in for the Google Maps SDK (its map rendering cannot run here): converts between points and screen pixels for one camera position, on a plain
// linear (not Mercator) grid of 256 * 2^zoom pixels per 360 degrees.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLng center;
    private final double degreesPerPixel;
    private final int width, height;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        this.degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(width / 2.0 + (location.longitude - center.longitude) / degreesPerPixel),
                (int) Math.round(height / 2.0 - (location.latitude - center.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        double lat = center.latitude - (point.y - height / 2.0) * degreesPerPixel;
        // Longitude is not wrapped, so it can pass ±180, which the SDK's LatLng normalises.
        return new LatLng(Math.max(-85, Math.min(85, lat)), center.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
