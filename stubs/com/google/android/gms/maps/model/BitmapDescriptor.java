// Stand-in for the Google Maps SDK (its map rendering cannot run here): an image for a marker, kept as given.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final Object image;

    BitmapDescriptor(Object image) {
        this.image = image;
    }
}
