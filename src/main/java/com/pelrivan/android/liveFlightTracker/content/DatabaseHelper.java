package com.pelrivan.android.liveFlightTracker.content;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Helper for creating and updating the database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
  /**
   * Static, so every instance shares it; it is true only between the start of onCreate and the
   * line just before its broadcast.
   */
  public static boolean sIsCreating = false;
  /**
   * Set to true for the length of onUpgrade; onCreate clears it first, so the two flags are not
   * true together.
   */
  public static boolean sIsUpdating = false;

  /**
   * The constructor does not assign this, yet both importers and LocalBroadcastManager read it, so
   * a caller must set it before the database is first opened.
   */
  public Context mContext;

  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
      int version) {
    // SQLiteOpenHelper compares version with the stored one to choose between onCreate and
    // onUpgrade.
    super(context, name, factory, version);
  }

  /**
   * @see SQLiteOpenHelper#onOpen(SQLiteDatabase)
   */

  @Override
  public final void onOpen(final SQLiteDatabase db) {
    // SQLite starts each connection with foreign keys off, so the ON DELETE CASCADE clauses below
    // only act once this runs; hence it is issued on every open.
    db.execSQL("PRAGMA foreign_keys=ON;");
    // Makes LIKE ignore ASCII letter case, so a pattern such as 'ksea%' also matches 'KSEA'.
    db.execSQL("PRAGMA case_sensitive_like=OFF;");
  }

  /**
   * @see SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
   */
  @Override
  public final void onCreate(SQLiteDatabase db) {
    sIsUpdating = false;
    sIsCreating = true;
 
    // Reference tables come first: the importer fills them, and the search tables below declare
    // foreign keys to their _id columns.
    db.execSQL(Airlines.CREATE_TABLE_SQL);
    db.execSQL(Airports.CREATE_TABLE_SQL);
    (new ReferenceDataImporter(mContext, db, false)).execute();
    // Indexes are built after the bulk import, so each is built once over the loaded rows rather
    // than updated on every insert.
    db.execSQL("CREATE INDEX idx_airlines_icao_iata ON airlines(icao, iata)");
    db.execSQL("CREATE INDEX idx_airlines_icao ON airlines(icao)");
    db.execSQL("CREATE INDEX idx_airlines_iata ON airlines(iata)");
    db.execSQL("CREATE INDEX idx_airports_icao_iata ON airports(icao, iata)");
    db.execSQL("CREATE INDEX idx_airports_icao ON airports(icao)");
    db.execSQL("CREATE INDEX idx_airports_iata ON airports(iata)");
    

	 // A repeat search for an airport already listed is silently dropped, so the first row and its
	 // timestamp stay.
	 db.execSQL("CREATE TABLE IF NOT EXISTS airportsearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airport_id INTEGER UNIQUE ON CONFLICT IGNORE, timestamp INTEGER, FOREIGN KEY (fk_airport_id) REFERENCES airports(_id) ON DELETE CASCADE)");

	 // Uniqueness is on the (airline, flight number) pair; SQLite treats NULL as distinct here, so
	 // rows with no airline and the same flight number can repeat, and a NULL flight_number is
	 // skipped rather than raising an error.
	 db.execSQL("CREATE TABLE IF NOT EXISTS flightnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airline_id INTEGER, fa_flight_id TEXT, flight_number TEXT NOT NULL ON CONFLICT IGNORE, timestamp INTEGER, FOREIGN KEY (fk_airline_id) REFERENCES airlines(_id) ON DELETE CASCADE, UNIQUE (fk_airline_id, flight_number) ON CONFLICT IGNORE)");

	 // Unlike the INTEGER timestamps of the search tables, this default stores SQLite's UTC text
	 // form "YYYY-MM-DD HH:MM:SS".
	 db.execSQL("CREATE TABLE IF NOT EXISTS myaircraft (_id INTEGER PRIMARY KEY AUTOINCREMENT, identity TEXT NOT NULL ON CONFLICT IGNORE UNIQUE ON CONFLICT IGNORE, timestamp TIMESTAMP NOT NULL DEFAULT current_timestamp)");

	 db.execSQL("CREATE TABLE IF NOT EXISTS myairports (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL ON CONFLICT IGNORE UNIQUE ON CONFLICT IGNORE, timestamp TIMESTAMP NOT NULL DEFAULT current_timestamp)");

	 // Pairs are ordered, so a route and its reverse count as two different rows.
	 db.execSQL("CREATE TABLE IF NOT EXISTS routesearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_orig_airport_id INTEGER, fk_dest_airport_id INTEGER, timestamp INTEGER, FOREIGN KEY (fk_orig_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, FOREIGN KEY (fk_dest_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, UNIQUE (fk_orig_airport_id, fk_dest_airport_id) ON CONFLICT IGNORE)");

	 db.execSQL("CREATE TABLE IF NOT EXISTS tailnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fa_flight_id TEXT, tail_number TEXT NOT NULL ON CONFLICT IGNORE UNIQUE ON CONFLICT IGNORE, timestamp INTEGER)");

	 // Any failure in the user data import is swallowed, so creation still finishes and the
	 // completion broadcast is still sent.
	 try {
		 UserDataImporter userDataImporter = new UserDataImporter(this.mContext, db);
		 userDataImporter.execute();
	 } catch (Exception e) {
		 // ignored
	 }
	 
	 // update timestamp on update
	 db.execSQL("CREATE TRIGGER myaircraft_update_time_trigger AFTER UPDATE ON myaircraft FOR EACH ROW " + 
			 "BEGIN " + 
			 "UPDATE myaircraft SET timestamp = current_timestamp WHERE _id = old._id; " + 
			 "END");

	 // These triggers are added after the user import, so rows written during import keep their
	 // values. The UPDATE inside a trigger does not fire it again, because SQLite leaves recursive
	 // triggers off by default.
	 db.execSQL("CREATE TRIGGER myairports_update_time_trigger AFTER UPDATE ON myairports FOR EACH ROW " + 
			 "BEGIN " + 
			 "UPDATE myairports SET timestamp = current_timestamp WHERE _id = old._id; " + 
			 "END");
	


    // Cleared before broadcasting, so receivers that check the flag see that creation has
    // finished.
    sIsCreating = false;
	LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.ACTION_DATABASE_COMPLETE"));
  }

  /**
   * @see SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
   *      int, int)
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  Context context = this.mContext;
	  sIsCreating = false;
	  sIsUpdating = true;

	  // Each step tests the value left by the step before it, so an old database runs every later
	  // step in turn; for example, 9 adds fa_flight_id, becomes 10, then gets the table rebuild
	  // and goes on through 15. newVersion is never read.
	  if (oldVersion == 1) {
		  db.execSQL("DROP TABLE myalerts");
		  oldVersion = 2;
	  }

	  if (oldVersion == 2) {
		  // Existing rows first get the default 'f', then the update below sets every one to 't';
		  // rows inserted later still default to 'f'.
		  db.execSQL("ALTER TABLE airports ADD COLUMN activity TEXT DEFAULT 'f'");
		  ContentValues updateActivity = new ContentValues();
		  updateActivity.put("activity", "t");
		  // A null where clause updates every row in airports.
		  db.update("airports", updateActivity, null, null);
		  oldVersion = 3;
	  }

	  if (oldVersion == 3) {
		  db.execSQL("ALTER TABLE airlines ADD COLUMN updated INTEGER DEFAULT 0");
		  db.execSQL("ALTER TABLE airports ADD COLUMN updated INTEGER DEFAULT 0");
		  oldVersion = 4;
	  }

	  // Steps with no schema change only move the counter on, keeping the chain unbroken.
	  if (oldVersion == 4) {
		  oldVersion = 5;
	  }

	  if (oldVersion == 5) {
		  db.execSQL("ALTER TABLE airports ADD COLUMN ops INTEGER DEFAULT 0");
		  oldVersion = 6;
	  }

	  if (oldVersion == 6) {
		  oldVersion = 7;
	  }

	  if (oldVersion == 7) {
		  oldVersion = 8;
	  }
	  if (oldVersion == 8) {
		  oldVersion = 9;
	  }
	  if (oldVersion == 9) {
		  // ALTER TABLE appends the column at the end of the column list, which is why the version
		  // 10 rebuild copies these two tables by name.
		  db.execSQL("ALTER TABLE flightnumbersearches ADD COLUMN fa_flight_id TEXT");
		  db.execSQL("ALTER TABLE tailnumbersearches ADD COLUMN fa_flight_id TEXT");
		  oldVersion = 10;
	  }

	  if (oldVersion == 10) {
		  db.execSQL("DROP TRIGGER IF EXISTS airportsearches_update_time_trigger");
		  db.execSQL("DROP TRIGGER IF EXISTS flightnumbersearches_update_time_trigger");
		  db.execSQL("DROP TRIGGER IF EXISTS routesearches_update_time_trigger");
		  db.execSQL("DROP TRIGGER IF EXISTS tailnumbersearches_update_time_trigger");

		  // Each search table is rebuilt by copying through TEMP; SELECT * relies on the new table
		  // having the same columns in the same order, so the two tables that got fa_flight_id
		  // appended in version 10 copy by column name.
		  db.execSQL("CREATE TABLE 'TEMP' AS SELECT * FROM airportsearches");
		  db.execSQL("DROP TABLE IF EXISTS airportsearches");
		  db.execSQL("CREATE TABLE IF NOT EXISTS airportsearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airport_id INTEGER UNIQUE ON CONFLICT IGNORE, timestamp INTEGER, FOREIGN KEY (fk_airport_id) REFERENCES airports(_id) ON DELETE CASCADE)");
		  db.execSQL("INSERT INTO airportsearches SELECT * FROM 'TEMP'");
		  db.execSQL("DROP TABLE IF EXISTS 'TEMP'");

		  db.execSQL("CREATE TABLE 'TEMP' AS SELECT * FROM flightnumbersearches");
		  db.execSQL("DROP TABLE IF EXISTS flightnumbersearches");
		  db.execSQL("CREATE TABLE IF NOT EXISTS flightnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airline_id INTEGER, fa_flight_id TEXT, flight_number TEXT NOT NULL ON CONFLICT IGNORE, timestamp INTEGER, FOREIGN KEY (fk_airline_id) REFERENCES airlines(_id) ON DELETE CASCADE, UNIQUE (fk_airline_id, flight_number) ON CONFLICT IGNORE)");
		  // Listing columns by name puts the appended fa_flight_id into its new third position; a
		  // positional SELECT * would shift values into the wrong columns.
		  db.execSQL("INSERT INTO flightnumbersearches (_id, fk_airline_id, fa_flight_id, flight_number, timestamp) SELECT _id, fk_airline_id, fa_flight_id, flight_number, timestamp FROM 'TEMP'");
		  db.execSQL("DROP TABLE IF EXISTS 'TEMP'");

		  db.execSQL("CREATE TABLE 'TEMP' AS SELECT * FROM routesearches");
		  db.execSQL("DROP TABLE IF EXISTS routesearches");
		  db.execSQL("CREATE TABLE IF NOT EXISTS routesearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_orig_airport_id INTEGER, fk_dest_airport_id INTEGER, timestamp INTEGER, FOREIGN KEY (fk_orig_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, FOREIGN KEY (fk_dest_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, UNIQUE (fk_orig_airport_id, fk_dest_airport_id) ON CONFLICT IGNORE)");
		  db.execSQL("INSERT INTO routesearches SELECT * FROM 'TEMP'");
		  db.execSQL("DROP TABLE IF EXISTS 'TEMP'");

		  db.execSQL("CREATE TABLE 'TEMP' AS SELECT * FROM tailnumbersearches");
		  db.execSQL("DROP TABLE IF EXISTS tailnumbersearches");
		  db.execSQL("CREATE TABLE IF NOT EXISTS tailnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fa_flight_id TEXT, tail_number TEXT NOT NULL ON CONFLICT IGNORE UNIQUE ON CONFLICT IGNORE, timestamp INTEGER)");
		  db.execSQL("INSERT INTO tailnumbersearches (_id, fa_flight_id, tail_number, timestamp) SELECT _id, fa_flight_id, tail_number, timestamp FROM 'TEMP'");
		  db.execSQL("DROP TABLE IF EXISTS 'TEMP'");

		  // The three tables were just recreated above, so with IF NOT EXISTS these statements do
		  // nothing.
		  db.execSQL("CREATE TABLE IF NOT EXISTS flightnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airline_id INTEGER, fa_flight_id TEXT, flight_number TEXT NOT NULL ON CONFLICT IGNORE, timestamp INTEGER, FOREIGN KEY (fk_airline_id) REFERENCES airlines(_id) ON DELETE CASCADE, UNIQUE (fk_airline_id, flight_number) ON CONFLICT IGNORE)");

		  db.execSQL("CREATE TABLE IF NOT EXISTS routesearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_orig_airport_id INTEGER, fk_dest_airport_id INTEGER, timestamp INTEGER, FOREIGN KEY (fk_orig_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, FOREIGN KEY (fk_dest_airport_id) REFERENCES airports(_id) ON DELETE CASCADE, UNIQUE (fk_orig_airport_id, fk_dest_airport_id) ON CONFLICT IGNORE)");

		  db.execSQL("CREATE TABLE IF NOT EXISTS tailnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fa_flight_id TEXT, tail_number TEXT NOT NULL ON CONFLICT IGNORE UNIQUE ON CONFLICT IGNORE, timestamp INTEGER)");
		  oldVersion = 11;
	  }
	  if (oldVersion == 11) {
		  oldVersion = 12;
	  }
	  if (oldVersion == 12) {
		  oldVersion = 13;
	  }

	  if (oldVersion == 13) {
		  oldVersion = 14;
	  }
	  
	  if (oldVersion == 14) {
		  oldVersion = 15;
	  }
	  
	  // The final step does not advance oldVersion, and any start version from 1 to 15 reaches it;
	  // the delete binds both codes as arguments.
	  if (oldVersion == 15) {
		  
		  // remove the LTFM and LTBA airports
		  db.delete("airports", "icao in (?, ?)", new String[] {"LTFM", "LTBA"});
	  }
	  // re-import all reference data
	  (new ReferenceDataImporter(context, db, true)).execute();
	  
	  // Cleared only after the reference import has finished, and that import runs whatever the
	  // starting version was.
	  sIsUpdating = false;
	  // Sent within the app only, the same action onCreate sends, so listeners handle creation and
	  // upgrade alike.
	  LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.ACTION_DATABASE_COMPLETE"));
  }
}
