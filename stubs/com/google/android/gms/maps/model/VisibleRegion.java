// Stand-in for the Google Maps SDK (its map rendering cannot run here): the four corners and bounds of what the camera shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the bounds; the SDK compares the four corners as well.
        return o instanceof VisibleRegion && ((VisibleRegion) o).latLngBounds.equals(latLngBounds);
    }

    @Override
    public int hashCode() {
        return latLngBounds.hashCode();
    }
}
