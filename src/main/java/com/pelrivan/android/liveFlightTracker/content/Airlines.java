package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

/**
 * Provides access to the reference table of airlines.
 */
public abstract class Airlines extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/airlines");

}
