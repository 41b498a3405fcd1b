/*
 * Wraps a JSON response holding an error string and a FlightAlertHistory parsed from the
 * "GetAlertHistoryResult" key, with a getter and setter for each.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAlertHistoryResults {
	@JsonProperty("error")
	protected String error;
	@JsonProperty("GetAlertHistoryResult")
	protected FlightAlertHistory getAlertHistoryResult;

	public String getError() {
		return error;
	}

	public FlightAlertHistory getGetAlertHistoryResult() {
		return getAlertHistoryResult;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setGetAlertHistoryResult(FlightAlertHistory getAlertHistoryResult) {
		this.getAlertHistoryResult = getAlertHistoryResult;
	}
}
