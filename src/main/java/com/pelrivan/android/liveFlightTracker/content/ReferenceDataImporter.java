/*
 * Loads bundled airline and airport reference data from tab-separated asset files into SQLite
 * tables, after removing three legacy database files. execute deletes the old files, then runs
 * importFlatFile once per table inside a Firebase Performance trace. importFlatFile reads the
 * header row, translates its keys through the given column map, and writes each following row
 * within one transaction. In update mode, existing rows are matched by ICAO code (for airports
 * ICAO plus IATA) and rows absent from the file are removed; otherwise every row is inserted.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;

public final class ReferenceDataImporter
{
    /**
     * Maps header keys of airlines.tsv to airline table columns; a header key missing here causes
     * that whole file column to be ignored. Localized keys carry a locale after a dot, and some
     * drop the region, e.g. "name.de_DE" goes to name_de while "name.en_GB" keeps it as
     * name_en_GB.
     */
    public static final HashMap sAirlineColumnMap;
    static
    {
        sAirlineColumnMap = new HashMap();
        sAirlineColumnMap.put("iata", "iata");
        sAirlineColumnMap.put("icao", "icao");
        sAirlineColumnMap.put("name", "name");
        sAirlineColumnMap.put("name.ar_SA", "name_ar");
        sAirlineColumnMap.put("name.cs_CZ", "name_cs");
        sAirlineColumnMap.put("name.de_DE", "name_de");
        sAirlineColumnMap.put("name.en_AU", "name_en_AU");
        sAirlineColumnMap.put("name.en_CA", "name_en_CA");
        sAirlineColumnMap.put("name.en_GB", "name_en_GB");
        sAirlineColumnMap.put("name.es_ES", "name_es");
        sAirlineColumnMap.put("name.es_MX", "name_es_MX");
        sAirlineColumnMap.put("name.fr_FR", "name_fr");
        sAirlineColumnMap.put("name.fr_CA", "name_fr_CA");
        sAirlineColumnMap.put("name.he_IL", "name_he");
        sAirlineColumnMap.put("name.hi_IN", "name_hi");
        sAirlineColumnMap.put("name.it_IT", "name_it");
        sAirlineColumnMap.put("name.ja_JP", "name_ja");
        sAirlineColumnMap.put("name.ko_KR", "name_ko");
        sAirlineColumnMap.put("name.nl_NL", "name_nl");
        sAirlineColumnMap.put("name.pt_PT", "name_pt");
        sAirlineColumnMap.put("name.pt_BR", "name_pt_BR");
        sAirlineColumnMap.put("name.ru_RU", "name_ru");
        sAirlineColumnMap.put("name.sv_SE", "name_sv");
        sAirlineColumnMap.put("name.tr_TR", "name_tr");
        sAirlineColumnMap.put("name.zh_CN", "name_zh");
        sAirlineColumnMap.put("name.zh_HK", "name_zh_HK");
        sAirlineColumnMap.put("name.zh_TW", "name_zh_TW");
        sAirlineColumnMap.put("location", "location");
        sAirlineColumnMap.put("major", "major");
        sAirlineColumnMap.put("url", "url");
        sAirlineColumnMap.put("phone", "phone");
    }

    /**
     * Maps header keys of airports.tsv to airport table columns, naming the localized name and
     * citystate columns the same way as sAirlineColumnMap; unlisted headers are skipped on import.
     */
    public static final HashMap sAirportColumnMap;
    static
    {
        sAirportColumnMap = new HashMap();
        sAirportColumnMap.put("iata", "iata");
        sAirportColumnMap.put("icao", "icao");
        sAirportColumnMap.put("name", "name");
        sAirportColumnMap.put("name.ar_SA", "name_ar");
        sAirportColumnMap.put("name.cs_CZ", "name_cs");
        sAirportColumnMap.put("name.de_DE", "name_de");
        sAirportColumnMap.put("name.en_AU", "name_en_AU");
        sAirportColumnMap.put("name.en_CA", "name_en_CA");
        sAirportColumnMap.put("name.en_GB", "name_en_GB");
        sAirportColumnMap.put("name.es_ES", "name_es");
        sAirportColumnMap.put("name.es_MX", "name_es_MX");
        sAirportColumnMap.put("name.fr_FR", "name_fr");
        sAirportColumnMap.put("name.fr_CA", "name_fr_CA");
        sAirportColumnMap.put("name.he_IL", "name_he");
        sAirportColumnMap.put("name.hi_IN", "name_hi");
        sAirportColumnMap.put("name.it_IT", "name_it");
        sAirportColumnMap.put("name.ja_JP", "name_ja");
        sAirportColumnMap.put("name.ko_KR", "name_ko");
        sAirportColumnMap.put("name.nl_NL", "name_nl");
        sAirportColumnMap.put("name.pt_PT", "name_pt");
        sAirportColumnMap.put("name.pt_BR", "name_pt_BR");
        sAirportColumnMap.put("name.ru_RU", "name_ru");
        sAirportColumnMap.put("name.sv_SE", "name_sv");
        sAirportColumnMap.put("name.tr_TR", "name_tr");
        sAirportColumnMap.put("name.zh_CN", "name_zh");
        sAirportColumnMap.put("name.zh_HK", "name_zh_HK");
        sAirportColumnMap.put("name.zh_TW", "name_zh_TW");
        sAirportColumnMap.put("citystate", "citystate");
        sAirportColumnMap.put("citystate.ar_SA", "citystate_ar");
        sAirportColumnMap.put("citystate.cs_CZ", "citystate_cs");
        sAirportColumnMap.put("citystate.de_DE", "citystate_de");
        sAirportColumnMap.put("citystate.en_AU", "citystate_en_AU");
        sAirportColumnMap.put("citystate.en_CA", "citystate_en_CA");
        sAirportColumnMap.put("citystate.en_GB", "citystate_en_GB");
        sAirportColumnMap.put("citystate.es_ES", "citystate_es");
        sAirportColumnMap.put("citystate.es_MX", "citystate_es_MX");
        sAirportColumnMap.put("citystate.fr_FR", "citystate_fr");
        sAirportColumnMap.put("citystate.fr_CA", "citystate_fr_CA");
        sAirportColumnMap.put("citystate.he_IL", "citystate_he");
        sAirportColumnMap.put("citystate.hi_IN", "citystate_hi");
        sAirportColumnMap.put("citystate.it_IT", "citystate_it");
        sAirportColumnMap.put("citystate.ja_JP", "citystate_ja");
        sAirportColumnMap.put("citystate.ko_KR", "citystate_ko");
        sAirportColumnMap.put("citystate.nl_NL", "citystate_nl");
        sAirportColumnMap.put("citystate.pt_PT", "citystate_pt");
        sAirportColumnMap.put("citystate.pt_BR", "citystate_pt_BR");
        sAirportColumnMap.put("citystate.ru_RU", "citystate_ru");
        sAirportColumnMap.put("citystate.sv_SE", "citystate_sv");
        sAirportColumnMap.put("citystate.tr_TR", "citystate_tr");
        sAirportColumnMap.put("citystate.zh_CN", "citystate_zh");
        sAirportColumnMap.put("citystate.zh_HK", "citystate_zh_HK");
        sAirportColumnMap.put("citystate.zh_TW", "citystate_zh_TW");
        sAirportColumnMap.put("timezone", "timezone");
        sAirportColumnMap.put("latitude", "latitude");
        sAirportColumnMap.put("longitude", "longitude");
        sAirportColumnMap.put("elevation", "elevation");
        sAirportColumnMap.put("major", "major");
        sAirportColumnMap.put("activity", "activity");
        sAirportColumnMap.put("ops", "ops");
    }

    public final Context mContext;
    public final SQLiteDatabase mDb;
    /**
     * When true, importFlatFile merges rows into existing data and deletes rows the file no longer
     * contains; when false it only inserts.
     */
    public final boolean mIsUpdate;

    public ReferenceDataImporter(Context context, SQLiteDatabase db,
        boolean isUpdate)
    {
        super();
        mContext = context;
        mDb = db;
        mIsUpdate = isUpdate;
    }

    /**
     * Deletes the legacy files first, then imports airlines before airports; importFlatFile
     * catches its own exceptions, so each trace is stopped even when an asset fails to load.
     */
    public void execute()
    {
        /*
         * delete legacy aircraft database
         */
        File file;
        file = new File(LegacyPelriVanDB.DB_PATH, "FAAircraft.sqlite");
        // File.delete returns false when the file is absent; the result is ignored, so a missing
        // file is not an error.
        file.delete();
        // Also removes the rollback journal kept beside the database, named by appending
        // "-journal" to its full path.
        file = new File(file.getPath() + "-journal");
        file.delete();

        /*
         * delete legacy airline database
         */
        file = new File(LegacyPelriVanDB.DB_PATH, "FAAirline.sqlite");
        file.delete();
        file = new File(file.getPath() + "-journal");
        file.delete();

        /*
         * delete legacy airport database
         */
        file = new File(LegacyPelriVanDB.DB_PATH, "FAAirport.sqlite");
        file.delete();
        file = new File(file.getPath() + "-journal");
        file.delete();

        // Recorded on both traces as "true" or "false" so that timings of first imports and of
        // updates can be told apart.
        String isUpdate = Boolean.toString(mIsUpdate);
        Trace trace;
        trace = FirebasePerformance.getInstance().newTrace(
                "airline_data_import");
        trace.putAttribute("update", isUpdate);
        trace.start();
        importFlatFile("airlines.tsv", sAirlineColumnMap, "airlines");
        trace.stop();

        trace = FirebasePerformance.getInstance().newTrace(
                "airport_data_import");
        trace.putAttribute("update", isUpdate);
        trace.start();
        importFlatFile("airports.tsv", sAirportColumnMap, "airports");
        trace.stop();
    }

    /**
     * Reads the asset line by line and writes it to tableName in a single transaction, so a
     * failure leaves the table as it was before the call. The first line must be a tab-separated
     * header whose keys are looked up in columnMap; each later line is one record. Exceptions are
     * printed and swallowed, so the caller is not told that an import failed.
     */
    public void importFlatFile(String assetFileName, HashMap columnMap,
            String tableName)
    {
        final SQLiteDatabase db = mDb;
        final long startTime = System.currentTimeMillis();
        InputStream stream = null;
        BufferedInputStream bufferedStream = null;
        LineIterator it = null;
        try
        {
            // Keyed by field position within a line, holding the database column name for each
            // header key found in columnMap.
            HashMap columnIndexes = new HashMap();
            ContentValues values = new ContentValues();
            values.put("updated", 0);
            stream = mContext.getAssets().open(assetFileName);
            bufferedStream = new BufferedInputStream(stream);
            it = IOUtils.lineIterator(bufferedStream, StandardCharsets.UTF_8);
            String line;
            String[] columns;
            boolean isUpdate;
            String column;
            Set keys;
            int affected;
            try
            {
                db.beginTransaction();
                /*
                 * mark all existing table rows as not updated if this is an
                 * update
                 */
                isUpdate = mIsUpdate;
                if (isUpdate)
                {
                    values.put("updated", 0);
                    // A null where clause sets updated to 0 on every row; rows matched by the loop
                    // below are set back to 1, and the rest are deleted at the end.
                    db.update(tableName, values, null, null);
                    values.clear();
                }
                /*
                 * read first line to get column key values, map them to the
                 * column indexes
                 */
                line = it.nextLine();
                // Header keys not in columnMap get null from the map, which TextUtils.isEmpty
                // treats as empty, so those positions are skipped. Example: an airline header
                // "iata\tfoo\tname" yields {0: iata, 2: name}.
                columns = line.split("\t");
                for (int i = 0; i < columns.length; i++)
                {
                    column = (String) columnMap.get(columns[i]);
                    if (TextUtils.isEmpty(column) == false)
                    {
                        columnIndexes.put(i, column);
                    }
                }
                final int columnsSize = columnIndexes.size();
                // If no header key is recognised, no rows are read and setTransactionSuccessful is
                // never called, so the transaction rolls back, including the reset of updated.
                if (columnsSize > 0)
                {
                    while (it.hasNext())
                    {
                        line = it.nextLine();
                        // The -1 limit keeps trailing empty fields so positions line up with the
                        // header; "AB\tABC\t" splits into three fields rather than two. A line
                        // with fewer fields than its highest mapped position throws, which rolls
                        // back the whole import.
                        columns = line.split("\t", -1);
                        /*
                         * get key value for each column
                         */
                        keys = columnIndexes.keySet();
                        Iterator iterator = keys.iterator();
                        while (iterator.hasNext())
                        {
                            int index = (Integer) iterator.next();
                            String value = columns[index];
                            // Empty fields are left out of values, so an update keeps the stored
                            // value for that column and an insert leaves it to the table default.
                            if (TextUtils.isEmpty(value) == false)
                            {
                                String key = (String) columnIndexes.get(index);
                                values.put(key, value);
                            }
                        }
                        if (isUpdate)
                        {
                            /*
                             * Indicate that the record was updated.
                             * The originally existing rows which were not
                             * updated will be deleted. 
                             */
                            values.put("updated", 1);
                        }
                        affected = 0;
                        // Airlines are matched on icao alone and airports on icao plus iata; any
                        // other table name leaves affected at 0, so the row is inserted.
                        if (isUpdate)
                        {
                            if (tableName.equals("airlines"))
                            {
                                affected = db.update(tableName, values,
                                    "icao = ?", new String[] {
                                        values.getAsString("icao")
                                    }
                                );
                            }
                            else if (tableName.equals("airports"))
                            {
                                affected = db.update(tableName, values,
                                        "icao = ? AND iata = ?",
                                        new String[] {
                                            values.getAsString("icao"),
                                            values.getAsString("iata")
                                        }
                                    );
                            }
                        }
                        // Reached for every row when not updating, and for update rows that
                        // matched nothing; with CONFLICT_REPLACE, an existing row clashing on a
                        // unique constraint is replaced instead of the insert failing.
                        if (affected == 0)
                        {
                            db.insertWithOnConflict(tableName, null, values,
                                SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        // Cleared per row so fields of one record never carry into the next.
                        values.clear();
                    }
                    if (isUpdate)
                    {
                        // Removes rows that no line matched. Example: the table holds airlines A
                        // and B and the file lists A and C; A is updated to 1, C is inserted with
                        // 1, and B, still 0, is deleted.
                        db.delete(tableName, "updated = ?", new String[]
                            {
                                "0"
                            });
                    }
                    db.setTransactionSuccessful();
                }
            }
            finally
            {
                // Without a prior setTransactionSuccessful, this rolls back every change made in
                // this call.
                db.endTransaction();
            }
        }
        catch (Exception e)
        {
            // Swallowing the exception lets execute go on to the next table and stop its trace.
            e.printStackTrace();
        }
        finally
        {
            // Closes the line iterator and both streams, ignoring close errors and skipping any
            // still null because opening failed.
            IOUtils.closeQuietly(it, null);
            IOUtils.closeQuietly(bufferedStream, null);
            IOUtils.closeQuietly(stream, null);
        }
    }
}
