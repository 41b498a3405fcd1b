/*
 * Wraps a JSON response whose single key "TrackLogResult" Jackson maps to a FlightTrackLog,
 * exposed through a plain getter and setter.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightTrackLog;

public class TrackLogResults {

	@JsonProperty(value = "TrackLogResult")
	protected FlightTrackLog trackLogResult;

	public FlightTrackLog getTrackLogResult() {
		return trackLogResult;
	}

	public void setTrackLogResult(FlightTrackLog trackLogResult) {
		this.trackLogResult = trackLogResult;
	}

}
