/*
 * Board-level data: a list of MyAircraftBoardsEntry plus display strings and a local-time flag.
 * Jackson fills it from JSON, and it implements Parcelable by hand. The parcel order is aircraft,
 * blocked, ad, timeformat, timelocal, tzdisplay, tz, which differs from the declaration order.
 * readFromParcel and writeToParcel must keep that order identical.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class MyAircraftBoardsStruct implements Parcelable {

  @JsonProperty("timelocal")
  protected boolean timelocal;

  @JsonProperty("aircraft")
  protected ArrayList<MyAircraftBoardsEntry> aircraft = new ArrayList<MyAircraftBoardsEntry>();

  @JsonProperty("blocked")
  protected String blocked;

  @JsonProperty("ad")
  protected String ad;

  @JsonProperty("timeformat")
  protected String timeformat;

  @JsonProperty("tzdisplay")
  protected String tzdisplay;

  @JsonProperty("tz")
  protected String tz;


  public String getAd() {
    return ad;
  }

  public ArrayList<MyAircraftBoardsEntry> getAircraft() {
    return aircraft;
  }

  public String getBlocked() {
    return blocked;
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

  public void setAd(String ad) {
    this.ad = ad;
  }

  public void setBlocked(String blocked) {
    this.blocked = blocked;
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


  public static final Creator<MyAircraftBoardsStruct> CREATOR
      = new Creator<MyAircraftBoardsStruct>() {
    public MyAircraftBoardsStruct createFromParcel(Parcel in) {
      MyAircraftBoardsStruct instance = new MyAircraftBoardsStruct();
      instance.readFromParcel(in);
      return instance;
    }

    public MyAircraftBoardsStruct[] newArray(int size) {
      return new MyAircraftBoardsStruct[size];
    }
  };

  public int describeContents() {
    return 0;
  }

  public void readFromParcel(Parcel in) {
    // Reads into the existing list rather than replacing the field. MyAircraftBoardsEntry.CREATOR
    // rebuilds each element from the parcel.
    in.readTypedList(aircraft, MyAircraftBoardsEntry.CREATOR);
    blocked = (String) in.readValue(null);
    ad = (String) in.readValue(null);
    timeformat = (String) in.readValue(null);
    // timelocal was written as a boxed Boolean and is unboxed here.
    timelocal = (Boolean) in.readValue(null);
    tzdisplay = (String) in.readValue(null);
    tz = (String) in.readValue(null);
  }
  
  public void writeToParcel(Parcel dest, int flags) {
    // writeTypedList stores the list size and then each entry through its own writeToParcel. This
    // is the counterpart of readTypedList in readFromParcel.
    dest.writeTypedList(aircraft);
    dest.writeValue(blocked);
    dest.writeValue(ad);
    dest.writeValue(timeformat);
    dest.writeValue(timelocal);
    dest.writeValue(tzdisplay);
    dest.writeValue(tz);
  }
   
}
