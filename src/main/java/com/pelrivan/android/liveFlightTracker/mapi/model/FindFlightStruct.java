/*
 * Holds a flight search result: the match count, a list of FindFlightMatch itineraries, and
 * display strings for the time format and time zone, all bound by Jackson. getFlights prunes the
 * list in place, dropping each match that has a segment with a diversion target, so later calls
 * and parcelling see the pruned list. writeToParcel and readFromParcel share one field order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public class FindFlightStruct implements Parcelable {

	@JsonProperty("num_flights")
	protected int num_flights;

	@JsonProperty("flights")
	protected ArrayList<FindFlightMatch> flights = new ArrayList<>();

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

	public int describeContents() {
		return 0;
	}

	public String getAd() {
		return ad;
	}

	/**
	 * Works on the stored list itself, not a copy, so removals persist across calls.
	 */
	public ArrayList<FindFlightMatch> getFlights() {
		// drop every match that contains a diverted segment
		for (int i = 0; i < flights.size(); i++) {
			// Reads the segments field directly, which the shared package allows.
			for (FlightItem flight : flights.get(i).segments) {
				if (flight.getDivertedTo() != null) {
					flights.remove(i);
					// Removing an entry shifts the next match into index i, so i is stepped back
					// to recheck that slot after the loop increments it. With matches A, B, C and
					// only B diverted, B is removed at i = 1, i drops to 0, and the next pass
					// checks C at index 1.
					i--;
					// One diverted segment is enough to drop the match, so its remaining segments
					// are skipped.
					break;
				}
			}
		}
		return flights;
	}

	public int getNumFlights() {
		return num_flights;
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
	 * Reads in the same order writeToParcel writes: the count, then the typed list of matches,
	 * then the five strings.
	 */
	public void readFromParcel(Parcel in) {
		num_flights = (Integer) in.readValue(null);
		in.readTypedList(flights, com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightMatch.CREATOR);
		ad = (String) in.readValue(null);
		timeformat = (String) in.readValue(null);
		timelocal = (String) in.readValue(null);
		tz = (String) in.readValue(null);
		tzdisplay = (String) in.readValue(null);
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setNumFlights(int num_flights) {
		this.num_flights = num_flights;
	}

	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}

	public void setTimelocal(String timelocal) {
		this.timelocal = timelocal;
	}

	public void setTz(String tz) {
		this.tz = tz;
	}

	public void setTzdisplay(String tzdisplay) {
		this.tzdisplay = tzdisplay;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(num_flights);
		out.writeTypedList(flights);
		out.writeValue(ad);
		out.writeValue(timeformat);
		out.writeValue(timelocal);
		out.writeValue(tz);
		out.writeValue(tzdisplay);
	}

	public static final Parcelable.Creator<FindFlightStruct> CREATOR = new Parcelable.Creator<FindFlightStruct>() {
		public FindFlightStruct createFromParcel(Parcel in) {
			FindFlightStruct instance = new FindFlightStruct();
			instance.readFromParcel(in);
			return instance;
		}

		public FindFlightStruct[] newArray(int size) {
			return new FindFlightStruct[size];
		}
	};
}
