/*
 * Holds one flight alert definition: its id, enabled state, description, flight and route strings,
 * date range, creation and change stamps, and the list of FlightAlertChannel entries attached to
 * it. Jackson maps the fields by their JSON property names. The Parcelable methods carry them
 * through a Parcel in one fixed order, and the channels are nested as a typed list that uses
 * FlightAlertChannel's own parceling.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FlightAlertEntry implements Parcelable {
	@JsonProperty("alert_id")
	protected int alert_id;
	@JsonProperty("enabled")
	protected boolean enabled;
	@JsonProperty("description")
	protected String description;
	@JsonProperty("type")
	protected String type;
	@JsonProperty("ident")
	protected String ident;
	@JsonProperty("user_ident")
	protected String user_ident;
	@JsonProperty("aircrafttype")
	protected String aircrafttype;
	@JsonProperty("origin")
	protected String origin;
	@JsonProperty("destination")
	protected String destination;
	@JsonProperty("date_start")
	protected int date_start;
	@JsonProperty("date_end")
	protected int date_end;
	@JsonProperty("channels")
	protected ArrayList<FlightAlertChannel> channels = new ArrayList<FlightAlertChannel>();
	@JsonProperty("alert_created")
	protected int alert_created;
	@JsonProperty("alert_changed")
	protected int alert_changed;
	@JsonProperty("faFlightID")
	protected String faFlightId;


	/**
	 * Same pattern as the channel creator: an empty instance that readFromParcel fills.
	 */
	public static final Parcelable.Creator<FlightAlertEntry> CREATOR = new Parcelable.Creator<FlightAlertEntry>() {
		public FlightAlertEntry createFromParcel(Parcel p) {
			FlightAlertEntry f = new FlightAlertEntry();
			f.readFromParcel(p);
			return f;
		}

		public FlightAlertEntry[] newArray(int size) {
			return new FlightAlertEntry[size];
		}
	};

	public FlightAlertEntry() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public String getAircrafttype() {
		return aircrafttype;
	}

	public int getAlertChanged() {
		return alert_changed;
	}

	public int getAlertCreated() {
		return alert_created;
	}

	public int getAlertId() {
		return alert_id;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove channels change this entry.
	 */
	public ArrayList<FlightAlertChannel> getChannels() {
		return channels;
	}

	public int getDateEnd() {
		return date_end;
	}

	public int getDateStart() {
		return date_start;
	}

	public String getDescription() {
		return description;
	}

	public String getDestination() {
		return destination;
	}

	public String getFaFlightId() {
		return faFlightId;
	}


	public String getIdent() {
		return ident;
	}

	public String getOrigin() {
		return origin;
	}

	public String getType() {
		return type;
	}

	public String getUserIdent() {
		return user_ident;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Mirrors writeToParcel field for field, and enabled comes back true only for the int 1.
	 * readTypedList fills the existing channels list and builds each element with
	 * FlightAlertChannel.CREATOR, so that list must be non-null here.
	 */
	public void readFromParcel(Parcel p) {
		alert_id = p.readInt();
		enabled = p.readInt() == 1;
		description = p.readString();
		type = p.readString();
		ident = p.readString();
		user_ident = p.readString();
		aircrafttype = p.readString();
		origin = p.readString();
		destination = p.readString();
		date_start = p.readInt();
		date_end = p.readInt();
		p.readTypedList(channels, FlightAlertChannel.CREATOR);
		alert_created = p.readInt();
		alert_changed =  p.readInt();
	}

	public void setAircrafttype(String a) {
		aircrafttype = a;
	}

	public void setAlertChanged(int d) {
		alert_changed = d;
	}

	public void setAlertCreated(int d) {
		alert_created = d;
	}

	public void setAlertId(int id) {
		alert_id = id;
	}

	public void setChannels(ArrayList<FlightAlertChannel> c) {
		channels = c;
	}

	public void setDateEnd(int d) {
		date_end = d;
	}

	public void setDateStart(int d) {
		date_start = d;
	}

	public void setDescription(String d) {
		description = d;
	}

	public void setDestination(String d) {
		destination = d;
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}

	public void setFaFlightId(String id) {

	}

	public void setIdent(String id) {
		ident = id;
	}

	public void setOrigin(String o) {
		origin = o;
	}

	public void setType(String t) {
		type = t;
	}

	public void setUserIdent(String id) {
		user_ident = id;
	}

	/**
	 * This order is the wire format that readFromParcel depends on. The channel list sits between
	 * date_end and alert_created and is written by writeTypedList, which calls each channel's
	 * writeToParcel. Moving or adding a field on one side only shifts every value read after it.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(alert_id);
		p.writeInt(enabled ? 1 : 0);
		p.writeString(description);
		p.writeString(type);
		p.writeString(ident);
		p.writeString(user_ident);
		p.writeString(aircrafttype);
		p.writeString(origin);
		p.writeString(destination);
		p.writeInt(date_start);
		p.writeInt(date_end);
		p.writeTypedList(channels);
		p.writeInt(alert_created);
		p.writeInt(alert_changed);
	}
}
