// Stand-in for the Google Maps SDK (its map rendering cannot run here): one piece of a line's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
