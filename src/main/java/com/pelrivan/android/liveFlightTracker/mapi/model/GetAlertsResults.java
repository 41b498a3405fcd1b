/*
 * Wraps a JSON response holding an error string and a FlightAlertListing read from the
 * "GetAlertsResult" key, with a getter and setter for each.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAlertsResults {
	@JsonProperty("error")
	protected String error;
	@JsonProperty("GetAlertsResult")
	protected FlightAlertListing getAlertsResult;

	public String getError() {
		return error;
	}

	public FlightAlertListing getGetAlertsResult() {
	    return getAlertsResult;
    }

	public void setError(String error) {
		this.error = error;
	}

	public void setGetAlertsResult(FlightAlertListing getAlertsResult) {
    	this.getAlertsResult = getAlertsResult;
    }
}
