// Stand-in for the Google Maps SDK (its map rendering cannot run here): a gap in a line's stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(length);
    }
}
