/*
 * Describes one aircraft near a map area as the server sends it: its identity, current position,
 * heading, speed, icon data and route points, bound from JSON through @JsonProperty. It implements
 * HasAircraftIcon so that icon-drawing code can read icon strings, origin, destination and heading
 * from it. It implements Parcelable so it can travel inside TrackNearbyStruct's typed list.
 * getPosition and getAirline compute values from the raw fields rather than storing them.
 * writeToParcel and readFromParcel form a pair whose order and whose write and read calls must
 * stay matched.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class TrackNearbyFlight implements Parcelable, HasAircraftIcon {
    /**
     * Creates a blank flight with empty trackpoints and waypoints lists, then fills it from the
     * parcel; TrackNearbyStruct.readFromParcel passes this CREATOR to readTypedList.
     */
    public static final Parcelable.Creator<TrackNearbyFlight> CREATOR = new Parcelable.Creator<TrackNearbyFlight>() {
        @Override
        public TrackNearbyFlight createFromParcel(Parcel in) {
            TrackNearbyFlight instance = new TrackNearbyFlight();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public TrackNearbyFlight[] newArray(int size) {
            return new TrackNearbyFlight[size];
        }
    };

    @JsonProperty("ident")
    protected String ident;
    @JsonProperty("faFlightID")
    protected String faFlightID;
    @JsonProperty("longitude")
    protected float longitude;
    @JsonProperty("latitude")
    protected float latitude;
    @JsonProperty("altitude")
    protected int altitude;
    @JsonProperty("heading")
    protected int heading;
    @JsonProperty("color")
    protected String color;
    @JsonProperty("aircrafticon")
    protected String aircrafticon;
    @JsonProperty("aircrafticon_baseurl")
    protected String aircrafticon_baseurl;
    @JsonProperty("aircrafticon_text")
    protected String aircrafticon_text;
    /**
     * A flat list of Float values as delivered in the JSON. It starts empty, so an absent key
     * gives an empty list, and readFromParcel appends into this same list instance.
     */
    @JsonProperty("trackpoints")
    protected ArrayList<Float> trackpoints = new ArrayList<>();
    @JsonProperty("waypoints")
    protected ArrayList<Float> waypoints = new ArrayList<>();
    @JsonProperty("aircrafttype")
    protected String aircrafttype;
    @JsonProperty("origin")
    protected String origin;
    @JsonProperty("destination")
    protected String destination;
    @JsonProperty("groundspeed")
    protected int groundspeed;
    @JsonProperty("altitudeChange")
    protected String altitudeChange;
    @JsonProperty("icon")
    protected String icon;
    @JsonProperty("type")
    protected String type;
    @JsonProperty("blocked")
    protected boolean blocked;

    public String getIdent() {
        return ident;
    }

    public String getFaFlightID() {
        return faFlightID;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getHeading() {
        return heading;
    }

    public String getColor() {
        return color;
    }

    /**
     * This and the next two getters serve HasAircraftIcon and return the raw JSON strings
     * unchanged, which are null if the JSON lacked them.
     */
    @Override
    public String getAircraftIcon() {
        return aircrafticon;
    }

    @Override
    public String getAircraftIconBaseURL() {
        return aircrafticon_baseurl;
    }

    @Override
    public String getAircraftIconText() {
        return aircrafticon_text;
    }

    public ArrayList<Float> getTrackpoints() {
        return trackpoints;
    }

    public ArrayList<Float> getWaypoints() {
        return waypoints;
    }

    public String getAircrafttype() {
        return aircrafttype;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public String getDestination() {
        return destination;
    }

    public int getGroundspeed() {
        return groundspeed;
    }

    public String getAltitudeChange() {
        return altitudeChange;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * For example, ident "ABC123" with type "Form_Airline" gives "ABC". An ident of exactly three
     * characters, a null ident, or any other type gives null.
     */
    public String getAirline() {
        // For preferred airlines, only the first 3 characters in the ident are actual airline code
        if(ident != null && ident.length() > 3
                && "Form_Airline".equals(type)) { // preferred airline
            return ident.substring(0,3);
        }

        return null;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setFaFlightID(String faFlightID) {
        this.faFlightID = faFlightID;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setAircrafticon(String aircrafticon) {
        this.aircrafticon = aircrafticon;
    }

    public void setAircrafttype(String aircrafttype) {
        this.aircrafttype = aircrafttype;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Builds a fresh TrackLogEntry from the current altitude, latitude, longitude and groundspeed.
     * Only these four values are set here; heading and altitude change are not.
     */
    public TrackLogEntry getPosition() {
        final TrackLogEntry position = new TrackLogEntry();
        position.setAltitude(altitude);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setGroundspeed(groundspeed);
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Most fields go through writeValue, which tags each boxed value with its type. The icon base
     * URL and text use plain writeString, and the two Float lists use writeList. The read side
     * must use the matching call at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ident);
        dest.writeValue(faFlightID);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeValue(altitude);
        dest.writeValue(heading);
        dest.writeValue(color);
        dest.writeValue(aircrafticon);
        // Written untagged, so readFromParcel must read it with readString at this exact position,
        // not with readValue.
        dest.writeString(aircrafticon_baseurl);
        dest.writeString(aircrafticon_text);
        dest.writeList(trackpoints);
        dest.writeList(waypoints);
        dest.writeValue(aircrafttype);
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(groundspeed);
        dest.writeValue(altitudeChange);
        dest.writeValue(icon);
        dest.writeValue(type);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; the casts unbox the Float and
     * Integer values into the float and int fields.
     */
    public void readFromParcel(Parcel in) {
        this.ident = (String)in.readValue(null);
        this.faFlightID = (String)in.readValue(null);
        this.longitude = (float)in.readValue(null);
        this.latitude = (float)in.readValue(null);
        this.altitude = (int)in.readValue(null);
        this.heading = (int)in.readValue(null);
        this.color = (String)in.readValue(null);
        this.aircrafticon = (String)in.readValue(null);
        this.aircrafticon_baseurl = in.readString();
        this.aircrafticon_text = in.readString();
        // readList with a null class loader appends the Float values to the lists the field
        // initializers created, which are empty on an instance built by CREATOR.
        in.readList(this.trackpoints, null);
        in.readList(this.waypoints, null);
        this.aircrafttype = (String)in.readValue(null);
        this.origin = (String)in.readValue(null);
        this.destination = (String)in.readValue(null);
        this.groundspeed = (int)in.readValue(null);
        this.altitudeChange = (String)in.readValue(null);
        this.icon = (String)in.readValue(null);
        this.type = (String)in.readValue(null);
    }

    /**
     * The heading field is the only direction this object holds, so it serves as the latest
     * heading for HasAircraftIcon.
     */
    @Override
    public int getLatestHeading() {
        return getHeading();
    }

}
