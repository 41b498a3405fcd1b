/*
 * One aircraft board entry: identifiers, aircraft type, a recent and a next TrackIdentEntry, and a
 * datalink flag. Jackson fills it from JSON, and it implements Parcelable by hand. CREATOR builds
 * an empty instance and calls readFromParcel, which must read the seven values in exactly the
 * order writeToParcel writes them. Each value goes through writeValue/readValue, which stores a
 * type tag with every value.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MyAircraftBoardsEntry implements Parcelable {

  @JsonProperty("ident")
  protected String ident;

  @JsonProperty("altidents")
  protected String altidents;

  @JsonProperty("faFlightID")
  protected String faFlightID;

  @JsonProperty("aircrafttype")
  protected String aircrafttype;

  @JsonProperty("recent_flight")
  protected TrackIdentEntry recent_flight;

  @JsonProperty("next_flight")
  protected TrackIdentEntry next_flight;

  @JsonProperty("datalink")
  protected boolean datalink;


  public String getAircrafttype() {
    return aircrafttype;
  }

  public String getAltidents() {
    return altidents;
  }

  public String getFaFlightID() {
    return faFlightID;
  }

  public String getIdent() {
    return ident;
  }

  public TrackIdentEntry getNextFlight() {
    return next_flight;
  }

  public TrackIdentEntry getRecentFlight() {
    return recent_flight;
  }

  public boolean isDatalink() {
    return datalink;
  }

  public void setAircrafttype(String aircrafttype) {
    this.aircrafttype = aircrafttype;
  }

  public void setAltidents(String altidents) {
    this.altidents = altidents;
  }

  public void setDatalink(boolean datalink) {
    this.datalink = datalink;
  }

  public void setFaFlightID(String faFlightID) {
    this.faFlightID = faFlightID;
  }

  public void setIdent(String ident) {
    this.ident = ident;
  }

  public void setNextFlight(TrackIdentEntry next_flight) {
    this.next_flight = next_flight;
  }

  public void setRecentFlight(TrackIdentEntry recent_flight) {
    this.recent_flight = recent_flight;
  }


  public static final Creator<MyAircraftBoardsEntry> CREATOR
      = new Creator<MyAircraftBoardsEntry>() {
    public MyAircraftBoardsEntry createFromParcel(Parcel in) {
      MyAircraftBoardsEntry instance = new MyAircraftBoardsEntry();
      instance.readFromParcel(in);
      return instance;
    }

    public MyAircraftBoardsEntry[] newArray(int size) {
      return new MyAircraftBoardsEntry[size];
    }
  };

  public int describeContents() {
    return 0;
  }

  public void readFromParcel(Parcel in) {
    // Strings need no class loader, so null is passed for them.
    ident = (String) in.readValue(null);
    altidents = (String) in.readValue(null);
    faFlightID = (String) in.readValue(null);
    aircrafttype = (String) in.readValue(null);
    // The TrackIdentEntry values are read with that class's own loader so readValue can rebuild
    // them.
    recent_flight = (TrackIdentEntry) in.readValue(TrackIdentEntry.class.getClassLoader());
    next_flight = (TrackIdentEntry) in.readValue(TrackIdentEntry.class.getClassLoader());
    // datalink is written as a boxed Boolean and unboxed here.
    datalink = (Boolean) in.readValue(null);
  }
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(ident);
    dest.writeValue(altidents);
    dest.writeValue(faFlightID);
    dest.writeValue(aircrafttype);
    dest.writeValue(recent_flight);
    dest.writeValue(next_flight);
    dest.writeValue(datalink);
  }  
  
}
