/*
 * Extends the API's airspace statistics structure with a creation time, a JSON-mapped id and
 * Parcelable support. The constructor stamps the current time. isExpired reports true once more
 * than 60 seconds have passed, or after invalidate sets the stamp to zero. The parcel carries the
 * parent's fields first, then the timestamp and the id, and readFromParcel reads them back in that
 * order.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirspaceStatsStruct;

public class AirspaceStats extends AirspaceStatsStruct {

    public static final Parcelable.Creator<AirspaceStats> CREATOR = new Parcelable.Creator<AirspaceStats>() {
        @Override
        public AirspaceStats createFromParcel(Parcel source) {
            AirspaceStats airspaceStats = new AirspaceStats();
            airspaceStats.readFromParcel(source);
            return airspaceStats;
        }

        @Override
        public AirspaceStats[] newArray(int size) {
            return new AirspaceStats[size];
        }
    };

    /**
     * Wall-clock time in milliseconds. A parcel round trip keeps the original value, because
     * readFromParcel overwrites the constructor's stamp.
     */
    private long mTimestamp;

    // The id of the stats answer; the dialog refreshes only stats that have one.
    @JsonProperty("id")
    private String mId;

    public AirspaceStats() {
        mTimestamp = System.currentTimeMillis();
    }

    public String getId() {
        return mId;
    }

    public void invalidate() {
        mTimestamp = 0L;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - mTimestamp > 60000L;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mTimestamp = (Long) source.readValue(null);
        mId = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(mTimestamp);
        dest.writeString(mId);
    }

}
