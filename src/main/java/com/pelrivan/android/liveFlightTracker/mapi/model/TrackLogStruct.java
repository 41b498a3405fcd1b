/*
 * Carries a track as parsed by Jackson: the ordered position entries, aircraft icon details,
 * waypoints and trackpoints as Float lists, a flight identifier, and time and CDN strings.
 * getLatestPosition and getLatestHeading read the last element of positions. The Parcelable
 * methods copy every field through a Parcel in a fixed order that readFromParcel mirrors.
 * num_positions is stored as received and is never derived from or checked against the size of
 * positions.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TrackLogStruct implements Parcelable {

	@JsonProperty("num_positions")
	protected int num_positions;

	/**
	 * Starts as an empty list so that readFromParcel on a fresh instance has a non-null target for
	 * readTypedList. setPositions can later replace it, including with null.
	 */
	@JsonProperty("positions")
	protected List<TrackLogEntry> positions = new ArrayList<TrackLogEntry>();

	@JsonProperty("aircrafticon")
	protected String aircrafticon;

	@JsonProperty("aircrafticon_baseurl")
	protected String aircrafticon_baseurl;

	@JsonProperty("aircrafticon_text")
	protected String aircrafticon_text;

	@JsonProperty("waypoints")
	protected List<Float> waypoints = new ArrayList<Float>();

	@JsonProperty("trackpoints")
	protected List<Float> trackpoints = new ArrayList<Float>();

	@JsonProperty("faFlightID")
	protected String faFlightID;

	@JsonProperty("ad")
	protected String ad;

	@JsonProperty("timeformat")
	protected String timeformat;

	/**
	 * A String here, while TrackMyAircraftStruct keeps its timelocal as a boolean, so values from
	 * the two types are not interchangeable without conversion.
	 */
	@JsonProperty("timelocal")
	protected String timelocal;

	@JsonProperty("tz")
	protected String tz;

	@JsonProperty("tzdisplay")
	protected String tzdisplay;

	@JsonProperty("weather_cdn")
	protected String weather_cdn;

	@JsonProperty("tile_cdn")
	protected String tile_cdn;

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAd() {
		return ad;
	}

	/**
	 * @return the aircrafticon
	 */
	public String getAircraftIcon() {
		return aircrafticon;
	}

	/**
	 * @return the aircrafticon_baseurl
	 */
	public String getAircraftIconBaseURL() {
		return aircrafticon_baseurl;
	}

	/**
	 * @return the aircrafticon_text
	 */
	public String getAircraftIconText() {
		return aircrafticon_text;
	}

	/**
	 * @return the faFlightID
	 */
	public String getFaFlightID() {
		return faFlightID;
	}

	/**
	 * Returns 0 when there is no latest position, so a 0 result can mean either an empty track or
	 * a last entry whose heading is 0.
	 */
	public int getLatestHeading() {
		TrackLogEntry lTrackLogEntry = getLatestPosition();
		return lTrackLogEntry != null ? lTrackLogEntry.getHeading() : 0;
	}

	/**
	 * Treats the last element as the latest, following the order in which Jackson or readTypedList
	 * filled the list; for example, size 3 returns index 2. A null or empty list gives null rather
	 * than an exception.
	 */
	public TrackLogEntry getLatestPosition() {
		if (positions != null && positions.size() > 0) {
			return positions.get(positions.size() - 1);
		}
		return null;
	}

	public int getNumPositions() {
		return num_positions;
	}

	/**
	 * @return the positions
	 */
	public List<TrackLogEntry> getPositions() {
		return positions;
	}

	/**
	 * @return the tile_cdn
	 */
	public String getTileCdn() {
		return tile_cdn;
	}

	/**
	 * @return the timeformat
	 */
	public String getTimeformat() {
		return timeformat;
	}

	/**
	 * @return the timelocal
	 */
	public String getTimelocal() {
		return timelocal;
	}

	/**
	 * @return the trackpoints
	 */
	public List<Float> getTrackpoints() {
		return trackpoints;
	}

	/**
	 * @return the tz
	 */
	public String getTz() {
		return tz;
	}

	/**
	 * @return the tzdisplay
	 */
	public String getTzdisplay() {
		return tzdisplay;
	}

	/**
	 * @return the waypoints
	 */
	public List<Float> getWaypoints() {
		return waypoints;
	}

	/**
	 * @return the weather_cdn
	 */
	public String getWeatherCdn() {
		return weather_cdn;
	}

	public void readFromParcel(Parcel in) {
		this.num_positions = (Integer) in.readValue(null);
		// Rebuilds each entry written by writeTypedList through TrackLogEntry.CREATOR into the
		// existing positions list.
		in.readTypedList(positions, TrackLogEntry.CREATOR);
		this.aircrafticon = (String) in.readValue(null);
		// These two strings were written with writeString rather than writeValue, so they must be
		// read with readString. Mixing the two calls reads a type tag as data and misaligns every
		// later field.
		this.aircrafticon_baseurl = in.readString();
		this.aircrafticon_text = in.readString();
		// readList adds the boxed Float values written by writeList into the pre-created lists.
		// waypoints must be read before trackpoints to match the write order.
		in.readList(waypoints, null);
		in.readList(trackpoints, null);
		this.faFlightID = (String) in.readValue(null);
		this.ad = (String) in.readValue(null);
		this.timeformat = (String) in.readValue(null);
		this.timelocal = (String) in.readValue(null);
		this.tz = (String) in.readValue(null);
		this.tzdisplay = (String) in.readValue(null);
		this.weather_cdn = (String) in.readValue(null);
		this.tile_cdn = (String) in.readValue(null);
	}

	/**
	 * @param ad
	 *            the ad to set
	 */
	public void setAd(String ad) {
		this.ad = ad;
	}

	/**
	 * @param aircrafticon
	 *            the aircrafticon to set
	 */
	public void setAircrafticon(String aircrafticon) {
		this.aircrafticon = aircrafticon;
	}

	/**
	 * @param aircrafticon_baseurl
	 *            the aircrafticon_baseurl to set
	 */
	public void setAircrafticonBaseurl(String aircrafticon_baseurl) {
		this.aircrafticon_baseurl = aircrafticon_baseurl;
	}

	/**
	 * @param aircrafticon_text
	 *            the aircrafticon_text to set
	 */
	public void setAircrafticonText(String aircrafticon_text) {
		this.aircrafticon_text = aircrafticon_text;
	}

	/**
	 * @param faFlightID
	 *            the faFlightID to set
	 */
	public void setFaFlightID(String faFlightID) {
		this.faFlightID = faFlightID;
	}

	public void setNumPositions(int num_positions) {
		this.num_positions = num_positions;
	}

	/**
	 * @param positions
	 *            the positions to set
	 */
	public void setPositions(List<TrackLogEntry> positions) {
		this.positions = positions;
	}

	/**
	 * @param tile_cdn
	 *            the tile_cdn to set
	 */
	public void setTileCdn(String tile_cdn) {
		this.tile_cdn = tile_cdn;
	}

	/**
	 * @param timeformat
	 *            the timeformat to set
	 */
	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}

	/**
	 * @param timelocal
	 *            the timelocal to set
	 */
	public void setTimelocal(String timelocal) {
		this.timelocal = timelocal;
	}

	/**
	 * @param trackpoints
	 *            the trackpoints to set
	 */
	public void setTrackpoints(List<Float> trackpoints) {
		this.trackpoints = trackpoints;
	}

	/**
	 * @param tz
	 *            the tz to set
	 */
	public void setTz(String tz) {
		this.tz = tz;
	}

	/**
	 * @param tzdisplay
	 *            the tzdisplay to set
	 */
	public void setTzdisplay(String tzdisplay) {
		this.tzdisplay = tzdisplay;
	}

	/**
	 * @param waypoints
	 *            the waypoints to set
	 */
	public void setWaypoints(List<Float> waypoints) {
		this.waypoints = waypoints;
	}

	/**
	 * @param weather_cdn
	 *            the weather_cdn to set
	 */
	public void setWeatherCdn(String weather_cdn) {
		this.weather_cdn = weather_cdn;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of the fields, and the choice of writeValue, writeString, writeTypedList or
		// writeList for each one, must match readFromParcel call for call.
		dest.writeValue(this.num_positions);
		dest.writeTypedList(positions);
		dest.writeValue(this.aircrafticon);
		dest.writeString(this.aircrafticon_baseurl);
		dest.writeString(this.aircrafticon_text);
		dest.writeList(waypoints);
		dest.writeList(trackpoints);
		dest.writeValue(this.faFlightID);
		dest.writeValue(this.ad);
		dest.writeValue(this.timeformat);
		dest.writeValue(this.timelocal);
		dest.writeValue(this.tz);
		dest.writeValue(this.tzdisplay);
		dest.writeValue(this.weather_cdn);
		dest.writeValue(this.tile_cdn);
	}

	public static final Parcelable.Creator<TrackLogStruct> CREATOR = new Parcelable.Creator<TrackLogStruct>() {

		@Override
		public TrackLogStruct createFromParcel(Parcel source) {
			// A fresh instance is used so the list fields start empty before readFromParcel adds
			// the parcelled elements to them.
			TrackLogStruct trackLogStructure = new TrackLogStruct();
			trackLogStructure.readFromParcel(source);
			return trackLogStructure;
		}

		@Override
		public TrackLogStruct[] newArray(int size) {
			return new TrackLogStruct[size];
		}
	};
}
