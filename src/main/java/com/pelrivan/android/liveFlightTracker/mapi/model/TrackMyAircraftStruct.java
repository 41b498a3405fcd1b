/*
 * Carries a list of flights parsed by Jackson from the annotated keys, together with a myaircraft
 * string, a flight count and time display settings. The Parcelable methods copy the flights
 * through writeTypedList, read back via FlightItem.CREATOR, and every other field through
 * writeValue; readFromParcel must read them in the same order. Unlike TrackIdentStruct.getFlights,
 * the getter here returns the list unchanged, without flagging or removing entries.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public class TrackMyAircraftStruct implements Parcelable {

    /**
     * Initialized to an empty list so that readTypedList in readFromParcel has a target on the
     * fresh instance that CREATOR builds.
     */
    @JsonProperty(value = "flights")
    protected ArrayList<FlightItem> flights = new ArrayList<>();

    @JsonProperty(value = "myaircraft")
    protected String myaircraft;

    /**
     * Taken as received from JSON or the Parcel; nothing here keeps it equal to flights.size().
     */
    @JsonProperty(value = "num_flights")
    protected int num_flights;

    @JsonProperty(value = "timelocal")
    protected boolean timelocal;

    @JsonProperty(value = "timeformat")
    protected String timeformat;

    @JsonProperty(value = "ad")
    protected String ad;

    @JsonProperty(value = "tzdisplay")
    protected String tzdisplay;

    @JsonProperty(value = "tz")
    protected String tz;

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
     * @return the flights
     */
    public ArrayList<FlightItem> getFlights() {
        // Returns the field itself, so a caller that adds or removes items changes this object's
        // list.
        return flights;
    }

    /**
     * @return the myaircraft
     */
    public String getMyaircraft() {
        return myaircraft;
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

    /**
     * @return the timelocal
     */
    public boolean isTimelocal() {
        return timelocal;
    }

    public void readFromParcel(Parcel in) {
        // writeValue boxed the int as an Integer, so it is cast back and unboxed here. The reads
        // below must follow writeToParcel exactly.
        this.num_flights = (Integer) in.readValue(null);
        in.readTypedList(flights, FlightItem.CREATOR);
        this.myaircraft = (String) in.readValue(null);
        this.ad = (String) in.readValue(null);
        this.timeformat = (String) in.readValue(null);
        // The boolean was written as a boxed Boolean, so it is read with readValue and unboxed.
        // TrackIdentStruct, by contrast, parcels its timelocal as an int 1 or 0.
        this.timelocal = (Boolean) in.readValue(null);
        this.tzdisplay = (String) in.readValue(null);
        this.tz = (String) in.readValue(null);
    }

    /**
     * @param ad the ad to set
     */
    public void setAd(String ad) {
        this.ad = ad;
    }

    /**
     * @param myaircraft the myaircraft to set
     */
    public void setMyaircraft(String myaircraft) {
        this.myaircraft = myaircraft;
    }

    /**
     * @param num_flights the num_flights to set
     */
    public void setNumFlights(int num_flights) {
        this.num_flights = num_flights;
    }

    /**
     * @param timeformat the timeformat to set
     */
    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    /**
     * @param timelocal the timelocal to set
     */
    public void setTimelocal(boolean timelocal) {
        this.timelocal = timelocal;
    }

    /**
     * @param tz the tz to set
     */
    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * @param tzdisplay the tzdisplay to set
     */
    public void setTzdisplay(String tzdisplay) {
        this.tzdisplay = tzdisplay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.num_flights);
        dest.writeTypedList(flights);
        dest.writeValue(this.myaircraft);
        dest.writeValue(this.ad);
        dest.writeValue(this.timeformat);
        dest.writeValue(this.timelocal);
        dest.writeValue(this.tzdisplay);
        dest.writeValue(this.tz);
    }

    public static final Creator<TrackMyAircraftStruct> CREATOR = new Creator<TrackMyAircraftStruct>() {

        @Override
        public TrackMyAircraftStruct createFromParcel(Parcel source) {
            TrackMyAircraftStruct trackMyAircraftStructure = new TrackMyAircraftStruct();
            trackMyAircraftStructure.readFromParcel(source);
            return trackMyAircraftStructure;
        }

        @Override
        public TrackMyAircraftStruct[] newArray(int size) {
            return new TrackMyAircraftStruct[size];
        }
    };
}
