package com.pelrivan.android.liveFlightTracker.content;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Provides access to the reference table of airports.
 */
public abstract class Airports extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/airports");

  /**
   * Loader for the dropdowns: rows whose codes or name start with the typed filter, major
   * entries first.
   */
  public static CursorLoader buildCursorLoader(Context context, String filter) {
    String like = filter + "%";
    return new CursorLoader(context, CONTENT_URI, null, "icao LIKE ? OR iata LIKE ? OR name LIKE ? OR citystate LIKE ?",
        new String[] {like, like, like, like}, "major DESC, name");
  }

}
