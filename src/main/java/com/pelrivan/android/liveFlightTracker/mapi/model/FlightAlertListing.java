/*
 * Holds a listing of alerts: a count, a list of MyAlertItem objects, and display strings for an
 * ad, time format and time zone. Jackson fills it from JSON. The Parcelable methods write and read
 * the same fields in one order, and the alert list is nested through MyAlertItem's own Parcelable
 * creator.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;

import java.util.ArrayList;

public class FlightAlertListing implements Parcelable {
	@JsonProperty("num_alerts")
	protected int num_alerts;
	@JsonProperty("alerts")
	protected ArrayList<MyAlertItem> alerts = new ArrayList<MyAlertItem>();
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


	public static final Parcelable.Creator<FlightAlertListing> CREATOR = new Parcelable.Creator<FlightAlertListing>() {
		public FlightAlertListing createFromParcel(Parcel p) {
			FlightAlertListing f = new FlightAlertListing();
			f.readFromParcel(p);
			return f;
		}

		public FlightAlertListing[] newArray(int size) {
			return new FlightAlertListing[size];
		}
	};

	public FlightAlertListing() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public String getAd() {
		return ad;
	}

	public ArrayList<MyAlertItem> getAlerts() {
		return alerts;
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
	 * Must mirror writeToParcel: the count, the alert list, then five strings. Unlike
	 * FlightAlertHistory, there is no last_checked value between the list and ad, so the two
	 * classes' parcels are not interchangeable.
	 */
	public void readFromParcel(Parcel p) {
		num_alerts = (Integer) p.readValue(null);
		p.readTypedList(alerts, MyAlertItem.CREATOR);
		ad = (String) p.readValue(null);
		timeformat = (String) p.readValue(null);
		timelocal = (String) p.readValue(null);
		tz = (String) p.readValue(null);
		tzdisplay = (String) p.readValue(null);
	}

	public void setAd(String d) {
		ad = d;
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
	 * Each scalar goes through writeValue with a type tag, which the casts in readFromParcel
	 * expect.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeValue(num_alerts);
		p.writeTypedList(alerts);
		p.writeValue(ad);
		p.writeValue(timeformat);
		p.writeValue(timelocal);
		p.writeValue(tz);
		p.writeValue(tzdisplay);
	}
}
