/*
 * Jackson fills the two annotated fields from the JSON keys named on them, and the getters only
 * read them; a reply without the result key leaves it at 0.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope for a ClaimAdsbReceiverResult reply; the integer result and an optional error string are read as sent.
 */
public class ClaimAdsbResults {

	@JsonProperty("ClaimAdsbReceiverResult")
	protected int claimAdsbReceiverResult;

	@JsonProperty("error")
	protected String error;

	public int getClaimAdsbReceiverResult() {
		return claimAdsbReceiverResult;
	}

	public String getError() {
		return error;
	}
}
