// Stand-in for Google Play services' location API (play-services-location: its fused provider runs
// inside the Play services app, which is not here): hands out the fused location client.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
