/*
 * One delayed airport from a delays response: its code, display details, colour, delay in seconds,
 * category, reason codes, and detailed reason entries. Jackson maps the JSON keys onto the
 * protected fields. Both lists start empty and have only getters, so JSON and readFromParcel fill
 * the existing lists in place. writeToParcel and readFromParcel must walk the seven fields in the
 * same order, and CREATOR builds an empty instance and then reads it.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class AirportDelayEntry implements Parcelable {

    /**
     * code
     */
    @JsonProperty("airport")
    protected String airport;

    @JsonProperty("display_airport")
    protected AirportDisplayStruct display_airport;

    @JsonProperty("color")
    protected String color;

    /**
     * Being a primitive int, this stays 0 when the JSON omits the key.
     */
    @JsonProperty("delay_secs")
    protected int delay_secs;

    /**
     * category of delay
     */
    @JsonProperty("category")
    protected String category;

    /**
     * list of reason codes
     */
    @JsonProperty("reasons")
    protected ArrayList<String> reasons = new ArrayList<String>();

    /**
     * list of reasons
     */
    @JsonProperty("reasons_all")
    protected ArrayList<AirportDelayReason> reasons_all = new ArrayList<AirportDelayReason>();

    /**
     * code
     */
    public String getAirport() {
        return airport;
    }

    /**
     * code
     */
    public void setAirport(String airport) {
        this.airport = airport;
    }

    public AirportDisplayStruct getDisplayAirport() {
        return display_airport;
    }

    public void setDisplayAirport(AirportDisplayStruct display_airport) {
        this.display_airport = display_airport;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getDelaySecs() {
        return delay_secs;
    }

    public void setDelaySecs(int delay_secs) {
        this.delay_secs = delay_secs;
    }

    /**
     * category of delay
     */
    public String getCategory() {
        return category;
    }

    /**
     * category of delay
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * list of reason codes
     */
    public ArrayList<String> getReasons() {
        // Returns the held list itself rather than a copy, so callers change this object's
        // contents when they modify it.
        return reasons;
    }

    /**
     * list of reasons
     */
    public ArrayList<AirportDelayReason> getReasonsAll() {
        return reasons_all;
    }

    //------------------------------
    // Persistable
    //------------------------------

    public AirportDelayEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads mirror the write order in writeToParcel; any change in one method must be made in the
     * other at the same position.
     */
    public void readFromParcel(Parcel in) {
        this.airport = (String) in.readValue(null);
        this.display_airport = (AirportDisplayStruct) in.readValue(AirportDisplayStruct.class.getClassLoader());
        this.color = (String) in.readValue(null);
        // writeValue boxed the int as an Integer, and this cast unboxes it: for example, 900
        // written reads back as 900.
        this.delay_secs = (Integer) in.readValue(null);
        this.category = (String) in.readValue(null);
        // Fills the list already held in reasons instead of assigning a new one, so it relies on
        // the field initializer having created that list.
        in.readStringList(this.reasons);
        // Each element is rebuilt through AirportDelayReason.CREATOR, matching writeTypedList,
        // which writes the items without class names.
        in.readTypedList(this.reasons_all, AirportDelayReason.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.airport);
        out.writeValue(this.display_airport);
        out.writeValue(this.color);
        out.writeValue(this.delay_secs);
        out.writeValue(this.category);
        // Writes the element count followed by each string, which readStringList consumes in the
        // same order.
        out.writeStringList(this.reasons);
        out.writeTypedList(this.reasons_all);
    }

    public static final Parcelable.Creator<AirportDelayEntry> CREATOR = new Parcelable.Creator<AirportDelayEntry>() {
        @Override
        public AirportDelayEntry createFromParcel(Parcel source) {
            AirportDelayEntry r = new AirportDelayEntry();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportDelayEntry[] newArray(int size) {
            return new AirportDelayEntry[size];
        }
    };
}
