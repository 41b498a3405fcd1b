/*
 * Wraps a JSON response whose key "TrackMapResult" Jackson maps to a single string, with a plain
 * getter and setter.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackMapResults {

	@JsonProperty(value = "TrackMapResult")
	protected String trackMapResult;

	public String getTrackMapResult() {
		return trackMapResult;
	}

	public void setTrackMapResult(String trackMapResult) {
		this.trackMapResult = trackMapResult;
	}

}
