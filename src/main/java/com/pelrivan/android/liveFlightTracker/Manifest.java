/*
 * Holds a nested constant with the permission name string for reading the database provider.
 */
package com.pelrivan.android.liveFlightTracker;

public final class Manifest {

    public static final class permission {
        
        public static final String READ_DATABASE = "com.pelrivan.android.liveFlightTracker.provider.READ_DATABASE";

    }

}
