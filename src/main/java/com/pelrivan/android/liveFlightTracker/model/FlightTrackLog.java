/*
 * Wraps the API's track log structure with a fetch helper, a creation time and Parcelable support.
 * fetch asks the remote API for one flight's track log by flight id and ident. The constructor
 * stamps the current time, and isExpired turns true after 30 seconds or once invalidate zeroes the
 * stamp. The parcel carries the parent's fields followed by the timestamp, read back in the same
 * order.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogStruct;

import java.io.IOException;

public class FlightTrackLog extends TrackLogStruct {

    public static final Parcelable.Creator<FlightTrackLog> CREATOR = new Parcelable.Creator<FlightTrackLog>() {
        @Override
        public FlightTrackLog createFromParcel(Parcel source) {
            FlightTrackLog trackLog = new FlightTrackLog();
            trackLog.readFromParcel(source);
            return trackLog;
        }

        @Override
        public FlightTrackLog[] newArray(int size) {
            return new FlightTrackLog[size];
        }
    };

    private long mTimestamp;

    public FlightTrackLog() {
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * Fetches the track log of one flight with all its positions; null when the request fails or
     * the flight is blocked. Blocks, so callers run it off the main thread.
     */
    public static FlightTrackLog fetch(String faFlightId, String ident) {
        try {
            // A null ident is sent as an empty string. Only IOException is turned into null here;
            // any other exception reaches the caller.
            return PelriVanApi.getTrackLogForFlight(1, faFlightId, ident == null ? "" : ident);
        } catch (IOException e) {
            return null;
        }
    }

    public void invalidate() {
        mTimestamp = 0L;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - mTimestamp > 30000L;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Restores the sender's stamp over the constructor's, so an unparcelled log keeps its
        // original age.
        mTimestamp = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mTimestamp);
    }
}
