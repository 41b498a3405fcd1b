/*
 * Holds one position report of a track. Jackson fills the fields from the JSON keys named in the
 * @JsonProperty annotations, and the Parcelable methods copy the same twelve fields through a
 * Parcel so an entry can be passed between Android components. writeToParcel and readFromParcel
 * must handle the fields in the same order. CREATOR builds an empty entry and lets readFromParcel
 * fill it. isProjected is the only method that derives a value; the rest are plain accessors.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackLogEntry implements Parcelable {

	@JsonProperty("timestamp")
	protected Timestamp timestamp;

	@JsonProperty("latitude")
	protected float latitude;

	@JsonProperty("longitude")
	protected float longitude;

	@JsonProperty("groundspeed")
	protected int groundspeed;

	@JsonProperty("altitude")
	protected int altitude;

	@JsonProperty("altitudeStatus")
	protected String altitudeStatus;

	@JsonProperty("updateType")
	protected String updateType;

	@JsonProperty("altitudeChange")
	protected String altitudeChange;

	@JsonProperty("heading")
	protected int heading;

	@JsonProperty("direction")
	protected String direction;

	@JsonProperty("fpm")
	protected int fpm;

	@JsonProperty("facilityName")
	protected String facilityName;

	/**
	 * Returns 0, which declares no special objects such as file descriptors in the flattened form.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public int getAltitude() {
		return altitude;
	}

	public String getAltitudeChange() {
		return altitudeChange;
	}

	public String getAltitudeStatus() {
		return altitudeStatus;
	}

	/**
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}

	public String getFacilityName() {
		return facilityName;
	}

	/**
	 * @return the fpm
	 */
	public int getFpm() {
		return fpm;
	}

	public int getGroundspeed() {
		return groundspeed;
	}

	/**
	 * @return the heading
	 */
	public int getHeading() {
		return heading;
	}

	/**
	 * @return the latitude
	 */
	public float getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public float getLongitude() {
		return longitude;
	}

	/**
	 * @return the timestamp
	 */
	public Timestamp getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the updateType
	 */
	public String getUpdateType() {
		return updateType;
	}

	/**
	 * @return whether the updateType marks a projected position
	 */
	public boolean isProjected() {
		// True only for the exact, case-sensitive codes "TP" or "P". A null updateType gives false
		// because the string literals are the receivers of equals, so no null check is needed.
		return ("TP".equals(updateType) || "P".equals(updateType));
	}

	public void readFromParcel(Parcel in) {
		// Timestamp is this app's own type, so its class loader is passed to let the Parcel
		// rebuild the object. The remaining reads pass null, the default loader, which is enough
		// for boxed numbers and strings.
		this.timestamp = (Timestamp) in.readValue(Timestamp.class.getClassLoader());
		// writeValue stored each primitive as a boxed Float or Integer, so these casts unbox the
		// values back. Reading out of order would hand a String to an Integer cast and throw
		// ClassCastException.
		this.latitude = (Float) in.readValue(null);
		this.longitude = (Float) in.readValue(null);
		this.groundspeed = (Integer) in.readValue(null);
		this.altitude = (Integer) in.readValue(null);
		this.altitudeStatus = (String) in.readValue(null);
		this.updateType = (String) in.readValue(null);
		this.altitudeChange = (String) in.readValue(null);
		this.heading = (Integer) in.readValue(null);
		this.direction = (String) in.readValue(null);
		this.fpm = (Integer) in.readValue(null);
		this.facilityName = (String) in.readValue(null);
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public void setAltitudeChange(String altitudeChange) {
		this.altitudeChange = altitudeChange;
	}

	public void setAltitudeStatus(String altitudeStatus) {
		this.altitudeStatus = altitudeStatus;
	}

	/**
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	/**
	 * @param fpm
	 *            the fpm to set
	 */
	public void setFpm(int fpm) {
		this.fpm = fpm;
	}

	public void setGroundspeed(int groundspeed) {
		this.groundspeed = groundspeed;
	}

	/**
	 * @param heading
	 *            the heading to set
	 */
	public void setHeading(int heading) {
		this.heading = heading;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param updateType
	 *            the updateType to set
	 */
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in readFromParcel. Inserting or swapping a field
		// on one side only shifts every later value; for example, swapping the latitude and
		// longitude writes would silently swap the coordinates on the reading side.
		dest.writeValue(timestamp);
		dest.writeValue(this.latitude);
		dest.writeValue(this.longitude);
		dest.writeValue(this.groundspeed);
		dest.writeValue(this.altitude);
		dest.writeValue(this.altitudeStatus);
		dest.writeValue(this.updateType);
		dest.writeValue(this.altitudeChange);
		dest.writeValue(this.heading);
		dest.writeValue(this.direction);
		dest.writeValue(this.fpm);
		dest.writeValue(this.facilityName);
	}

	public static final Parcelable.Creator<TrackLogEntry> CREATOR = new Parcelable.Creator<TrackLogEntry>() {

		@Override
		public TrackLogEntry createFromParcel(Parcel source) {
			// Android calls this when unparcelling. The no-argument entry starts with default
			// values, which readFromParcel then overwrites in full.
			TrackLogEntry trackLogEntry = new TrackLogEntry();
			trackLogEntry.readFromParcel(source);
			return trackLogEntry;
		}

		@Override
		public TrackLogEntry[] newArray(int size) {
			// Lets the Parcel machinery allocate typed arrays of entries.
			return new TrackLogEntry[size];
		}
	};
}
