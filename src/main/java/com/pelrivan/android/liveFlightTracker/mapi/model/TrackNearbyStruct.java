/*
 * Holds the server's answer for flights inside a latitude/longitude box: the box bounds, the
 * flights found, and settings shared by all of them, such as time display values and the tile and
 * weather CDN strings. Jackson fills it from JSON, and Parcelable lets it be passed between
 * Android components. getFlightItems turns each TrackNearbyFlight into the app's FlightItem model,
 * each with a FlightTrackLog of one position. Data thus flows from JSON into this struct,
 * optionally through a Parcel, and out as a list of FlightItem objects.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightTrackLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackNearbyStruct implements Parcelable {
    /**
     * Rebuilds an instance by creating an empty one and calling readFromParcel, which relies on
     * the flights list the field initializer creates.
     */
    public static final Parcelable.Creator<TrackNearbyStruct> CREATOR = new Parcelable.Creator<TrackNearbyStruct>() {
        @Override
        public TrackNearbyStruct createFromParcel(Parcel in) {
            TrackNearbyStruct instance = new TrackNearbyStruct();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public TrackNearbyStruct[] newArray(int size) {
            return new TrackNearbyStruct[size];
        }
    };

    /**
     * The four bounds give the high and low value on each axis of the searched box; this class
     * does not check them against each other.
     */
    @JsonProperty("highLatitude")
    protected float highLatitude;
    @JsonProperty("highLongitude")
    protected float highLongitude;
    @JsonProperty("lowLatitude")
    protected float lowLatitude;
    @JsonProperty("lowLongitude")
    protected float lowLongitude;
    /**
     * Taken as sent; nothing in this class compares it with the size of flights.
     */
    @JsonProperty("num_flights")
    protected int num_flights;
    /**
     * Starts empty, so getFlights and getFlightItems can iterate without a null check when the
     * JSON omits the key.
     */
    @JsonProperty("flights")
    protected ArrayList<TrackNearbyFlight> flights = new ArrayList<>();
    @JsonProperty("ad")
    protected String ad;
    @JsonProperty("timeformat")
    protected String timeformat;
    /**
     * Kept as a String here, although TrackMyAirportsStruct stores the same key as a boolean.
     */
    @JsonProperty("timelocal")
    protected String timelocal;
    @JsonProperty("tzdisplay")
    protected String tzdisplay;
    @JsonProperty("tz")
    protected String tz;
    @JsonProperty("tile_cdn")
    protected String tile_cdn;
    @JsonProperty("weather_cdn")
    protected String weather_cdn;

    public float getHighLatitude() {
        return highLatitude;
    }

    public float getHighLongitude() {
        return highLongitude;
    }

    public float getLowLatitude() {
        return lowLatitude;
    }

    public float getLowLongitude() {
        return lowLongitude;
    }

    public int getNumFlights() {
        return num_flights;
    }

    public ArrayList<TrackNearbyFlight> getFlights() {
        return flights;
    }

    public String getAd() {
        return ad;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public String getTimelocal() {
        return timelocal;
    }

    public String getTzdisplay() {
        return tzdisplay;
    }

    public String getTz() {
        return tz;
    }

    public String getTileCdn() {
        return tile_cdn;
    }

    public String getWeatherCdn() {
        return weather_cdn;
    }

    public void setHighLatitude(float highLatitude) {
        this.highLatitude = highLatitude;
    }

    public void setHighLongitude(float highLongitude) {
        this.highLongitude = highLongitude;
    }

    public void setLowLatitude(float lowLatitude) {
        this.lowLatitude = lowLatitude;
    }

    public void setLowLongitude(float lowLongitude) {
        this.lowLongitude = lowLongitude;
    }

    public void setNumFlights(int numFlights) {
        this.num_flights = numFlights;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public void setTimelocal(String timelocal) {
        this.timelocal = timelocal;
    }

    public void setTzdisplay(String tzdisplay) {
        this.tzdisplay = tzdisplay;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setTileCdn(String tileCdn) {
        this.tile_cdn = tileCdn;
    }

    public void setWeatherCdn(String weatherCdn) {
        this.weather_cdn = weatherCdn;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order: count and flights come first, low bounds
     * before high, tz before tzdisplay, and the weather CDN before the tile CDN. readFromParcel
     * must keep this exact order because values are matched by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(num_flights);
        dest.writeTypedList(flights);
        dest.writeValue(lowLatitude);
        dest.writeValue(highLatitude);
        dest.writeValue(lowLongitude);
        dest.writeValue(highLongitude);
        dest.writeValue(ad);
        dest.writeValue(timeformat);
        dest.writeValue(timelocal);
        dest.writeValue(tz);
        dest.writeValue(tzdisplay);
        dest.writeValue(weather_cdn);
        dest.writeValue(tile_cdn);
    }

    /**
     * Reads in the same order as writeToParcel; readTypedList rebuilds each flight with
     * TrackNearbyFlight.CREATOR into the existing flights list.
     */
    public void readFromParcel(Parcel in) {
        this.num_flights = (int)in.readValue(null);
        in.readTypedList(this.flights, TrackNearbyFlight.CREATOR);
        this.lowLatitude = (float)in.readValue(null);
        this.highLatitude = (float)in.readValue(null);
        this.lowLongitude = (float)in.readValue(null);
        this.highLongitude = (float)in.readValue(null);
        this.ad = (String)in.readValue(null);
        this.timeformat = (String)in.readValue(null);
        this.timelocal = (String)in.readValue(null);
        this.tz = (String)in.readValue(null);
        this.tzdisplay = (String)in.readValue(null);
        this.weather_cdn = (String)in.readValue(null);
        this.tile_cdn = (String)in.readValue(null);
    }

    /**
     * Converts each flight to a FlightItem in list order, so an empty flights list gives an empty
     * result. Each item gets its own FlightTrackLog, which carries the flight's icon data and
     * point lists plus this struct's weather CDN, tile CDN and ad values, shared by every item.
     */
    public List<FlightItem> getFlightItems() {
        List<FlightItem> result = new ArrayList<>();

        for(TrackNearbyFlight nearbyFlight : getFlights()) {
            FlightItem flightItem = new FlightItem();

            FlightTrackLog trackLog = new FlightTrackLog();
            trackLog.setAircrafticon(nearbyFlight.getAircraftIcon());
            trackLog.setFaFlightID(nearbyFlight.getFaFlightID());
            trackLog.setAircrafticonBaseurl(nearbyFlight.getAircraftIconBaseURL());
            trackLog.setAircrafticonText(nearbyFlight.getAircraftIconText());
            // The flight's own list objects are handed to the track log here; this method makes no
            // copy.
            trackLog.setTrackpoints(nearbyFlight.getTrackpoints());
            trackLog.setWaypoints(nearbyFlight.getWaypoints());
            trackLog.setWeatherCdn(getWeatherCdn());
            trackLog.setTileCdn(getTileCdn());
            trackLog.setAd(getAd());

            // The flight's current state is the only position known, so the track log gets one
            // entry built from its speed, coordinates, heading, altitude and altitude change.
            TrackLogEntry position = new TrackLogEntry();
            position.setGroundspeed(nearbyFlight.getGroundspeed());
            position.setLongitude(nearbyFlight.getLongitude());
            position.setLatitude(nearbyFlight.getLatitude());
            position.setHeading(nearbyFlight.getHeading());
            position.setAltitude(nearbyFlight.getAltitude());
            position.setAltitudeChange(nearbyFlight.getAltitudeChange());

            // Collections.singletonList returns an immutable one-element list, so positions cannot
            // be added to it later; numPositions is set to 1 to agree with it.
            trackLog.setPositions(Collections.singletonList(position));
            trackLog.setNumPositions(1);

            flightItem.setTrackLog(trackLog);
            flightItem.setBlocked(nearbyFlight.isBlocked());
            flightItem.setIcon(nearbyFlight.getIcon());
            flightItem.setType(nearbyFlight.getType());
            flightItem.setIdent(nearbyFlight.getIdent());
            flightItem.setFaFlightID(nearbyFlight.getFaFlightID());
            flightItem.setAircrafttype(nearbyFlight.getAircrafttype());
            // The airline comes from TrackNearbyFlight.getAirline and is null unless the type is
            // "Form_Airline" and the ident is longer than three characters.
            flightItem.setAirline(nearbyFlight.getAirline());
            flightItem.setAltitude(nearbyFlight.getAltitude());
            flightItem.setDestination(nearbyFlight.getDestination());
            flightItem.setOrigin(nearbyFlight.getOrigin());

            // Every item built here gets state code 10 and is marked data-complete, with no
            // per-flight check.
            flightItem.setStateCode(10);
            flightItem.setDataComplete(true);

            result.add(flightItem);
        }

        return result;
    }
}
