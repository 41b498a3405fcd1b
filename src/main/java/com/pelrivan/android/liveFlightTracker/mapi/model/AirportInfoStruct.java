/*
 * Holds an airport's code, display details, IATA code and coordinates, read from JSON by Jackson.
 * Latitude and longitude are primitive floats, so keys missing from the JSON leave them at 0. The
 * five fields are parceled in a fixed order, with the nested AirportDisplayStruct written as a
 * tagged value and read back with its class loader. CREATOR default-constructs an instance and
 * then fills it from the parcel.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Airport info call results
 */
public class AirportInfoStruct implements Parcelable {

    /**
     * Airport code
     */
    @JsonProperty("airport")
    protected String airport;

    @JsonProperty("display_airport")
    protected AirportDisplayStruct display_airport;

    /**
     * IATA code
     */
    @JsonProperty("iata")
    protected String iata;

    /**
     * Latitude
     */
    @JsonProperty("latitude")
    protected float latitude;

    /**
     * Longitude
     */
    @JsonProperty("longitude")
    protected float longitude;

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

    public AirportDisplayStruct getDisplayAirport() {
        return display_airport;
    }

    public void setDisplayAirport(AirportDisplayStruct display_airport) {
        this.display_airport = display_airport;
    }

    /**
     * IATA code
     */
    public String getIata() {
        return iata;
    }

    /**
     * IATA code
     */
    public void setIata(String iata) {
        this.iata = iata;
    }

    /**
     * Latitude
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * Latitude
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * Longitude
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * Longitude
     */
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    //------------------------------
    // Persistable
    //------------------------------

    public AirportInfoStruct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads repeat writeToParcel's order; adding a field means adding it at the same position in
     * both methods.
     */
    public void readFromParcel(Parcel in) {
        this.airport = (String) in.readValue(null);
        // The loader lets Parcel locate AirportDisplayStruct.CREATOR for the nested value.
        this.display_airport = (AirportDisplayStruct) in.readValue(AirportDisplayStruct.class.getClassLoader());
        this.iata = (String) in.readValue(null);
        // writeValue boxed the float as a Float, and this cast unboxes it; the exact float value
        // comes back, so 51.47f reads as 51.47f.
        this.latitude = (Float) in.readValue(null);
        this.longitude = (Float) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each value is written with a type tag, which lets readValue rebuild Strings, Floats and
        // the nested struct without further hints.
        out.writeValue(this.airport);
        out.writeValue(this.display_airport);
        out.writeValue(this.iata);
        out.writeValue(this.latitude);
        out.writeValue(this.longitude);
    }

    /**
     * Android uses this CREATOR when unparceling, including when AirportBoardsStruct reads its
     * airport_info through readValue.
     */
    public static final Parcelable.Creator<AirportInfoStruct> CREATOR = new Parcelable.Creator<AirportInfoStruct>() {
        @Override
        public AirportInfoStruct createFromParcel(Parcel source) {
            AirportInfoStruct r = new AirportInfoStruct();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public AirportInfoStruct[] newArray(int size) {
            return new AirportInfoStruct[size];
        }
    };
}
