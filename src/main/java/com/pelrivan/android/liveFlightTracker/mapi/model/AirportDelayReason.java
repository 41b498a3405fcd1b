/*
 * One reason behind an airport delay: reason text, category, delay in seconds, and colour, mapped
 * from JSON keys by Jackson. The Parcelable methods write and read the four fields in one fixed
 * order. AirportDelayEntry parcels lists of these through CREATOR.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AirportDelayReason implements Parcelable {

    @JsonProperty("reason")
    protected String reason;

    @JsonProperty("category")
    protected String category;

    /**
     * Being a primitive int, this stays 0 when the JSON omits the key.
     */
    @JsonProperty("delay_secs")
    protected int delay_secs;

    @JsonProperty("color")
    protected String color;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDelaySecs() {
        return delay_secs;
    }

    public void setDelaySecs(int delay_secs) {
        this.delay_secs = delay_secs;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public AirportDelayReason() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must stay in the same order as writeToParcel; changing one method without the other
     * shifts every later field.
     */
    public void readFromParcel(Parcel in) {
        this.reason = (String) in.readValue(null);
        this.category = (String) in.readValue(null);
        // The Integer boxed by writeValue is unboxed here, so a written 300 reads back as 300.
        this.delay_secs = (Integer) in.readValue(null);
        this.color = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.reason);
        out.writeValue(this.category);
        out.writeValue(this.delay_secs);
        out.writeValue(this.color);
    }

    /**
     * AirportDelayEntry passes this CREATOR to readTypedList to rebuild each element of its
     * reasons_all list.
     */
    public static final Parcelable.Creator<AirportDelayReason> CREATOR = new Parcelable.Creator<AirportDelayReason>() {
        @Override
        public AirportDelayReason createFromParcel(Parcel source) {
            AirportDelayReason r = new AirportDelayReason();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportDelayReason[] newArray(int size) {
            return new AirportDelayReason[size];
        }
    };
}
