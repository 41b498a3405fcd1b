/*
 * Stores a route search as a row linking a destination and an origin airport by their ids, plus a
 * timestamp. remove, retrieve and store address the row by its own positive id when held.
 * Otherwise they use the pair of airport ids, and both must be above zero. retrieve loads the row,
 * where fromCursor sets only the two airport ids, then asks each Airport to fill in its own data.
 * store stamps the current time, updates the matching row, and inserts a row when none was
 * updated.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelrivan.android.liveFlightTracker.content.RouteSearches;

public class RouteSearchItem extends BaseCachable {
    private Airport mDestinationAirport;
    private Airport mOriginAirport;
    /**
     * Read from the row by fromCursor; store writes a fresh time to the row but leaves this field
     * unchanged.
     */
    private Long mTimestamp;

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        long destId = cursor.getLong(cursor.getColumnIndex("fk_dest_airport_id"));
        long originId = cursor.getLong(cursor.getColumnIndex("fk_orig_airport_id"));
        mTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        // Existing Airport objects are reused with only their ids changed, so their other fields
        // hold older data until retrieve reloads them.
        if (mDestinationAirport == null) mDestinationAirport = new Airport();
        mDestinationAirport.setId(destId);
        if (mOriginAirport == null) mOriginAirport = new Airport();
        mOriginAirport.setId(originId);
    }

    public Airport getDestinationAirport() {
        return mDestinationAirport;
    }

    public Airport getOriginAirport() {
        return mOriginAirport;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public void remove(ContentResolver resolver, boolean notify) {
        int rows = 0;
        if (mId != null && mId > 0l) {
            rows = resolver.delete(Uri.withAppendedPath(RouteSearches.CONTENT_URI, String.valueOf(mId)), null, null);
        } else if (mDestinationAirport != null && mDestinationAirport.getId() != null && mDestinationAirport.getId() > 0l &&
                mOriginAirport != null && mOriginAirport.getId() != null && mOriginAirport.getId() > 0l) {
            // The fallback match needs both airport ids positive; otherwise nothing is deleted and
            // rows stays 0.
            rows = resolver.delete(RouteSearches.CONTENT_URI,
                    "fk_dest_airport_id = ? AND fk_orig_airport_id = ?",
                    new String[] { String.valueOf(mDestinationAirport.getId()), String.valueOf(mOriginAirport.getId()) });
        }

        if (rows > 0 && notify) resolver.notifyChange(RouteSearches.CONTENT_URI, null);
    }

    @Override
    public void retrieve(ContentResolver resolver) {
        Cursor cursor = null;
        if (mId != null && mId > 0l) {
            cursor = resolver.query(Uri.withAppendedPath(RouteSearches.CONTENT_URI, String.valueOf(mId)), null, null, null, null);
        } else if (mDestinationAirport != null && mDestinationAirport.getId() != null && mDestinationAirport.getId() > 0l &&
                mOriginAirport != null && mOriginAirport.getId() != null && mOriginAirport.getId() > 0l) {
            cursor = resolver.query(RouteSearches.CONTENT_URI,
                    null,
                    "fk_dest_airport_id = ? AND fk_orig_airport_id = ?",
                    new String[] { String.valueOf(mDestinationAirport.getId()), String.valueOf(mOriginAirport.getId()) },
                    null);
        }

        if (cursor != null) {
            // found is kept so the airports are loaded only when a row matched, and only after the
            // cursor is closed.
            boolean found = cursor.moveToFirst();
            if (found) fromCursor(cursor);
            cursor.close();
            if (found) {
                // Each Airport now holds just the id from fromCursor and is asked to retrieve
                // itself with it.
                mDestinationAirport.retrieve(resolver);
                mOriginAirport.retrieve(resolver);
            }
        }
    }

    public void setDestinationAirport(Airport airport) {
        mDestinationAirport = airport;
    }

    public void setOriginAirport(Airport airport) {
        mOriginAirport = airport;
    }

    @Override
    public void store(ContentResolver resolver, boolean notify) {
        // Both airports must be set; their ids are put in as they are, even when null.
        if (mDestinationAirport != null && mOriginAirport != null) {
            ContentValues cv = new ContentValues();
            cv.put("fk_dest_airport_id", mDestinationAirport.getId());
            cv.put("fk_orig_airport_id", mOriginAirport.getId());
            // Every store refreshes the row's timestamp to the current time.
            cv.put("timestamp", System.currentTimeMillis());

            int rows = 0;
            if (mId != null && mId > 0l) {
                rows = resolver.update(Uri.withAppendedPath(RouteSearches.CONTENT_URI, String.valueOf(mId)), cv, null, null);
            } else if (mDestinationAirport != null && mDestinationAirport.getId() != null && mDestinationAirport.getId() > 0l &&
                    mOriginAirport != null && mOriginAirport.getId() != null && mOriginAirport.getId() > 0l) {
                rows = resolver.update(RouteSearches.CONTENT_URI,
                        cv,
                        "fk_dest_airport_id = ? AND fk_orig_airport_id = ?",
                        new String[] { String.valueOf(mDestinationAirport.getId()), String.valueOf(mOriginAirport.getId()) });
            }

            // When no key was usable or nothing matched, a row is inserted and its id kept; e.g.
            // airport ids of 0 skip the update and go straight to the insert.
            if (rows == 0) {
                Uri uri = resolver.insert(RouteSearches.CONTENT_URI, cv);
                if (uri != null) {
                    mId = Long.parseLong(uri.getLastPathSegment());
                    ++rows;
                }
            }

            // rows counts updated or inserted rows, so when nothing changed, no notify is sent.
            if (notify && rows > 0) resolver.notifyChange(RouteSearches.CONTENT_URI, null);
        }
    }
}
