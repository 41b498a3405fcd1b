/*
 * Records a search for an airport as a row in the AirportSearches provider, keyed by its own id or
 * by the airport it refers to. fromCursor adds the airport foreign key and the search timestamp to
 * the inherited airport fields. retrieve, store and remove each select the row by id when it is
 * above zero, and otherwise by airport id. store updates an existing row and inserts a new one
 * when nothing was updated, stamping the current time. The broadcast-manager variant of remove
 * also starts a RemoveActivity thread that calls the remote API and then asks for a refresh.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.content.AirportSearches;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

public class AirportSearchItem extends AirportItem {

    /**
     * Foreign key to the airport row; store does nothing while it is null.
     */
    private Long mAirportId;

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        mAirportId = cursor.getLong(cursor.getColumnIndex("fk_airport_id"));
        // mTimestamp is the inherited field that getTimestamp also returns.
        mTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    }

    public Long getAirportId() {
        return mAirportId;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    /**
     * Deletes by id, or else by airport id. When neither is above zero, nothing is deleted.
     * Observers of the searches URI are notified only when a row was removed and notify is true.
     */
    public void remove(ContentResolver contentResolver, boolean notify) {
        int rows = 0;
        if (mId != null && mId > 0L) {
            rows = contentResolver.delete(
                    Uri.withAppendedPath(
                            AirportSearches.CONTENT_URI,
                            String.valueOf(mId)),
                    null, null);
        } else if (mAirportId != null && mAirportId > 0L) {
            rows = contentResolver.delete(
                    AirportSearches.CONTENT_URI,
                    "fk_airport_id = ?",
                    new String[]{String.valueOf(mAirportId)});
        }
        if (rows > 0 && notify) contentResolver.notifyChange(AirportSearches.CONTENT_URI, null);
    }

    /**
     * Unlike Airline.retrieve, query exceptions propagate here, and the finally block still closes
     * the cursor.
     */
    @Override
    public void retrieve(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            if (mId != null && mId > 0L) {
                cursor = contentResolver.query(
                        Uri.withAppendedPath(
                                AirportSearches.CONTENT_URI,
                                String.valueOf(mId)),
                        null, null, null, null);
            } else if (mAirportId != null && mAirportId > 0L) {
                cursor = contentResolver.query(
                        AirportSearches.CONTENT_URI,
                        null,
                        "fk_airport_id = ?",
                        new String[]{String.valueOf(mAirportId)},
                        null);
            }
            if (cursor != null && cursor.moveToFirst()) fromCursor(cursor);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void setAirportId(Long value) {
        mAirportId = value;
    }

    public void setTimestamp(long value) {
        mTimestamp = value;
    }

    public void store(ContentResolver contentResolver, boolean notify) {
        if (mAirportId == null) return;
        ContentValues values = new ContentValues();
        values.put("fk_airport_id", mAirportId);
        // The stored time is always the current clock rather than mTimestamp, so every store moves
        // the search to now.
        values.put("timestamp", System.currentTimeMillis());
        int rows = 0;
        if (mId != null && mId > 0L) {
            rows = contentResolver.update(
                    Uri.withAppendedPath(
                            AirportSearches.CONTENT_URI,
                            String.valueOf(mId)),
                    values,
                    null, null);
        } else if (mAirportId != null && mAirportId > 0L) {
            rows = contentResolver.update(
                    AirportSearches.CONTENT_URI,
                    values,
                    "fk_airport_id = ?",
                    new String[]{String.valueOf(mAirportId)});
        }
        // Zero rows means there was no matching row or no usable key, so a new row is inserted.
        // Its id comes from the last path segment of the returned URI; a URI ending in /42 gives
        // 42.
        if (rows == 0) {
            Uri uri = contentResolver.insert(AirportSearches.CONTENT_URI, values);
            if (uri != null) {
                mId = Long.parseLong(uri.getLastPathSegment());
                rows++;
            }
        }
        if (rows > 0 && notify) contentResolver.notifyChange(AirportSearches.CONTENT_URI, null);
    }

    /**
     * Removes the local row on the calling thread first, then starts the remote removal on a new
     * thread without waiting for it.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void remove(LocalBroadcastManager broadcastManager, ContentResolver contentResolver,
            boolean notify) {
        remove(contentResolver, notify);
        new RemoveActivity(broadcastManager).start();
    }

    @SuppressWarnings("UnusedDeclaration")
    public final class RemoveActivity extends Thread {

        private final LocalBroadcastManager mBroadcastManager;

        public RemoveActivity(LocalBroadcastManager broadcastManager) {
            mBroadcastManager = broadcastManager;
        }

        @Override
        public void run() {
            try {
                PelriVanApi.removeAirportActivity(getCode());
                // The refresh broadcast is sent through App.sHandler instead of from this worker
                // thread. It goes out only when the API call returned without an exception.
                App.sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBroadcastManager.sendBroadcast(new Intent(
                                "com.pelrivan.android.liveFlightTracker.REFRESH"));
                    }
                });
            } catch (Exception e) {
                // Failures are only printed, and then no refresh is broadcast.
                e.printStackTrace();
            }
        }
    }
}
