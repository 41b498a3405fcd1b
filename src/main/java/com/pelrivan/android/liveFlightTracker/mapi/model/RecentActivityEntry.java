/*
 * Jackson-bound record for one recent activity. It holds its type and value, an access time, count
 * and max numbers, an airport object and a flight object.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

@SuppressWarnings("unused")
public class RecentActivityEntry {
    /**
     * Raw number from access_time, held as a long with no conversion here.
     */
    @JsonProperty("access_time")
    protected long mAccessTime;

    @JsonProperty("airport")
    protected AirportInfoStruct mAirport;

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("flight")
    protected FlightItem mFlight;

    @JsonProperty("max")
    private int mMax;

    @JsonProperty("type")
    protected String mType;

    @JsonProperty("value")
    protected String mValue;

    public long getAccessTime() {
        return mAccessTime;
    }

    public AirportInfoStruct getAirport() {
        return mAirport;
    }

    public int getCount() {
        return mCount;
    }

    public FlightItem getFlight() {
        return mFlight;
    }

    public int getMax() {
        return mMax;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The only setter; Jackson writes every other field directly through its annotation.
     */
    public void setFlight(final FlightItem flight) {
        mFlight = flight;
    }
}
