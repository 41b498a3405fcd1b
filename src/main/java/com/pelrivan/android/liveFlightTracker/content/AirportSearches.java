package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

/**
 * Provides access to a database of AirportSearch objects.
 */
public abstract class AirportSearches extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/airportsearches");

}
