/*
 * Carries the my-airports board payload bound by Jackson: several time and time-zone display
 * settings, an ad string and the list of MyAirportsBoardsEntry items. It is Parcelable. The
 * constructor creates the airports list up front and readFromParcel fills that same list, so
 * CREATOR relies on construction running first. Writing and reading must keep the same seven-step
 * order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class MyAirportsBoardsStruct implements Parcelable
{
	@JsonProperty("ad")
	protected String ad;

	@JsonProperty("myairports")
	protected String myairports;

	@JsonProperty("timelocal")
	protected boolean timelocal;

	@JsonProperty("timeformat")
	protected String timeformat;

	@JsonProperty("tzdisplay")
	protected String tzdisplay;

	@JsonProperty("tz")
	protected String tz;

	@JsonProperty("airports")
	protected ArrayList<MyAirportsBoardsEntry> airports;

	public static final Parcelable.Creator<MyAirportsBoardsStruct> CREATOR = new Parcelable.Creator<MyAirportsBoardsStruct>() {
		@Override
		public MyAirportsBoardsStruct createFromParcel(Parcel source) {
			MyAirportsBoardsStruct myBoardStruct = new MyAirportsBoardsStruct();
			myBoardStruct.readFromParcel(source);
			return myBoardStruct;
		}

		@Override
		public MyAirportsBoardsStruct[] newArray(int size) {
			return new MyAirportsBoardsStruct[size];
		}
	};

	/**
	 * Keeps airports non-null so getAirports works before any JSON arrives and readTypedList has a
	 * list to fill in place.
	 */
	public MyAirportsBoardsStruct()
	{
		this.airports = new ArrayList<MyAirportsBoardsEntry>();
	}

	public String getAd() {
		return ad;
	}

	public ArrayList<MyAirportsBoardsEntry> getAirports()
	{
		return airports;
	}
	public String getMyairports() {
		return myairports;
	}

	public String getTimeformat() {
		return timeformat;
	}

	public String getTz() {
		return tz;
	}

	public String getTzdisplay() {
		return tzdisplay;
	}

	public boolean isTimelocal() {
		return timelocal;
	}

	@Override
    public int describeContents()
    {
        return 0;
    }

	public void readFromParcel(Parcel source)
	{
		this.myairports = (String) source.readValue(null);
		// Entries are rebuilt through MyAirportsBoardsEntry.CREATOR into the existing list rather
		// than into a new one.
		source.readTypedList(this.airports, MyAirportsBoardsEntry.CREATOR );
		this.ad = (String) source.readValue(null);
		this.timeformat = (String) source.readValue(null);
		// writeValue stored the primitive as a Boolean, and this cast unboxes it back into
		// timelocal.
		this.timelocal = (Boolean) source.readValue(null);
		this.tzdisplay = (String) source.readValue(null);
		this.tz = (String) source.readValue(null);
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setMyairports(String myairports) {
		this.myairports = myairports;
	}

	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}

	public void setTimelocal(boolean timelocal) {
		this.timelocal = timelocal;
	}

	public void setTz(String tz) {
		this.tz = tz;
	}

	public void setTzdisplay(String tzdisplay) {
		this.tzdisplay = tzdisplay;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue( this.myairports );
		// writeTypedList writes the count and then each entry's own writeToParcel output, which
		// the readTypedList call expects.
		dest.writeTypedList( this.airports );
        dest.writeValue( this.ad );
        dest.writeValue( this.timeformat );
        dest.writeValue( this.timelocal );
        dest.writeValue( this.tzdisplay );
        dest.writeValue( this.tz );
    }
}
