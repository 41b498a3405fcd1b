package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope for a claim-ADS-B-receiver reply: {"ClaimAdsbReceiverResult":1} on success, or an
 * error string (sent with an HTTP 4xx status) when the receiver is unknown, already claimed or the
 * user is not logged in.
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

	public void setClaimAdsbReceiverResult(int claimAdsbReceiverResult) {
		this.claimAdsbReceiverResult = claimAdsbReceiverResult;
	}

	public void setError(String error) {
		this.error = error;
	}
}
