/*
 * Result of a delays query: a delay count, a list of AirportDelayEntry items, and two plain
 * strings, miniMap and ad, filled from JSON by Jackson. The count and the list are stored
 * separately, and nothing here keeps them equal. Parceling writes the count, the typed list and
 * the two strings in a fixed order that readFromParcel repeats.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class AirportDelayStruct implements Parcelable {

    /**
     * number of delays
     */
    @JsonProperty("num_delays")
    protected int num_delays;

    @JsonProperty("delays")
    protected ArrayList<AirportDelayEntry> delays = new ArrayList<AirportDelayEntry>();

    @JsonProperty("miniMap")
    protected String miniMap;

    @JsonProperty("ad")
    protected String ad;

    /**
     * number of delays
     */
    public int getNumDelays() {
        return num_delays;
    }

    /**
     * number of delays
     */
    public void setNumDelays(int num_delays) {
        // Changes only the stored count; the delays list is left as it is.
        this.num_delays = num_delays;
    }

    /**
     * Returns the held list itself; with no setter, callers and readFromParcel change it in place.
     */
    public ArrayList<AirportDelayEntry> getDelays() {
        return delays;
    }

    public String getMiniMap() {
        return miniMap;
    }

    public void setMiniMap(String miniMap) {
        this.miniMap = miniMap;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    //------------------------------
    // Persistable
    //------------------------------

    public AirportDelayStruct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads follow writeToParcel's order: count, list, miniMap, ad.
     */
    public void readFromParcel(Parcel in) {
        this.num_delays = (Integer) in.readValue(null);
        // Fills the existing delays list, using AirportDelayEntry.CREATOR for each element.
        in.readTypedList(this.delays, AirportDelayEntry.CREATOR);
        this.miniMap = (String) in.readValue(null);
        this.ad = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.num_delays);
        // Writes the list size followed by each entry's own writeToParcel output, with no class
        // names.
        out.writeTypedList(this.delays);
        out.writeValue(this.miniMap);
        out.writeValue(this.ad);
    }

    public static final Parcelable.Creator<AirportDelayStruct> CREATOR = new Parcelable.Creator<AirportDelayStruct>() {
        @Override
        public AirportDelayStruct createFromParcel(Parcel source) {
            AirportDelayStruct r = new AirportDelayStruct();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportDelayStruct[] newArray(int size) {
            return new AirportDelayStruct[size];
        }
    };
}
