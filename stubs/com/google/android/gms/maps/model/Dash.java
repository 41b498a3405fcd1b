// Stand-in for the Google Maps SDK (its map rendering cannot run here): a dash in a line's stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) {
        super(length);
    }
}
