/*
 * Display details for an airport: city, alternate identifier and airport name, filled from JSON
 * keys by Jackson. Other structs embed it and parcel it through readValue, which uses CREATOR to
 * rebuild it. The three strings are written and read in one fixed order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AirportDisplayStruct implements Parcelable {

    @JsonProperty("city")
    protected String city;

    @JsonProperty("alternate_ident")
    protected String alternate_ident;

    @JsonProperty("airport_name")
    protected String airport_name;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAlternateIdent() {
        return alternate_ident;
    }

    public void setAlternateIdent(String alternate_ident) {
        this.alternate_ident = alternate_ident;
    }

    public String getAirportName() {
        return airport_name;
    }

    public void setAirportName(String airport_name) {
        this.airport_name = airport_name;
    }

    //------------------------------
    // Persistable
    //------------------------------

    public AirportDisplayStruct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must match writeToParcel's order of city, alternate_ident, airport_name, or the values
     * land in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        this.city = (String) in.readValue(null);
        this.alternate_ident = (String) in.readValue(null);
        this.airport_name = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue accepts null, so a missing city or name round-trips as null.
        out.writeValue(this.city);
        out.writeValue(this.alternate_ident);
        out.writeValue(this.airport_name);
    }

    /**
     * Found through readValue with this class's loader when an AirportInfoStruct or
     * AirportDelayEntry is unparceled.
     */
    public static final Parcelable.Creator<AirportDisplayStruct> CREATOR = new Parcelable.Creator<AirportDisplayStruct>() {
        @Override
        public AirportDisplayStruct createFromParcel(Parcel source) {
            AirportDisplayStruct r = new AirportDisplayStruct();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportDisplayStruct[] newArray(int size) {
            return new AirportDisplayStruct[size];
        }
    };
}
