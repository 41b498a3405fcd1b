/*
 * Holds one alert history record: a success flag, a processed time, an faFlightID value, a summary
 * and a description. Jackson maps the fields from JSON, and the Parcelable methods send them
 * through a Parcel as type-tagged values.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FlightAlertHistoryEntry implements Parcelable {
	@JsonProperty("successful")
	protected boolean successful;
	@JsonProperty("processed_time")
	protected int processed_time;
	@JsonProperty("faFlightID")
	protected String faFlightID;
	@JsonProperty("summary")
	protected String summary;
	@JsonProperty("description")
	protected String description;


	public static final Parcelable.Creator<FlightAlertHistoryEntry> CREATOR = new Parcelable.Creator<FlightAlertHistoryEntry>() {
		public FlightAlertHistoryEntry createFromParcel(Parcel p) {
			FlightAlertHistoryEntry f = new FlightAlertHistoryEntry();
			f.readFromParcel(p);
			return f;
		}

		public FlightAlertHistoryEntry[] newArray(int size) {
			return new FlightAlertHistoryEntry[size];
		}
	};

	public FlightAlertHistoryEntry() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public String getDescription() {
		return description;
	}

	public String getFaFlightID() {
		return faFlightID;
	}

	public int getProcessedTime() {
		return processed_time;
	}

	public String getSummary() {
		return summary;
	}

	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * Fields are read back in write order. successful is cast to Boolean and processed_time to
	 * Integer before unboxing, matching the boxed types that writeValue stored.
	 */
	public void readFromParcel(Parcel p) {
		successful = (Boolean) p.readValue(null);
		processed_time = (Integer) p.readValue(null);
		faFlightID = (String) p.readValue(null);
		summary = (String) p.readValue(null);
		description = (String) p.readValue(null);
	}

	public void setDescription(String d) {
		description = d;
	}

	public void setFaFlightID(String d) {
		faFlightID = d;
	}

	public void setProcessedTime(int d) {
		processed_time = d;
	}

	public void setSuccessful(boolean d) {
		successful = d;
	}

	public void setSummary(String d) {
		summary = d;
	}

	/**
	 * writeValue tags each value with its type, so the boolean and the int go out boxed and a null
	 * string stays null on the reading side.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeValue(successful);
		p.writeValue(processed_time);
		p.writeValue(faFlightID);
		p.writeValue(summary);
		p.writeValue(description);
	}
}
