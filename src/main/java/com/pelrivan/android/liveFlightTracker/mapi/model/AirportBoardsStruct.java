/*
 * Holds one airport's boards as read from JSON: an airport code, a preferred order string, airport
 * details, and four TrackAirportStruct boards for arrivals, departures, enroute and scheduled
 * flights. Jackson fills the protected fields by their @JsonProperty keys. The object can also
 * travel between Android components as a Parcelable, where writeToParcel and readFromParcel must
 * handle the seven fields in the same order. CREATOR rebuilds an instance by default-constructing
 * it and then calling readFromParcel.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AirportBoardsStruct implements Parcelable {

    /**
     * preferred order
     */
    @JsonProperty("preferred_order")
    protected String preferred_order;

    /**
     * Airport code
     */
    @JsonProperty("airport")
    protected String airport;

    @JsonProperty("airport_info")
    protected AirportInfoStruct airport_info;

    /**
     * The arrivals, departures, enroute and scheduled boards all share the TrackAirportStruct type
     * and are parceled the same way.
     */
    @JsonProperty("arrivals")
    protected TrackAirportStruct arrivals;

    @JsonProperty("departures")
    protected TrackAirportStruct departures;

    @JsonProperty("enroute")
    protected TrackAirportStruct enroute;

    @JsonProperty("scheduled")
    protected TrackAirportStruct scheduled;

    /**
     * preferred order
     */
    public String getPreferredOrder() {
        return preferred_order;
    }

    /**
     * preferred order
     */
    public void setPreferredOrder(String preferred_order) {
        this.preferred_order = preferred_order;
    }

    /**
     * Airport code
     */
    public String getAirport() {
        return airport;
    }

    /**
     * Airport code
     */
    public void setAirport(String airport) {
        this.airport = airport;
    }

    public AirportInfoStruct getAirportInfo() {
        return airport_info;
    }

    public void setAirportInfo(AirportInfoStruct airport_info) {
        this.airport_info = airport_info;
    }

    public TrackAirportStruct getArrivals() {
        return arrivals;
    }

    public void setArrivals(TrackAirportStruct arrivals) {
        this.arrivals = arrivals;
    }

    public TrackAirportStruct getDepartures() {
        return departures;
    }

    public void setDepartures(TrackAirportStruct departures) {
        this.departures = departures;
    }

    public TrackAirportStruct getEnroute() {
        return enroute;
    }

    public void setEnroute(TrackAirportStruct enroute) {
        this.enroute = enroute;
    }

    public TrackAirportStruct getScheduled() {
        return scheduled;
    }

    public void setScheduled(TrackAirportStruct scheduled) {
        this.scheduled = scheduled;
    }

    //------------------------------
    // Persistable
    //------------------------------

    public AirportBoardsStruct() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled values is a file descriptor.
        return 0;
    }

    /**
     * Reads follow exactly the write order in writeToParcel; a field added to one method must be
     * added to the other at the same position, or every later value is read into the wrong field.
     */
    public void readFromParcel(Parcel in) {
        this.preferred_order = (String) in.readValue(null);
        this.airport = (String) in.readValue(null);
        // Nested Parcelables are read with their own class loader, so Parcel can find the type's
        // CREATOR; the Strings above need no loader, so null is passed.
        this.airport_info = (AirportInfoStruct) in.readValue(AirportInfoStruct.class.getClassLoader());
        this.arrivals = (TrackAirportStruct) in.readValue(TrackAirportStruct.class.getClassLoader());
        this.departures = (TrackAirportStruct) in.readValue(TrackAirportStruct.class.getClassLoader());
        this.enroute = (TrackAirportStruct) in.readValue(TrackAirportStruct.class.getClassLoader());
        this.scheduled = (TrackAirportStruct) in.readValue(TrackAirportStruct.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type and accepts null, so a null field is written as
        // a null marker and reads back as null.
        out.writeValue(this.preferred_order);
        out.writeValue(this.airport);
        out.writeValue(this.airport_info);
        out.writeValue(this.arrivals);
        out.writeValue(this.departures);
        out.writeValue(this.enroute);
        out.writeValue(this.scheduled);
    }

    /**
     * Android looks up this static CREATOR field when it unparcels an AirportBoardsStruct,
     * including one nested in another struct through readValue.
     */
    public static final Parcelable.Creator<AirportBoardsStruct> CREATOR = new Parcelable.Creator<AirportBoardsStruct>() {
        @Override
        public AirportBoardsStruct createFromParcel(Parcel source) {
            AirportBoardsStruct r = new AirportBoardsStruct();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportBoardsStruct[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new AirportBoardsStruct[size];
        }
    };
}
