package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for a track-ident response, bound from JSON by Jackson and passed between components as a
 * Parcelable.
 */
public class TrackIdentStruct implements Parcelable {

	@JsonProperty(value = "best_faFlightID")
	private String best_faFlightID;
	
	@JsonProperty(value = "num_flights")
	private int num_flights;

	@JsonProperty(value = "timelocal")
	protected boolean timelocal;

	@JsonProperty(value = "timeformat")
	protected String timeformat;

	@JsonProperty(value = "ad")
	protected String ad;

	/**
	 * Bound from the "ymAd" key; only its emptiness is used, to set each flight's has-ym-ad flag
	 * in getFlights.
	 */
	@JsonProperty(value = "ymAd")
	private String mAd;

	@JsonProperty(value = "tzdisplay")
	protected String tzdisplay;

	@JsonProperty(value = "tz")
	protected String tz;

	/**
	 * Starts as an empty list, so getFlights and writeToParcel never see null unless JSON sets it
	 * to null.
	 */
	@JsonProperty(value = "flights")
	protected ArrayList<FlightItem> flights = new ArrayList<FlightItem>();

	
	public TrackIdentStruct() {
		super();
	}
	
	/**
	 * For use when displayed block ident
	 * @param pBlockIdent
	 */
	public TrackIdentStruct(boolean pBlockIdent) {
		// Builds a one-entry result standing in for a blocked ident. The entry is created as a
		// FlightItem so the cast when adding it always succeeds.
		super();
		if (pBlockIdent) {
			TrackIdentEntry lTrackIdentEntry = new FlightItem();
			lTrackIdentEntry.setBlocked(true);
			lTrackIdentEntry.setIdent("BLOCKED");
			flights.add((FlightItem) lTrackIdentEntry);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the ad
	 */
	public String getAd() {
		return ad;
	}

	/**
	 * @return the best_faFlightID
	 */
	public String getBestFaFlightID() {
		return best_faFlightID;
	}

	/**
	 * @return the flights
	 */
	public List<FlightItem> getFlights() {

		// This method changes the list in place on every call, and the caller gets the same list
		// object.
		for (int i = 0; i < flights.size(); i++) {
			FlightItem item = flights.get(i);
			// Set on every call, so the flag follows mAd's current value.
			item.setHasYmAd(!TextUtils.isEmpty(mAd));

			/*
			 * If this flight was diverted, drop the entries directly after it
			 * that share its faFlightID.
			 */
			if (item.isDiversion()) {
				// j is never incremented: each removal shifts the next entry into slot j. Only a
				// run directly after the diversion is dropped, and the diverted item's faFlightID
				// must be non-null. Example: ids A(diverted), A, A, B leave A, B.
				for (int j = (i + 1); j < flights.size() && item.getFaFlightID().equals(flights.get(j).getFaFlightID());) {
					flights.remove(j);
				}
			}
		}
		return flights;
	}

	/**
	 * @return the num_flights
	 */
	public int getNumFlights() {
		return num_flights;
	}

	/**
	 * @return the timeformat
	 */
	public String getTimeformat() {
		return timeformat;
	}

	/**
	 * @return the tz
	 */
	public String getTz() {
		return tz;
	}

	/**
	 * @return the tzdisplay
	 */
	public String getTzdisplay() {
		return tzdisplay;
	}

	public String getYMAd() {
		return mAd;
	}

	/**
	 * @return the timelocal
	 */
	public boolean isTimelocal() {
		return timelocal;
	}

	/**
	 * Reads must match writeToParcel field for field and in order, or every later field is
	 * misread.
	 */
	public void readFromParcel(Parcel in) {
		this.num_flights = in.readInt();
		in.readTypedList(flights, FlightItem.CREATOR);
		this.best_faFlightID = in.readString();
		this.ad = in.readString();
		this.timeformat = in.readString();
		// The boolean is carried as an int, 1 for true and 0 for false.
		this.timelocal = (in.readInt() == 1 ? true : false);
		this.tzdisplay = in.readString();
		this.tz = in.readString();
		this.mAd = in.readString();
	}

	/**
	 * @param ad
	 *            the ad to set
	 */
	public void setAd(String ad) {
		this.ad = ad;
	}

	/**
	 * @param best_faFlightID
	 *            the best_faFlightID to set
	 */
	public void setBestFaFlightID(String best_faFlightID) {
		this.best_faFlightID = best_faFlightID;
	}

	/**
	 * @param num_flights
	 *            the num_flights to set
	 */
	public void setNumFlights(int num_flights) {
		this.num_flights = num_flights;
	}

	/**
	 * @param timeformat
	 *            the timeformat to set
	 */
	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}

	/**
	 * @param timelocal
	 *            the timelocal to set
	 */
	public void setTimelocal(boolean timelocal) {
		this.timelocal = timelocal;
	}

	/**
	 * @param tz
	 *            the tz to set
	 */
	public void setTz(String tz) {
		this.tz = tz;
	}

	/**
	 * @param tzdisplay
	 *            the tzdisplay to set
	 */
	public void setTzdisplay(String tzdisplay) {
		this.tzdisplay = tzdisplay;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.num_flights);
		dest.writeTypedList(flights);
		dest.writeString(this.best_faFlightID);
		dest.writeString(this.ad);
		dest.writeString(this.timeformat);
		dest.writeInt(timelocal ? 1 : 0);
		dest.writeString(this.tzdisplay);
		dest.writeString(this.tz);
		dest.writeString(this.mAd);
	}

	public static final Parcelable.Creator<TrackIdentStruct> CREATOR = new Parcelable.Creator<TrackIdentStruct>() {
		@Override
		public TrackIdentStruct createFromParcel(Parcel source) {
			TrackIdentStruct trackIdentStructure = new TrackIdentStruct();
			trackIdentStructure.readFromParcel(source);
			return trackIdentStructure;
		}

		@Override
		public TrackIdentStruct[] newArray(int size) {
			return new TrackIdentStruct[size];
		}
	};
}
