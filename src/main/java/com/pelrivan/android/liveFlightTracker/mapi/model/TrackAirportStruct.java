/*
 * Carries one airport's tracked flights as bound by Jackson: a flight count, time and zone display
 * settings and two ad strings. It is Parcelable. getFlights copies whether ymAd is set onto each
 * FlightItem before returning the list, so each call refreshes that flag. setFlights keeps
 * num_flights in step with the list, while JSON and parcels set the count directly. writeToParcel
 * and readFromParcel share one eight-value order.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public class TrackAirportStruct implements Parcelable {
    @JsonProperty("ad")
    protected String ad;

    /**
     * Set from the response or by setFlights; it is not recomputed when the list's contents
     * change.
     */
    @JsonProperty("num_flights")
    private int num_flights;

    @JsonProperty("flights")
    protected ArrayList<FlightItem> flights;

    @JsonProperty("timelocal")
    protected String timelocal;

    @JsonProperty("timeformat")
    protected String timeformat;

    @JsonProperty("tzdisplay")
    protected String tzdisplay;

    @JsonProperty("tz")
    protected String tz;

    /**
     * Kept separate from ad; getFlights passes on only whether it is empty.
     */
    @JsonProperty("ymAd")
    private String mAd;

    public static final Parcelable.Creator<TrackAirportStruct> CREATOR = new Parcelable.Creator<TrackAirportStruct>() {
        @Override
        public TrackAirportStruct createFromParcel(Parcel parcel) {
            TrackAirportStruct struct = new TrackAirportStruct();
            struct.readFromParcel(parcel);
            return struct;
        }

        @Override
        public TrackAirportStruct[] newArray(int size) {
            return new TrackAirportStruct[size];
        }
    };

    /**
     * Creates the list that readTypedList fills in place, so CREATOR depends on this constructor.
     */
    public TrackAirportStruct() {
        flights = new ArrayList<>();
    }

    private void setNumFlights(int numFlights) {
        this.num_flights = numFlights;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAd() {
        return ad;
    }

    public ArrayList<FlightItem> getFlights() {
        // ymAd sits beside the flights rather than in them,
        // therefore we pass along whether it is set to every flight
        final int count = flights.size();
        for (int i = 0; i < count; i++) {
            // TextUtils.isEmpty is true for null and for an empty string, so either value marks
            // every flight as having no ymAd.
            flights.get(i).setHasYmAd(!TextUtils.isEmpty(mAd));
        }

        return flights;
    }

    public int getNumFlights() {
        return num_flights;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public String getTimelocal() {
        return timelocal;
    }

    public String getTz() {
        return tz;
    }

    public String getTzdisplay() {
        return tzdisplay;
    }

    public String getYmAd() {
        return mAd;
    }

    public void readFromParcel(Parcel parcel) {
        // Unboxes the Integer that writeValue stored for the primitive count.
        num_flights = (Integer) parcel.readValue(getClass().getClassLoader());
        parcel.readTypedList(flights, FlightItem.CREATOR);
        ad = (String) parcel.readValue(getClass().getClassLoader());
        timeformat = (String) parcel.readValue(getClass().getClassLoader());
        timelocal = (String) parcel.readValue(getClass().getClassLoader());
        tz = (String) parcel.readValue(getClass().getClassLoader());
        tzdisplay = (String) parcel.readValue(getClass().getClassLoader());
        mAd = (String) parcel.readValue(getClass().getClassLoader());
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    /**
     * Replaces the list itself, not its contents; a list of 3 items sets num_flights to 3, and
     * null sets it to 0.
     */
    public void setFlights(ArrayList<FlightItem> items) {
        flights = items;
        if (flights == null) {
            setNumFlights(0);
        } else {
            setNumFlights(flights.size());
        }
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public void setTimelocal(String timelocal) {
        this.timelocal = timelocal;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setTzdisplay(String tzdisplay) {
        this.tzdisplay = tzdisplay;
    }

    public void setYmAd(final String ad) {
        mAd = ad;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readFromParcel value for value; tz is written before tzdisplay
        // in both.
        dest.writeValue(num_flights);
        dest.writeTypedList(flights);
        dest.writeValue(ad);
        dest.writeValue(timeformat);
        dest.writeValue(timelocal);
        dest.writeValue(tz);
        dest.writeValue(tzdisplay);
        dest.writeValue(mAd);
    }
}
