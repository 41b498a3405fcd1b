/*
 * Adds operator, alliance, the scheduled departure and arrival context strings, and a diversion
 * target to the TrackIdentEntry model. It binds them from JSON and extends the parent's parcel
 * format. The parent's fields are always written and read first, followed by the five added
 * strings in a fixed order. That lets the CREATOR's readFromParcel call reproduce exactly what
 * writeToParcel produced.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FindFlightSegment extends TrackIdentEntry {

	@JsonProperty("operator")
	protected String operator;

	@JsonProperty("alliance")
	protected String alliance;

	@JsonProperty("fa_sch_deptime_context")
	protected String fa_sch_deptime_context;

	@JsonProperty("fa_sch_arrtime_context")
	protected String fa_sch_arrtime_context;

	/**
	 * Filled by Jackson from "diverted_to" and restored from parcels; readString gives back null
	 * when null was written.
	 */
	@JsonProperty("diverted_to")
	protected String divertedTo;

	public String getAlliance() {
		return alliance;
	}

	public String getDivertedTo() {
		return divertedTo;
	}

	public String getFaSchArrtimeContext() {
		return fa_sch_arrtime_context;
	}

	public String getFaSchDeptimeContext() {
		return fa_sch_deptime_context;
	}

	public String getOperator() {
		return operator;
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Parent state comes first because writeToParcel calls super before writing its own
		// strings. Reading in any other order would shift every value into the wrong field.
		super.readFromParcel(in);
		operator = in.readString();
		alliance = in.readString();
		fa_sch_deptime_context = in.readString();
		fa_sch_arrtime_context = in.readString();
		divertedTo = in.readString();
	}

	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

	public void setFaSchArrtimeContext(String fa_sch_arrtime_context) {
		this.fa_sch_arrtime_context = fa_sch_arrtime_context;
	}

	public void setFaSchDeptimeContext(String fa_sch_deptime_context) {
		this.fa_sch_deptime_context = fa_sch_deptime_context;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(operator);
		out.writeString(alliance);
		out.writeString(fa_sch_deptime_context);
		out.writeString(fa_sch_arrtime_context);
		out.writeString(divertedTo);
	}

	public static final Parcelable.Creator<FindFlightSegment> CREATOR = new Parcelable.Creator<FindFlightSegment>() {
		public FindFlightSegment createFromParcel(Parcel in) {
			FindFlightSegment instance = new FindFlightSegment();
			instance.readFromParcel(in);
			return instance;
		}

		public FindFlightSegment[] newArray(int size) {
			return new FindFlightSegment[size];
		}
	};
}
