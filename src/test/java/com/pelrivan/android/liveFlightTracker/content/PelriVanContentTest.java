/*
 * Robolectric tests of the content provider's database, driven through the application's
 * ContentResolver and the model classes. What a test writes under the app's database path before
 * its first query decides which start-up path runs. With nothing there, the schema is created and
 * the reference data imported. A version 3 file is upgraded instead, and a legacy file is
 * imported. The checks then go through retrieve, store and remove on model items and CONTENT_URI
 * queries. One test also reopens the file read-only to inspect raw columns and the stored version.
 */
package com.pelrivan.android.liveFlightTracker.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.MyAircraft;
import com.pelrivan.android.liveFlightTracker.model.MyAirport;
import com.pelrivan.android.liveFlightTracker.model.RouteSearchItem;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database behind the app's content URIs. The manifest's provider is created by the first use
 * of its authority, and opens the database as it starts; each test lays the files the app would
 * find on the device before that first use.
 */
@RunWith(RobolectricTestRunner.class)
public class PelriVanContentTest {

    /**
     * Robolectric gives each test a fresh application, so the database path starts empty unless
     * the test lays files there first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void firstStartCreatesTheSchemaAndImportsTheReferenceData() {
        // Registered before the first query, so the completion broadcast sent while the database
        // is being created cannot be missed.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.pelrivan.android.liveFlightTracker.ACTION_DATABASE_COMPLETE"));

        // This first query is what opens the database; with no file present it waits for schema
        // creation and the reference import before returning.
        Airport sfo = Airport.retrieveByCode("KSFO", resolver);
        assertEquals("San Francisco Intl", sfo.getName());
        assertEquals("San Francisco, CA", sfo.getCityState());
        assertTrue(sfo.isMajor() && sfo.hasActivity());
        assertEquals(37.6189, sfo.getLatitude(), 1e-6);
        // Looked up by a two-letter code, yet getCode returns the three-letter one, so
        // retrieveByCode must accept either kind; later tests pass three-letter codes.
        Airline delta = Airline.retrieveByCode("DL", resolver);
        assertEquals("DAL", delta.getCode());
        assertEquals("Delta Air Lines", delta.getName());
        // loadInBackground is called directly, so the query runs on the test thread; the filter
        // "Uni" must put the row with icao UAL first.
        try (Cursor airlines = Airlines.buildCursorLoader(app, "Uni").loadInBackground()) {
            assertTrue(airlines.moveToFirst());
            assertEquals("UAL", airlines.getString(airlines.getColumnIndex("icao")));
        }
        // LocalBroadcastManager delivers on the main looper, so the broadcast is only counted
        // after idling; exactly one means completion was announced once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());
        // The static creation flag must be false again once creation and import have finished.
        assertFalse(DatabaseHelper.sIsCreating);
    }

    @Test
    public void searchItemIsStoredReadBackAndRemovedThroughItsUri() {
        // A one-element array so the anonymous observer can increment it; with a null Handler,
        // onChange is called directly, so the count is current right after store returns.
        int[] changes = {0};
        resolver.registerContentObserver(FlightNumberSearches.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        Airline united = Airline.retrieveByCode("UAL", resolver);
        FlightNumberSearchItem search = new FlightNumberSearchItem();
        search.setAirlineId(united.getId());
        search.setFlightNumber("123");
        // The first store inserts a row, sets the new id on the item and causes exactly one change
        // notification.
        search.store(resolver, false);
        assertTrue(search.getId() > 0);
        assertEquals(1, changes[0]);

        FlightNumberSearchItem readBack = new FlightNumberSearchItem();
        readBack.setId(search.getId());
        readBack.retrieve(resolver);
        // The ident is built from the airline's code and the flight number: UAL plus 123 gives
        // UAL123.
        assertEquals("UAL123", readBack.getIdent());
        assertEquals(united.getId(), readBack.getAirlineId());
        // the same airline and number again is an update of that row, not a second row
        search.store(resolver, false);
        try (Cursor all = resolver.query(FlightNumberSearches.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, all.getCount());
        }

        // Removed through readBack, which carries the same row id as search.
        readBack.remove(resolver, false);
        // Idling lets any main-looper work started by the removal finish before the table is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor all = resolver.query(FlightNumberSearches.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, all.getCount());
        }
        // Three notifications in all: the insert, the second store that updated the row, and the
        // remove.
        assertEquals(3, changes[0]);
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheUserRows() {
        // a version 3 database: reference tables without the columns later versions add
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(PelriVanContent.DATABASE_NAME), null);
        // Cutting these exact substrings from the current CREATE statements yields the older
        // airlines and airports tables; if the current SQL text changes, replace matches nothing
        // and the tables no longer look like version 3.
        old.execSQL(Airlines.CREATE_TABLE_SQL.replace(", updated INTEGER DEFAULT 0", ""));
        old.execSQL(Airports.CREATE_TABLE_SQL.replace(", ops INTEGER DEFAULT 0, updated INTEGER DEFAULT 0", ""));
        old.execSQL("CREATE TABLE airportsearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airport_id INTEGER UNIQUE ON CONFLICT IGNORE, timestamp INTEGER)");
        old.execSQL("CREATE TABLE flightnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_airline_id INTEGER, flight_number TEXT, timestamp INTEGER)");
        old.execSQL("CREATE TABLE myaircraft (_id INTEGER PRIMARY KEY AUTOINCREMENT, identity TEXT, timestamp TIMESTAMP NOT NULL DEFAULT current_timestamp)");
        old.execSQL("CREATE TABLE myairports (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, timestamp TIMESTAMP NOT NULL DEFAULT current_timestamp)");
        old.execSQL("CREATE TABLE routesearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, fk_orig_airport_id INTEGER, fk_dest_airport_id INTEGER, timestamp INTEGER)");
        old.execSQL("CREATE TABLE tailnumbersearches (_id INTEGER PRIMARY KEY AUTOINCREMENT, tail_number TEXT, timestamp INTEGER)");
        // The stored name differs from the shipped one, so the later name check shows that the
        // upgrade rewrote the row with shipped data.
        old.execSQL("INSERT INTO airports (icao, iata, name, major, activity) VALUES (?, ?, ?, ?, ?)",
                new Object[] {"KSFO", "SFO", "San Francisco International", "t", "t"});
        old.execSQL("INSERT INTO airports (icao, iata, name, major, activity) VALUES (?, ?, ?, ?, ?)",
                new Object[] {"LTBA", "IST", "Istanbul Ataturk", "t", "t"});
        // Points at airport id 1, the KSFO row just inserted, so the search survives only if the
        // upgrade keeps that row's id.
        old.execSQL("INSERT INTO airportsearches (fk_airport_id, timestamp) VALUES (?, ?)", new Object[] {1, 1500000000000L});
        old.execSQL("INSERT INTO flightnumbersearches (fk_airline_id, flight_number, timestamp) VALUES (?, ?, ?)", new Object[] {1, "123", 1500000000000L});
        old.execSQL("INSERT INTO tailnumbersearches (tail_number, timestamp) VALUES (?, ?)", new Object[] {"N12345", 1500000000000L});
        old.execSQL("INSERT INTO myaircraft (identity) VALUES (?)", new Object[] {"N12345"});
        old.execSQL("INSERT INTO myairports (code) VALUES (?)", new Object[] {"KSFO"});
        // Version 3 makes the helper upgrade from 3 to DATABASE_VERSION on first open instead of
        // creating the schema.
        old.setVersion(3);
        // The file must be closed before the provider opens it on the next query.
        old.close();

        MyAircraft aircraft = new MyAircraft();
        aircraft.setIdentity("N12345");
        // retrieve finds the row by identity and fills in the id; a null id would mean the upgrade
        // lost a user row.
        aircraft.retrieve(resolver);
        assertNotNull(aircraft.getId());
        MyAirport airport = new MyAirport();
        airport.setCode("KSFO");
        airport.retrieve(resolver);
        assertNotNull(airport.getId());
        try (Cursor searches = resolver.query(AirportSearches.CONTENT_URI, null, null, null, null)) {
            assertTrue(searches.moveToFirst());
            // the airport row kept its id and took the shipped data
            assertEquals("San Francisco Intl", searches.getString(searches.getColumnIndex("name")));
            // ops is one of the columns dropped above, so a value of 3 here shows the upgrade
            // added it and filled it from the shipped data; the search cursor carries the
            // airport's columns.
            assertEquals(3, searches.getInt(searches.getColumnIndex("ops")));
        }
        // After the upgrade only shipped airports remain: the old LTBA row is gone, and KJFK,
        // never inserted here, now exists.
        assertNull(Airport.retrieveByCode("LTBA", resolver));
        assertNotNull(Airport.retrieveByCode("KJFK", resolver));
        // Reopened read-only after the provider has finished, to read the stored version and raw
        // columns without going through the provider.
        try (SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(
                app.getDatabasePath(PelriVanContent.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // The stored version must equal DATABASE_VERSION, which shows that every upgrade step
            // from 3 ran.
            assertEquals(PelriVanContent.DATABASE_VERSION, upgraded.getVersion());
            // the search tables rebuilt in version 10 kept each value in its column
            assertEquals("123", DatabaseUtils.stringForQuery(upgraded, "SELECT flight_number FROM flightnumbersearches", null));
            assertEquals("N12345", DatabaseUtils.stringForQuery(upgraded, "SELECT tail_number FROM tailnumbersearches", null));
        }
    }

    @Test
    public void legacyUserDatabaseIsImportedOnFirstStart() {
        File legacyFile = app.getDatabasePath(LegacyPelriVanDB.DB_NAME);
        // Makes sure the databases directory exists before the legacy file is created in it.
        legacyFile.getParentFile().mkdirs();
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(legacyFile, null);
        legacy.execSQL("CREATE TABLE recentairports (code TEXT, name TEXT, citystate TEXT, timestamp INTEGER)");
        legacy.execSQL("CREATE TABLE flightnumbersearches (name TEXT, icao TEXT, number TEXT, timestamp INTEGER)");
        legacy.execSQL("CREATE TABLE myaircraft (ident TEXT, timestamp INTEGER)");
        legacy.execSQL("CREATE TABLE myairports (code TEXT, timestamp INTEGER)");
        legacy.execSQL("CREATE TABLE recentroutes (origincitystate TEXT, originname TEXT, origincode TEXT, "
                + "destinationcitystate TEXT, destinationname TEXT, destinationcode TEXT, timestamp INTEGER)");
        legacy.execSQL("CREATE TABLE tailnumbers (tailnumber TEXT, timestamp INTEGER)");
        // The legacy row stores a three-letter code; the query below expects KORD, so the import
        // must resolve it to the airport's ICAO code.
        legacy.execSQL("INSERT INTO recentairports VALUES (?, ?, ?, ?)", new Object[] {"ORD", "O'Hare", "Chicago, IL", 1});
        // The legacy search keeps the airline's three-letter code and the number as text; after
        // import it must match the DAL airline row with number 1020.
        legacy.execSQL("INSERT INTO flightnumbersearches VALUES (?, ?, ?, ?)", new Object[] {"Delta", "DAL", "1020", 2});
        legacy.execSQL("INSERT INTO myaircraft VALUES (?, ?)", new Object[] {"N900BK", 3});
        legacy.execSQL("INSERT INTO myairports VALUES (?, ?)", new Object[] {"KATL", 4});
        // The legacy route's destination code is JFK, which the import must resolve to the KJFK
        // airport row.
        legacy.execSQL("INSERT INTO recentroutes VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] {"San Francisco, CA", "SFO", "KSFO", "New York, NY", "JFK", "JFK", 5});
        legacy.execSQL("INSERT INTO tailnumbers VALUES (?, ?)", new Object[] {"N12345", 6});
        legacy.close();

        // This first query starts the provider, which must find the legacy file and import its
        // rows during creation.
        try (Cursor searches = resolver.query(AirportSearches.CONTENT_URI, null, null, null, null)) {
            assertTrue(searches.moveToFirst());
            assertEquals("KORD", searches.getString(searches.getColumnIndex("icao")));
        }
        FlightNumberSearchItem flight = new FlightNumberSearchItem();
        flight.setAirlineId(Airline.retrieveByCode("DAL", resolver).getId());
        flight.setFlightNumber("1020");
        flight.retrieve(resolver);
        assertEquals("DAL1020", flight.getIdent());
        MyAircraft aircraft = new MyAircraft();
        aircraft.setIdentity("N900BK");
        aircraft.retrieve(resolver);
        assertNotNull(aircraft.getId());
        MyAirport airport = new MyAirport();
        airport.setCode("KATL");
        airport.retrieve(resolver);
        assertNotNull(airport.getId());
        RouteSearchItem route = new RouteSearchItem();
        route.setOriginAirport(Airport.retrieveByCode("KSFO", resolver));
        route.setDestinationAirport(Airport.retrieveByCode("KJFK", resolver));
        route.retrieve(resolver);
        assertNotNull(route.getId());
        TailNumberSearchItem tail = new TailNumberSearchItem();
        tail.setTailNumber("N12345");
        tail.retrieve(resolver);
        assertNotNull(tail.getId());
        // The legacy file must be gone once its rows are imported.
        assertFalse(legacyFile.exists());
    }
}
