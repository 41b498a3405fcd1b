/*
 * Every operation first maps its URI to a table through sMatcher and then works on mHelper's
 * database; when rows changed, it notifies observers of that URI. query, update and delete share
 * rowSelection, which turns a single-row URI into an _id condition added to the caller's
 * selection. onCreate sets LegacyPelriVanDB.DB_PATH before it creates the helper, so an import
 * that opens the legacy database finds it next to this one.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves the app's tables as content://com.pelrivan.android.liveFlightTracker.PelriVanContent/TABLE
 * (every row) and .../TABLE/ID (one row), from the database DatabaseHelper creates and upgrades.
 * Recent airport and flight-number searches are read joined with the airport or airline they
 * point to, since their items read those columns from the same cursor.
 */
public final class PelriVanContent extends ContentProvider {
  public static final String AUTHORITY = "com.pelrivan.android.liveFlightTracker.PelriVanContent";
  public static final String DATABASE_NAME = "pelrivan.db";
  /**
   * onUpgrade steps every version up to 15 and then runs the 15 step, so the schema it builds is
   * version 16.
   */
  public static final int DATABASE_VERSION = 16;

  /**
   * Path segment and table name, in matcher order: code 2i is the table, 2i+1 one row of it.
   */
  private static final String[] TABLES = {
      "aircraft", "airlines", "airports", "airportsearches", "flightnumbersearches", "myaircraft",
      "myairports", "routesearches", "tailnumbersearches"};

  private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    for (int i = 0; i < TABLES.length; i++) {
      // Example: airports has index 2, so .../airports matches code 4 and .../airports/7 matches
      // code 5; # matches digits only.
      sMatcher.addURI(AUTHORITY, TABLES[i], 2 * i);
      sMatcher.addURI(AUTHORITY, TABLES[i] + "/#", 2 * i + 1);
    }
  }

  public DatabaseHelper mHelper;

  /**
   * Creates the helper and opens the database on a background thread, so the first start of the
   * app builds the schema and imports the reference and legacy user data (DatabaseHelper.onCreate),
   * and a start after an app update runs onUpgrade, without waiting for a first query. Queries
   * made meanwhile wait for the open to finish.
   */
  @Override
  public boolean onCreate() {
    // Must run before the helper opens, because the legacy import reads DB_PATH; the value is the
    // folder that holds pelrivan.db.
    LegacyPelriVanDB.DB_PATH = getContext().getDatabasePath(DATABASE_NAME).getParent();
    mHelper = new DatabaseHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    // Set before the opening thread starts, so onCreate or onUpgrade running on that thread can
    // already use the context.
    mHelper.mContext = getContext();
    new Thread("PelriVanContent-open") {
      @Override
      public void run() {
        // The returned database is not kept; the call only forces creation or upgrade, and later
        // helper calls return the same open database.
        mHelper.getWritableDatabase();
      }
    }.start();
    return true;
  }

  private static int match(Uri uri) {
    int code = sMatcher.match(uri);
    // Every operation calls this first, so an unknown path fails before any database work.
    if (code == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
    return code;
  }

  /**
   * For a single-row URI, narrows the selection to that row's _id (qualified by table, for the
   * joined reads) and adds the id as the last argument.
   */
  private static String rowSelection(int code, Uri uri, String table, String selection,
      String[] selectionArgs, ArrayList<String> args) {
    // The caller's arguments come first, because the caller's placeholders precede the added one
    // that binds the id.
    if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
    if (code % 2 == 0) return selection;
    args.add(uri.getLastPathSegment());
    String byId = table + "._id = ?";
    // Example: .../airports/7 with selection "major = ?" and args {"t"} gives "(major = ?) AND
    // airports._id = ?" with args {"t", "7"}; the parentheses keep an OR in the selection from
    // escaping the id condition.
    return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    int code = match(uri);
    // Halving drops the row bit: code 9 gives index 4, flightnumbersearches.
    String table = TABLES[code / 2];
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    String reference = null;
    String[] referenceColumns = null;
    if (table.equals("airportsearches")) {
      reference = "airports";
      referenceColumns = Airports.COLUMNS;
      // LEFT JOIN keeps a search whose airport row is missing; its airport columns then read as
      // null.
      builder.setTables("airportsearches LEFT JOIN airports ON airportsearches.fk_airport_id = airports._id");
    } else if (table.equals("flightnumbersearches")) {
      reference = "airlines";
      referenceColumns = Airlines.COLUMNS;
      builder.setTables("flightnumbersearches LEFT JOIN airlines ON flightnumbersearches.fk_airline_id = airlines._id");
    } else {
      builder.setTables(table);
    }
    // A projection given by the caller is used as it is, so with a join it must qualify names both
    // tables share, such as _id.
    if (projection == null && reference != null) {
      // Every search column, then the reference columns but its _id, so "_id" names the search row.
      projection = new String[referenceColumns.length + 1];
      projection[0] = table + ".*";
      for (int i = 0; i < referenceColumns.length; i++) {
        projection[i + 1] = reference + "." + referenceColumns[i];
      }
    }
    ArrayList<String> args = new ArrayList<>();
    // The id condition is qualified by table, so it stays unambiguous in the joined reads.
    String where = rowSelection(code, uri, table, selection, selectionArgs, args);
    Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, where,
        args.toArray(new String[0]), null, null, sortOrder);
    // Lets a loader on this URI reload when insert, update or delete notify the same URI.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    int code = match(uri);
    // Example: .../airports gives "vnd.android.cursor.dir/vnd.pelrivan.airports", and
    // .../airports/7 gives the item type instead.
    return (code % 2 == 0 ? ContentResolver.CURSOR_DIR_BASE_TYPE : ContentResolver.CURSOR_ITEM_BASE_TYPE)
        + "/vnd.pelrivan." + TABLES[code / 2];
  }

  /**
   * Returns null when nothing was inserted, e.g. a row the table's ON CONFLICT IGNORE rules drop.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int code = match(uri);
    // An odd code carries a row id, which an insert has no use for.
    if (code % 2 != 0) throw new IllegalArgumentException("Insert needs a table URI: " + uri);
    long id = mHelper.getWritableDatabase().insert(TABLES[code / 2], null, values);
    // insert returns -1 on an error or a dropped row, and row ids start at 1, so this single check
    // covers both.
    if (id <= 0) return null;
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(uri, id);
  }

  /**
   * Inserts every row in one transaction and notifies once.
   */
  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    int code = match(uri);
    if (code % 2 != 0) throw new IllegalArgumentException("Insert needs a table URI: " + uri);
    SQLiteDatabase db = mHelper.getWritableDatabase();
    int count = 0;
    // insert reports a failing row as -1 instead of throwing, so such a row is just not counted
    // while the others still commit together.
    db.beginTransaction();
    try {
      for (ContentValues row : values) {
        if (db.insert(TABLES[code / 2], null, row) > 0) count++;
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    // Observers reload once for the whole batch, and not at all when nothing was added.
    if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int code = match(uri);
    String table = TABLES[code / 2];
    ArrayList<String> args = new ArrayList<>();
    String where = rowSelection(code, uri, table, selection, selectionArgs, args);
    // Writes use the plain table, not the join, so a table-qualified _id in where still names one
    // of its own columns.
    int count = mHelper.getWritableDatabase().update(table, values, where,
        args.toArray(new String[0]));
    if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int code = match(uri);
    String table = TABLES[code / 2];
    ArrayList<String> args = new ArrayList<>();
    String where = rowSelection(code, uri, table, selection, selectionArgs, args);
    // Only a delete that removed rows notifies, so loaders do not reload for nothing.
    int count = mHelper.getWritableDatabase().delete(table, where, args.toArray(new String[0]));
    if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }
}
