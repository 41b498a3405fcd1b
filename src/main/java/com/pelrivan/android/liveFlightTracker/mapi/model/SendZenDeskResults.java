/*
 * Jackson fills the two annotated fields from the JSON keys named on them, and the getters only
 * read them; a reply without the result key leaves it at 0.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope for a SendZendeskTicketResult reply; the integer result and an optional error string are read as sent.
 */
public class SendZenDeskResults {

	@JsonProperty("SendZendeskTicketResult")
	protected int sendZendeskTicketResult;

	@JsonProperty("error")
	protected String error;

	public int getSendZendeskTicketResult() {
		return sendZendeskTicketResult;
	}

	public String getError() {
		return error;
	}
}
