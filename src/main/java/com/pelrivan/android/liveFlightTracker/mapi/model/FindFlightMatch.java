/*
 * Represents one matching itinerary as a segment count and a list of FlightItem segments. Jackson
 * binds them from "num_segments" and "segments", and they are parcelled in that order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public class FindFlightMatch implements Parcelable {
	@JsonProperty("num_segments")
	protected int num_segments;

	/**
	 * Starts as an empty list so readTypedList can fill it in place when the CREATOR rebuilds the
	 * object.
	 */
	@JsonProperty("segments")
	protected ArrayList<FlightItem> segments = new ArrayList<>();

	public int describeContents() {
		return 0;
	}

	public int getNumSegments() {
		return num_segments;
	}

	public ArrayList<FlightItem> getSegments() {
		return segments;
	}

	public void readFromParcel(Parcel in) {
		num_segments = (Integer) in.readValue(null);
		// Uses FlightItem.CREATOR to rebuild each segment, matching writeTypedList, which writes
		// the list size and then each element.
		in.readTypedList(segments, FlightItem.CREATOR);
	}

	public void setNumSegments(int num_segments) {
		this.num_segments = num_segments;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(num_segments);
		out.writeTypedList(segments);
	}

	public static final Parcelable.Creator<FindFlightMatch> CREATOR = new Parcelable.Creator<FindFlightMatch>() {
		public FindFlightMatch createFromParcel(Parcel in) {
			FindFlightMatch instance = new FindFlightMatch();
			instance.readFromParcel(in);
			return instance;
		}

		public FindFlightMatch[] newArray(int size) {
			return new FindFlightMatch[size];
		}
	};
}
