package com.pelrivan.android.liveFlightTracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogStruct;

/**
 * Track log with a local creation time used for expiry.
 */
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

    public void invalidate() {
        mTimestamp = 0L;
    }

    /**
     * Stale once more than 30 seconds (30000 ms) have passed; invalidate forces this by zeroing
     * the time.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - mTimestamp > 30000L;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Written and read as a raw long, unlike AirspaceStats, which boxes it; the two sides must
        // match.
        mTimestamp = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mTimestamp);
    }
}
