/*
 * Plain holder for one tab index, kept in the int field mIndex.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

public final class DefaultMyPelriVanTab  {

    public int mIndex;
}
