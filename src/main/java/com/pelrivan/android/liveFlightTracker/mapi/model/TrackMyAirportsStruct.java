/*
 * Holds one response about a user's airports, filled by Jackson from the JSON keys named in each
 * @JsonProperty, and lets it pass between Android components as a Parcel. CREATOR builds an empty
 * instance and then calls readFromParcel, so readFromParcel must read every value in exactly the
 * order writeToParcel wrote it. Adding a field means adding it at the same position in both
 * methods.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class TrackMyAirportsStruct implements Parcelable {
    /**
     * The Android framework calls this when unparceling; the no-argument constructor leaves delays
     * as an empty list, which readFromParcel then fills.
     */
    public static final Parcelable.Creator<TrackMyAirportsStruct> CREATOR = new Parcelable.Creator<TrackMyAirportsStruct>() {
        @Override
        public TrackMyAirportsStruct createFromParcel(Parcel in) {
            TrackMyAirportsStruct instance = new TrackMyAirportsStruct();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public TrackMyAirportsStruct[] newArray(int size) {
            return new TrackMyAirportsStruct[size];
        }
    };

    @JsonProperty("num_delays")
    protected int num_delays;
    @JsonProperty("delays")
    protected ArrayList<AirportDelayEntry> delays = new ArrayList<>();
    @JsonProperty("myairports")
    protected String myairports;
    @JsonProperty("ad")
    protected String ad;

    @JsonProperty("timeformat")
    protected String timeformat;
    /**
     * Here timelocal is a boolean, while TrackNearbyStruct reads the same key as a String.
     */
    @JsonProperty("timelocal")
    protected boolean timelocal;
    @JsonProperty("tzdisplay")
    protected String tzdisplay;
    @JsonProperty("tz")
    protected String tz;

    public int getNumDelays() {
        return num_delays;
    }

    public ArrayList<AirportDelayEntry> getDelays() {
        return delays;
    }

    public String getMyairports() {
        return myairports;
    }

    public String getAd() {
        return ad;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public boolean isTimelocal() {
        return timelocal;
    }

    public String getTzdisplay() {
        return tzdisplay;
    }

    public String getTz() {
        return tz;
    }

    public void setNumDelays(int numDelays) {
        this.num_delays = numDelays;
    }

    public void setMyairports(String airports) {
        this.myairports = airports;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public void setTimelocal(boolean timelocal) {
        this.timelocal = timelocal;
    }

    public void setTzdisplay(String tzdisplay) {
        this.tzdisplay = tzdisplay;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue boxes each primitive and tags it with its type; writeTypedList writes each
     * AirportDelayEntry through that entry's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(num_delays);
        dest.writeTypedList(delays);
        dest.writeValue(myairports);
        dest.writeValue(ad);
        dest.writeValue(timeformat);
        dest.writeValue(timelocal);
        dest.writeValue(tzdisplay);
        dest.writeValue(tz);
    }

    /**
     * Mirrors writeToParcel step for step. The casts unbox the tagged values, so reading a value
     * of a different type out of order fails with a ClassCastException, but swapping two values of
     * the same type would go unnoticed.
     */
    public void readFromParcel(Parcel in) {
        this.num_delays = (int)in.readValue(null);
        // Fills the list created by the field initializer, rebuilding each element with
        // AirportDelayEntry.CREATOR.
        in.readTypedList(this.delays, AirportDelayEntry.CREATOR);
        this.myairports = (String)in.readValue(null);
        this.ad = (String)in.readValue(null);
        this.timeformat = (String)in.readValue(null);
        this.timelocal = (boolean)in.readValue(null);
        this.tzdisplay = (String)in.readValue(null);
        this.tz = (String)in.readValue(null);
    }
}
