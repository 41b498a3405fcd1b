/*
 * Records a search for a flight number as a row in the FlightNumberSearches provider, and reuses
 * Airline so the same object also carries the airline's codes and details. A row is addressed by
 * its own id when that is above zero, and otherwise by airline id together with a non-empty flight
 * number. retrieve, store and remove all follow that rule. An optional attached FlightItem holds
 * live flight data, and isExpired and the ident and alert setters work through it. The
 * broadcast-manager variant of remove deletes the row locally and starts a RemoveActivity thread
 * that calls the remote API and then broadcasts a refresh.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.content.FlightNumberSearches;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

public class FlightNumberSearchItem extends Airline {

    private Long       mAirlineId;
    private String     mFaFlightId;
    /**
     * Not persisted by store; it is set only through setFlight.
     */
    private FlightItem mFlight;
    private String     mFlightNumber;
    /**
     * Read from the cursor, but store writes the current time instead of this value.
     */
    private Long       mTimestamp;

    /**
     * super.fromCursor reads the Airline columns (iata, icao, major and so on) as well as _id. So
     * the cursor row must carry those columns too, not only the search ones.
     */
    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        mAirlineId = cursor.getLong(
                cursor.getColumnIndex("fk_airline_id"));
        mFaFlightId = cursor.getString(
                cursor.getColumnIndex("fa_flight_id"));
        mFlightNumber = cursor.getString(
                cursor.getColumnIndex("flight_number"));
        mTimestamp = cursor.getLong(
                cursor.getColumnIndex("timestamp"));
    }

    public Long getAirlineId() {
        return mAirlineId;
    }

    public String getFaFlightId() {
        return mFaFlightId;
    }

    @SuppressWarnings("unused")
    public FlightItem getFlight() {
        return mFlight;
    }

    public String getFlightNumber() {
        return mFlightNumber;
    }

    /**
     * Joins the preferred airline code and the flight number; code "ABC" and number "123" give
     * "ABC123".
     */
    public String getIdent() {
        return getCode() + mFlightNumber;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    /**
     * True when no flight is attached, so a search without flight data always counts as stale.
     */
    public boolean isExpired() {
        return mFlight == null || mFlight.isExpired();
    }

    /**
     * Deletes by id, or else by airline id plus a non-empty flight number. With neither, nothing
     * is deleted and no notification is sent.
     */
    @SuppressWarnings("unused")
    public void remove(ContentResolver contentResolver, boolean notify) {
        int rows = 0;
        if (mId != null && mId > 0L) {
            rows = contentResolver.delete(
                    Uri.withAppendedPath(
                            FlightNumberSearches.CONTENT_URI,
                            mId + ""),
                    null, null);
        } else if (mAirlineId != null && mAirlineId > 0L && !TextUtils.isEmpty(mFlightNumber)) {
            rows = contentResolver.delete(
                    FlightNumberSearches.CONTENT_URI,
                    "fk_airline_id = ? AND flight_number = ?",
                    new String[]{
                            String.valueOf(mAirlineId),
                            mFlightNumber});
        }
        if (rows > 0 && notify) {
            contentResolver.notifyChange(FlightNumberSearches.CONTENT_URI, null);
        }
    }

    /**
     * Overrides Airline.retrieve, so lookups go to the searches provider rather than the airlines
     * one. Query exceptions propagate, and a null cursor or an empty result leaves the object
     * unchanged.
     */
    @Override
    public void retrieve(ContentResolver contentResolver) {
        Cursor cursor = null;
        if (mId != null && mId > 0L) {
            cursor = contentResolver.query(
                    Uri.withAppendedPath(
                            FlightNumberSearches.CONTENT_URI,
                            String.valueOf(mId)),
                    null, null, null, null);
        } else if (mAirlineId != null && mAirlineId > 0L && !TextUtils.isEmpty(mFlightNumber)) {
            cursor = contentResolver.query(
                    FlightNumberSearches.CONTENT_URI,
                    null,
                    "fk_airline_id = ? AND flight_number = ?",
                    new String[]{
                            String.valueOf(mAirlineId),
                            mFlightNumber},
                    null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) fromCursor(cursor);
            cursor.close();
        }
    }

    public void setAirlineId(Long value) {
        mAirlineId = value;
    }

    /**
     * Keeps an attached flight's id in step with this search.
     */
    public void setFaFlightId(String value) {
        mFaFlightId = value;
        if (mFlight != null) mFlight.setFaFlightID(mFaFlightId);
    }

    public void setFlight(FlightItem value) {
        mFlight = value;
    }

    /**
     * Forwards to the attached flight, so setFlight must have been called first.
     */
    public void setFlightIdent(String value) {
        mFlight.setIdent(value);
    }

    public void setFlightNumber(String value) {
        mFlightNumber = value;
    }

    /**
     * Like setFlightIdent, this needs a flight attached through setFlight.
     */
    public void setHasAlert(Boolean value) {
        mFlight.setHasAlert(value);
    }

    public void setTimestamp(long value) {
        mTimestamp = value;
    }

    /**
     * Writes the airline id, fa flight id, flight number and current time. It updates by id, or
     * else by airline id plus flight number. When no row was updated, it inserts a new one and
     * takes the new id from the last segment of the returned URI.
     */
    public void store(ContentResolver contentResolver, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("fk_airline_id", mAirlineId);
        values.put("fa_flight_id", mFaFlightId);
        values.put("flight_number", mFlightNumber);
        values.put("timestamp", System.currentTimeMillis());
        int rows = 0;
        if (mId != null && mId > 0L) {
            rows = contentResolver.update(
                    Uri.withAppendedPath(
                            FlightNumberSearches.CONTENT_URI,
                            String.valueOf(mId)),
                    values,
                    null, null);
        } else if (mAirlineId != null && mAirlineId > 0L && !TextUtils.isEmpty(mFlightNumber)) {
            rows = contentResolver.update(
                    FlightNumberSearches.CONTENT_URI,
                    values,
                    "fk_airline_id = ? AND flight_number = ?",
                    new String[]{
                            String.valueOf(mAirlineId),
                            mFlightNumber});
        }
        if (rows == 0) {
            Uri uri = contentResolver.insert(FlightNumberSearches.CONTENT_URI, values);
            if (uri != null) {
                mId = Long.parseLong(uri.getLastPathSegment());
                rows++;
            }
        }
        if (rows > 0 && notify) {
            contentResolver.notifyChange(FlightNumberSearches.CONTENT_URI, null);
        }
    }

    /**
     * The local delete finishes on the calling thread before the remote thread starts. The caller
     * is not told whether the remote call succeeds.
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
                // getIdent and getFaFlightId read the enclosing item's fields when this runs, so
                // changes made after start can affect the call.
                PelriVanApi.removeFlightActivity(getIdent(), getFaFlightId());
                // The refresh is sent through App.sHandler, and only after the API call returned
                // without an exception.
                App.sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBroadcastManager.sendBroadcast(new Intent(
                                "com.pelrivan.android.liveFlightTracker.REFRESH"));
                    }
                });
            } catch (Exception e) {
                // Errors are only printed, and then no refresh broadcast is sent.
                e.printStackTrace();
            }
        }
    }
}
