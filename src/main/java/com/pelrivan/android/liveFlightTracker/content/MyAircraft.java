package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

/**
 * Provides access to the table of the user's aircraft.
 */
public abstract class MyAircraft extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/myaircraft");

}
