/*
 * Holds one airport's board entry as Jackson binds it from JSON: the airport, its info, and one
 * arrival and one departure TrackIdentEntry. It is Parcelable so it can cross Android process or
 * bundle boundaries. CREATOR builds an empty instance and then calls readFromParcel, which must
 * read the four fields in the same order writeToParcel writes them.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MyAirportsBoardsEntry implements Parcelable
{
	@JsonProperty("airport")
	protected String airport;

	@JsonProperty("airport_info")
	protected AirportInfoStruct airport_info;

	@JsonProperty("arrival")
	protected TrackIdentEntry arrival;

	@JsonProperty("departure")
	protected TrackIdentEntry departure;

	/**
	 * Android uses this to rebuild entries and arrays of entries; the no-argument constructor
	 * leaves every field null until readFromParcel fills them.
	 */
	public static final Parcelable.Creator<MyAirportsBoardsEntry> CREATOR = new Parcelable.Creator<MyAirportsBoardsEntry>() {
        @Override
        public MyAirportsBoardsEntry createFromParcel(Parcel source) {
            MyAirportsBoardsEntry mMyBoardsEntry = new MyAirportsBoardsEntry();
            mMyBoardsEntry.readFromParcel(source);
            return mMyBoardsEntry;
        }

        @Override
        public MyAirportsBoardsEntry[] newArray(int size) {
            return new MyAirportsBoardsEntry[size];
        }
    };

    public String getAirport() {
		return airport;
	}

	public AirportInfoStruct getAirportInfo() {
		return airport_info;
	}

	public TrackIdentEntry getArrival()
	{
		return this.arrival;
	}

	public TrackIdentEntry getDeparture()
	{
		return this.departure;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Reads airport, airport_info, arrival and departure in exactly the write order; swapping any
     * two would cast the wrong value and throw ClassCastException.
     */
    public void readFromParcel(Parcel source) {
        this.airport = (String) source.readValue(null);
        this.airport_info = (AirportInfoStruct) source.readValue(AirportInfoStruct.class.getClassLoader());
        this.arrival = (TrackIdentEntry) source.readValue(TrackIdentEntry.class.getClassLoader());
        this.departure = (TrackIdentEntry) source.readValue(TrackIdentEntry.class.getClassLoader());
    }

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public void setAirportInfo(AirportInfoStruct airport_info) {
		this.airport_info = airport_info;
	}

	public void setArrival( TrackIdentEntry arrival )
	{
		this.arrival = arrival;
	}

	public void setDeparture( TrackIdentEntry departure )
	{
		this.departure = departure;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags each value with its type, so fields that are null come back as null
        // after the round trip.
        dest.writeValue( this.airport );
        dest.writeValue( this.airport_info );
        dest.writeValue( this.arrival );
        dest.writeValue( this.departure );
    }
}
