/*
 * Top-level Jackson wrapper: the response's "TrackNearbyResult" key maps to a TrackNearbyStruct,
 * which getTrackNearbyResult returns.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackNearbyResults {
    @JsonProperty("TrackNearbyResult")
    protected TrackNearbyStruct trackNearbyResult;

    public TrackNearbyStruct getTrackNearbyResult() {
        return trackNearbyResult;
    }

    public void setTrackNearbyResult(TrackNearbyStruct trackNearbyResult) {
        this.trackNearbyResult = trackNearbyResult;
    }

}
