/*
 * Opens the old user database read-only in the constructor, so an instance either holds an open
 * database or was never created.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The user database of the app's old versions ("PelriVan.sqlite", beside the old reference
 * databases), opened read-only so UserDataImporter can copy the user's rows out of it.
 */
public final class LegacyPelriVanDB {
  /**
   * The folder the old versions kept their databases in: the app's databases folder. The
   * provider sets it from its context when it starts, before any import runs.
   */
  public static String DB_PATH = "/data/data/com.pelrivan.android.liveFlightTracker/databases";

  public static final String DB_NAME = "PelriVan.sqlite";

  /**
   * Null once UserDataImporter has closed it.
   */
  public SQLiteDatabase db;

  public LegacyPelriVanDB(Context context) {
    // DB_PATH is read at construction, so later changes do not move an open instance; if the file
    // cannot be opened, openDatabase throws SQLiteException.
    db = SQLiteDatabase.openDatabase(new File(DB_PATH, DB_NAME).getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
  }
}
