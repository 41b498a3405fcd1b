/*
 * Copies a user's saved searches and favourites from a legacy PelriVan.sqlite file into the
 * current database mDb, then closes the legacy file and deletes it along with its journal. execute
 * does nothing unless that file exists under LegacyPelriVanDB.DB_PATH. Each legacy table is read
 * oldest first by timestamp. Airport and airline codes are resolved to _id values in mDb by
 * matching either the icao or the iata column. Rows whose code resolves to nothing, or whose
 * copied value is empty, are skipped.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

public final class UserDataImporter
{
	/**
	 * Target of every lookup and insert. It is supplied by the caller and is not closed here.
	 */
	public final SQLiteDatabase mDb;
	public final Context        mContext;
	/**
	 * Opened inside execute. Its db field is closed and set to null once the import ends.
	 */
	public       LegacyPelriVanDB mLegacyDb;

	public UserDataImporter(Context context, SQLiteDatabase db)
	{
		mContext = context;
		mDb = db;
	}

	public void execute()
	{
		final File legacyDB = new File(LegacyPelriVanDB.DB_PATH,	"PelriVan.sqlite");
		if (legacyDB.exists())
		{
			final Locale locale = Locale.getDefault();

			// Builds a code such as "en_US" from language "en" and country "US", or just "en" when
			// the country is empty. It then checks whether the airlines table has a name_en or
			// name_en_US column.
			final String localeCode = locale.getLanguage();
			String languageCountryCode = locale.getCountry();
			if (!TextUtils.isEmpty(localeCode))
			{
				if (!TextUtils.isEmpty(languageCountryCode))
					languageCountryCode = localeCode + "_" + languageCountryCode;
				else
					languageCountryCode = localeCode;

				// The limit "1" keeps the query small, since only the column names are read before
				// the cursor is closed.
				Cursor cursor = mDb.query("airlines", null, null, null, null, null, null, "1");

				if (cursor != null && !cursor.isClosed())
				{
					String[] cols = cursor.getColumnNames();
					cursor.close();
					boolean found = false;
					for (String col : cols)
					{
						if (col.equals("name_" + localeCode)) {
							found = true;
						}
						if (col.equals("name_" + languageCountryCode)) {
							found = true;
						}

						if (found)
						{
							break;
						}
					}
				}
			}

			mLegacyDb = new LegacyPelriVanDB(mContext);
			// The clock starts after the legacy database is opened, so the logged time covers only
			// the copying.
			final long afterOpen = System.currentTimeMillis();
			// check out all the cursors
			{
				// airports
				{
					final Cursor airports = mLegacyDb.db.query("recentairports", new String[] {
						"code",
						"name",
						"citystate",
					}, null, null, null, null, "timestamp");

					final SQLiteDatabase db = mDb;
					long id;
					if (airports != null && airports.moveToFirst())
					{
						do
						{
							final String code = airports.getString(airports.getColumnIndex("code"));
							// A code matches whether it is stored as ICAO or IATA. If several rows
							// match, moveToFirst takes the first one.
							final Cursor airportCursor = mDb.query("airports", new String[] {
									"_id",
							}, "icao = ? OR iata = ?", new String[] { code, code }, null, null, null);
							if (airportCursor != null && airportCursor.moveToFirst())
							{
								id = airportCursor.getLong(airportCursor.getColumnIndex("_id"));
								airportCursor.close();

								final ContentValues values = new ContentValues();
								values.put("fk_airport_id", id);
								// Only the resolved airport _id is stored; the legacy name and
								// citystate are not copied.
								db.insert("airportsearches", null, values);
							}

						}
						while (airports.moveToNext());

						airports.close();
					}
				}

				// airlines
				{
					final Cursor airlines = mLegacyDb.db.query("flightnumbersearches", new String[] {
						"name, icao, number",
					}, null, null, null, null, "timestamp");

					final SQLiteDatabase db = mDb;
					long id;
					if (airlines != null && airlines.moveToFirst())
					{
						do
						{
							final String code = airlines.getString(airlines.getColumnIndex("icao"));
							final String num = airlines.getString(airlines.getColumnIndex("number"));
							final Cursor airlineCursor = mDb.query("airlines", new String[] {
									"_id",
							}, "icao = ? OR iata = ?", new String[] { code, code }, null, null, null);
							if (airlineCursor != null && airlineCursor.moveToFirst())
							{
								id = airlineCursor.getLong(airlineCursor.getColumnIndex("_id"));
								airlineCursor.close();
								// A flight search is imported only when both the airline resolves
								// and a flight number is present.
								if (!TextUtils.isEmpty(num))
								{
									final ContentValues values = new ContentValues();
									values.put("fk_airline_id", id);
									values.put("flight_number", num);
									db.insert("flightnumbersearches", null, values);
								}
							}
						} while (airlines.moveToNext());

						airlines.close();
					}
				}

				// aircrafts
				{
					final Cursor aircrafts = mLegacyDb.db.query("myaircraft", new String[] { "ident" }, null, null, null, null, "timestamp");
					final SQLiteDatabase db = mDb;
					if (aircrafts != null && aircrafts.moveToFirst())
					{
						// One ContentValues is reused for every row and cleared after each one, so
						// a skipped row leaves no stale identity behind.
						final ContentValues values = new ContentValues();

						do
						{
							final String ident = aircrafts.getString(aircrafts.getColumnIndex("ident"));

							if (!TextUtils.isEmpty(ident))
							{
								values.put("identity", ident);
								db.insert("myaircraft", null, values);
							}

							values.clear();
						}
						while (aircrafts.moveToNext());

						aircrafts.close();
					}
				}

				// airports
				{
					final Cursor airports = mLegacyDb.db.query("myairports", new String[] { "code" }, null, null, null, null, "timestamp");
					final SQLiteDatabase db = mDb;
					if (airports != null && airports.moveToFirst())
					{
						final ContentValues values = new ContentValues();
						do
						{
							final String code = airports.getString(airports.getColumnIndex("code"));
							if (!TextUtils.isEmpty(code))
							{
								values.put("code", code);
								db.insert("myairports", null, values);
							}

							values.clear();
						}
						while (airports.moveToNext());

						airports.close();
					}
				}

				// routes
				{
					final Cursor routes = mLegacyDb.db.query("recentroutes", new String[] {
						"origincitystate",
						"originname",
						"origincode",
						"destinationcitystate",
						"destinationname",
						"destinationcode",
					}, null, null, null, null, "timestamp");

					final SQLiteDatabase db = mDb;
					long id;
					if (routes != null && routes.moveToFirst())
					{
						final ContentValues values = new ContentValues();
						do
						{
							final String originCode = routes.getString(routes.getColumnIndex("origincode"));
							Cursor airportCursor = mDb.query("airports", new String[] { "_id" }, "icao = ? OR iata = ?", new String[] { originCode, originCode }, null, null, null);

							if (airportCursor != null && airportCursor.moveToFirst())
							{
								id = airportCursor.getLong(airportCursor.getColumnIndex("_id"));
								airportCursor.close();
								// Either key may be missing. For example, if the origin resolves
								// but the destination does not, values holds one entry and the
								// size check below skips the insert.
								values.put("fk_orig_airport_id", id);
							}

							final String destCode = routes.getString(routes.getColumnIndex("destinationcode"));
							airportCursor = mDb.query("airports", new String[] { "_id" }, "icao = ? OR iata = ?", new String[] { destCode, destCode }, null, null, null);
							if (airportCursor != null && airportCursor.moveToFirst())
							{
								id = airportCursor.getLong(airportCursor.getColumnIndex("_id"));
								airportCursor.close();

								values.put("fk_dest_airport_id", id);
							}

							// only routes with both airports found are imported
							if (values.size() == 2)
								db.insert("routesearches", null, values);

							// Without this clear, a previous row's fk_orig_airport_id would
							// remain. A row whose origin failed but whose destination resolved
							// would then reach size 2 and be inserted with the wrong origin.
							values.clear();

						} while (routes.moveToNext());

						routes.close();
					}

				}

				// tail numbers
				{
					final Cursor tailNumbers = mLegacyDb.db.query("tailnumbers", new String[] { "tailnumber" }, null, null, null, null, "timestamp");
					final SQLiteDatabase db = mDb;
					if (tailNumbers != null && tailNumbers.moveToFirst())
					{
						final ContentValues values = new ContentValues();

						do
						{
							final String tailNum = tailNumbers.getString(tailNumbers.getColumnIndex("tailnumber"));

							if (!TextUtils.isEmpty(tailNum))
							{
								values.put("tail_number", tailNum);
								db.insert("tailnumbersearches", null, values);
							}

							values.clear();
						}
						while (tailNumbers.moveToNext());

						tailNumbers.close();
					}
				}
			}

			// For example, 1234 ms becomes 1.234 s and is logged as "01.23".
			Timber.i("User data took %05.2f seconds", ((float)(System.currentTimeMillis() - afterOpen)) / 1000);

			final SQLiteDatabase legacy = mLegacyDb.db;
			if (legacy != null)
			{
				try
				{
					// A close failure is only printed. The reference is still cleared and the
					// files are still deleted.
					legacy.close();
				}
				catch (SQLiteException e)
				{
					e.printStackTrace();
				}
				mLegacyDb.db = null;
			}

			// delete the legacy DBs
			if (legacyDB.exists())
			{
				// After a successful delete, a later call finds no file and imports nothing again.
				// The "-journal" sibling is SQLite's rollback journal for this file.
				legacyDB.delete();

				final File legacyJournal = new File(legacyDB.getPath() + "-journal");
				if (legacyJournal.exists())
					legacyJournal.delete();
			}
		}
	}
}
