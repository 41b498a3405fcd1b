/*
 * Holds one alert delivery channel: a numeric id, a name, a target address, a mask summary and
 * five event flags (filed, departure, arrival, diverted, cancelled). Jackson reads and writes the
 * fields through their JSON property annotations. The Parcelable methods move the same nine fields
 * through an Android Parcel in one fixed order. clone builds a new instance field by field and
 * gives the copy its own string objects.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

public class FlightAlertChannel implements Parcelable, Cloneable {
    /**
     * Known channel id values. The friends email id is -1, apart from the positive ids of the
     * other channels.
     */
    public static final int EMAIL_CHANNEL_ID = 1;
    public static final int SMS_CHANNEL_ID = 2;
    public static final int APPLE_CHANNEL_ID = 11;
    public static final int ANDROID_CHANNEL_ID = 14;
    public static final int FRIENDS_EMAIL_CHANNEL_ID = -1;
    @JsonProperty("channel_id")
    protected int channel_id;
    @JsonProperty("channel_name")
    protected String channel_name;
    @JsonProperty("e_arrival")
    protected boolean e_arrival;
    @JsonProperty("e_cancelled")
    protected boolean e_cancelled;
    @JsonProperty("e_departure")
    protected boolean e_departure;
    @JsonProperty("e_diverted")
    protected boolean e_diverted;
    @JsonProperty("e_filed")
    protected boolean e_filed;
    @JsonProperty("mask_summary")
    protected String mask_summary;
    @JsonProperty("target_address")
    protected String target_address;

    /**
     * Rebuilds a channel by creating an empty instance and letting readFromParcel fill it, so the
     * read order is defined in one place.
     */
    public static final Parcelable.Creator<FlightAlertChannel> CREATOR = new Parcelable.Creator<FlightAlertChannel>() {
        public FlightAlertChannel createFromParcel(Parcel p) {
            FlightAlertChannel f = new FlightAlertChannel();
            f.readFromParcel(p);
            return f;
        }

        public FlightAlertChannel[] newArray(int size) {
            return new FlightAlertChannel[size];
        }
    };

    public FlightAlertChannel() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannelId() {
        return channel_id;
    }

    /**
     * The getter and the setter are mapped to the JSON property "name", while the field itself
     * carries the "channel_name" annotation.
     */
    @JsonGetter("name")
    public String getChannelName() {
        return channel_name;
    }

    public String getMaskSummary() {
        return mask_summary;
    }

    public String getTargetAddress() {
        return target_address;
    }

    public boolean isEArrival() {
        return e_arrival;
    }

    public boolean isECancelled() {
        return e_cancelled;
    }

    public boolean isEDeparture() {
        return e_departure;
    }

    public boolean isEDiverted() {
        return e_diverted;
    }

    public boolean isEFiled() {
        return e_filed;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, mask summary, the five flags,
     * then target address. Each flag is stored as an int, and only the value 1 reads back as true,
     * so a written true (1) returns true and false (0) returns false.
     */
    public void readFromParcel(Parcel p) {
        channel_id = p.readInt();
        channel_name = p.readString();
        mask_summary = p.readString();
        e_filed = p.readInt() == 1;
        e_departure = p.readInt() == 1;
        e_arrival = p.readInt() == 1;
        e_diverted = p.readInt() == 1;
        e_cancelled = p.readInt() == 1;
        target_address =  p.readString();
    }

    public void setChannelId(int id) {
        channel_id = id;
    }

    @JsonSetter("name")
    public void setChannelName(String name) {
        channel_name = name;
    }

    public void setEArrival(boolean e_arrival) {
        this.e_arrival = e_arrival;
    }

    public void setECancelled(boolean e_cancelled) {
        this.e_cancelled = e_cancelled;
    }

    public void setEDeparture(boolean e_departure) {
        this.e_departure = e_departure;
    }

    public void setEDiverted(boolean e_diverted) {
        this.e_diverted = e_diverted;
    }

    public void setEFiled(boolean e_filed) {
        this.e_filed = e_filed;
    }

    public void setMaskSummary(String m) {
        mask_summary = m;
    }

    public void setTargetAddress(String id) {
        target_address = id;
    }

    /**
     * Booleans go out as 1 or 0 through writeInt. Changing this order or adding a field needs the
     * same change in readFromParcel, or every later value is read into the wrong field.
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(channel_id);
        p.writeString(channel_name);
        p.writeString(mask_summary);
        p.writeInt(e_filed ? 1 : 0);
        p.writeInt(e_departure ? 1 : 0);
        p.writeInt(e_arrival ? 1 : 0);
        p.writeInt(e_diverted ? 1 : 0);
        p.writeInt(e_cancelled ? 1 : 0);
        p.writeString(target_address);
    }

    /**
     * Copies field by field into a fresh instance rather than calling Object.clone. Each string is
     * copied with new String only when TextUtils.isEmpty is false, so a null or empty name, mask
     * summary or address leaves the copy's field null.
     */
    public FlightAlertChannel clone() {
        FlightAlertChannel clone = new FlightAlertChannel();

        clone.channel_id = channel_id;

	if ( !TextUtils.isEmpty(channel_name)) {
	    clone.channel_name = new String(channel_name);
	}

        clone.e_arrival = e_arrival;
        clone.e_cancelled = e_cancelled;
        clone.e_departure = e_departure;
        clone.e_diverted = e_diverted;
        clone.e_filed = e_filed;

	if ( !TextUtils.isEmpty(mask_summary)) {
	    clone.mask_summary = new String(mask_summary);
	}

	if ( !TextUtils.isEmpty(target_address)) {
	    clone.target_address = new String(target_address);
	}

        return clone;
    }
}
