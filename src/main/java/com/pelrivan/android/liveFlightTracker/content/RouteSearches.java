package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

/**
 * Provides access to a database of RouteSearch objects.
 */
public abstract class RouteSearches extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/routesearches");

}
