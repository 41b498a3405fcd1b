/*
 * Holds a JSON response that carries an error string and an ad string under the "GetAdResult" key.
 * Jackson sets ad through the annotated field.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAdResults {
	@JsonProperty("error")
	protected String error;
	@JsonProperty("GetAdResult")
	protected String ad;

	public String getAd() {
		return ad;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
