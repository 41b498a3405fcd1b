/*
 * Holds a page of alert history: a count, a list of FlightAlertHistoryEntry items, a last-checked
 * value, and display strings such as ad, time format and time zone. Jackson maps it from JSON, and
 * the Parcelable methods copy it through a Parcel in matching order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FlightAlertHistory implements Parcelable {
	@JsonProperty("num_alerts")
	protected int num_alerts;
	@JsonProperty("alerts")
	protected ArrayList<FlightAlertHistoryEntry> alerts = new ArrayList<FlightAlertHistoryEntry>();
	@JsonProperty("last_checked")
	protected int last_checked;
	@JsonProperty("ad")
	protected String ad;
	@JsonProperty("timeformat")
	protected String timeformat;
	@JsonProperty("timelocal")
	protected String timelocal;
	@JsonProperty("tz")
	protected String tz;
	@JsonProperty("tzdisplay")
	protected String tzdisplay;


	public static final Parcelable.Creator<FlightAlertHistory> CREATOR = new Parcelable.Creator<FlightAlertHistory>() {
		public FlightAlertHistory createFromParcel(Parcel p) {
			FlightAlertHistory f = new FlightAlertHistory();
			f.readFromParcel(p);
			return f;
		}

		public FlightAlertHistory[] newArray(int size) {
			return new FlightAlertHistory[size];
		}
	};

	public FlightAlertHistory() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public String getAd() {
		return ad;
	}

	public ArrayList<FlightAlertHistoryEntry> getAlerts() {
		return alerts;
	}

	public int getLastChecked() {
		return last_checked;
	}

	public int getNumAlerts() {
		return num_alerts;
	}

	public String getTimeformat() {
		return timeformat;
	}

	public String getTimelocal() {
		return timelocal;
	}

	public String getTz() {
		return tz;
	}

	public String getTzdisplay() {
		return tzdisplay;
	}

	/**
	 * Reads in the same order writeToParcel writes. readValue returns the type-tagged object that
	 * writeValue stored, so the casts match: the ints come back as Integer and are unboxed, and
	 * the strings come back as String or null. The alerts list is second and is filled in place
	 * through FlightAlertHistoryEntry.CREATOR.
	 */
	public void readFromParcel(Parcel p) {
		num_alerts = (Integer) p.readValue(null);
		p.readTypedList(alerts, FlightAlertHistoryEntry.CREATOR);
		last_checked = (Integer) p.readValue(null);
		ad = (String) p.readValue(null);
		timeformat = (String) p.readValue(null);
		timelocal = (String) p.readValue(null);
		tz = (String) p.readValue(null);
		tzdisplay = (String) p.readValue(null);
	}

	public void setAd(String d) {
		ad = d;
	}

	public void setLastChecked(int d) {
		last_checked = d;
	}

	public void setNumAlerts(int d) {
		num_alerts = d;
	}

	public void setTimeformat(String d) {
		timeformat = d;
	}

	public void setTimelocal(String d) {
		timelocal = d;
	}

	public void setTz(String d) {
		tz = d;
	}


	public void setTzdisplay(String d) {
		tzdisplay = d;
	}

	/**
	 * writeValue boxes each int and writes a type tag before every value, which lets the
	 * readValue(null) calls rebuild them.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeValue(num_alerts);
		p.writeTypedList(alerts);
		p.writeValue(last_checked);
		p.writeValue(ad);
		p.writeValue(timeformat);
		p.writeValue(timelocal);
		p.writeValue(tz);
		p.writeValue(tzdisplay);
	}
}
