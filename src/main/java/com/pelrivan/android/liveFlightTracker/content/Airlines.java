/*
 * Describes the airlines table to the provider and the importers: its URI, its column names, the
 * SQL that creates it, and a loader that searches it. PelriVanContent uses COLUMNS to read every
 * airline column next to a flight-number search without a second _id.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Provides access to the reference table of airlines.
 */
public abstract class Airlines extends BaseReferenceTable {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.pelrivan.android.liveFlightTracker.PelriVanContent/airlines");

  /**
   * The table's columns other than _id: one per column ReferenceDataImporter maps from the asset,
   * plus the "updated" mark of its re-import. The search tables that point here are read joined
   * with these.
   */
  public static final String[] COLUMNS = {
      "icao", "iata", "name", "name_ar", "name_cs", "name_de", "name_en_AU", "name_en_CA",
      "name_en_GB", "name_es", "name_es_MX", "name_fr", "name_fr_CA", "name_he", "name_hi",
      "name_it", "name_ja", "name_ko", "name_nl", "name_pt", "name_pt_BR", "name_ru", "name_sv",
      "name_tr", "name_zh", "name_zh_HK", "name_zh_TW", "location", "major", "url", "phone",
      "updated"
  };

  /**
   * Flag columns hold text ("t"/"f") and default to "f", so a row whose asset field is empty still
   * reads as false rather than null.
   */
  public static final String CREATE_TABLE_SQL =
      "CREATE TABLE IF NOT EXISTS airlines (_id INTEGER PRIMARY KEY AUTOINCREMENT, icao TEXT, "
      + "iata TEXT, name TEXT, name_ar TEXT, name_cs TEXT, name_de TEXT, name_en_AU TEXT, "
      + "name_en_CA TEXT, name_en_GB TEXT, name_es TEXT, name_es_MX TEXT, name_fr TEXT, "
      + "name_fr_CA TEXT, name_he TEXT, name_hi TEXT, name_it TEXT, name_ja TEXT, name_ko TEXT, "
      + "name_nl TEXT, name_pt TEXT, name_pt_BR TEXT, name_ru TEXT, name_sv TEXT, name_tr TEXT, "
      + "name_zh TEXT, name_zh_HK TEXT, name_zh_TW TEXT, location TEXT, major TEXT DEFAULT 'f', "
      + "url TEXT, phone TEXT, updated INTEGER DEFAULT 0)";

  /**
   * Loads the rows whose code starts with the filter, or whose name contains it, major
   * ones first; an empty filter loads every row.
   */
  public static CursorLoader buildCursorLoader(Context context, String filter) {
    // Example: the filter "BA" gives "BA%" for the codes, matching BA or BAW, and "%BA%" for the
    // name; SQLite's LIKE ignores ASCII case, and any % or _ in the filter also acts as a
    // wildcard.
    String prefix = filter + "%";
    String contains = "%" + filter + "%";
    // The arguments bind to the placeholders in order: prefix, prefix, contains. Sorting by major
    // DESC lists 't' rows before 'f' rows, because 't' sorts after 'f'.
    return new CursorLoader(context, CONTENT_URI, null,
        "icao LIKE ? OR iata LIKE ? OR name LIKE ?",
        new String[] {prefix, prefix, contains}, "major DESC, name");
  }
}
