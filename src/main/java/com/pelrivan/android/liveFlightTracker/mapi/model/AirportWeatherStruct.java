/*
 * Holds one airport weather report that Jackson maps from JSON keys such as "temp_air" or
 * "wind_speed_gust", and passes it between Android components as a Parcelable. The numeric fields
 * use boxed Integer and Float, so a report that lacks a key keeps null there instead of zero.
 * writeToParcel and readFromParcel walk the fields in one shared order that differs from the
 * declaration order. The CREATOR builds an empty instance and lets readFromParcel fill it, so the
 * two methods must stay in step.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AirportWeatherStruct implements Parcelable {

	@JsonProperty("airport")
	protected String airport;

	@JsonProperty("cloud_friendly")
	private String cloud_friendly;

	/**
	 * Boxed so that a report without this key stays null and is not read as an altitude of zero.
	 */
	@JsonProperty("cloud_altitude")
	private Integer cloud_altitude;

	@JsonProperty("cloud_type")
	private String cloud_type;

	@JsonProperty("conditions")
	protected String conditions;

	@JsonProperty("icon")
	protected String icon;

	@JsonProperty("pressure")
	private Float pressure;

	@JsonProperty("raw_data")
	private String raw_data;

	@JsonProperty("temp_air")
	private Integer temp_air;

	@JsonProperty("temp_dewpoint")
	private Integer temp_dewpoint;

	@JsonProperty("temp_relhum")
	private Integer temp_relhum;

	@JsonProperty("temp_perceived")
	private Integer temp_perceived;

	@JsonProperty("time")
	protected Integer time;

	@JsonProperty("visibility")
	protected Float visibility;

	@JsonProperty("wind_direction")
	private Integer wind_direction;

	@JsonProperty("wind_friendly")
	private String wind_friendly;

	@JsonProperty("wind_speed")
	private Integer wind_speed;

	@JsonProperty("wind_speed_gust")
	private Integer wind_speed_gust;

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getAirport() {
		return airport;
	}

	public Integer getCloudAltitude() {
		return cloud_altitude;
	}

	public String getCloudFriendly() {
		return cloud_friendly;
	}

	public String getCloudType() {
		return cloud_type;
	}

	public String getConditions() {
		return conditions;
	}

	public String getIcon() {
		return icon;
	}

	public Float getPressure() {
		return pressure;
	}

	public String getRawData() {
		return raw_data;
	}

	public Integer getTempAir() {
		return temp_air;
	}

	public Integer getTempDewpoint() {
		return temp_dewpoint;
	}

	public Integer getTempPerceived() {
		return temp_perceived;
	}

	public Integer getTempRelhum() {
		return temp_relhum;
	}

	public Integer getTime() {
		return time;
	}

	public Float getVisibility() {
		return visibility;
	}

	public Integer getWindDirection() {
		return wind_direction;
	}

	public String getWindFriendly() {
		return wind_friendly;
	}

	public Integer getWindSpeed() {
		return wind_speed;
	}
	
	public Integer getWindSpeedGust() {
		return wind_speed_gust;
	}

	/**
	 * Reads values back in exactly the order writeToParcel wrote them: airport, time, then the
	 * cloud fields, and so on to icon. Parcel.readValue relies on the type tag that writeValue
	 * stored, so a null field comes back as null. Each cast must match the boxed type written in
	 * that slot, so reordering either method shifts later values into the wrong fields and can
	 * fail a cast with a ClassCastException.
	 */
	public void readFromParcel(Parcel in) {
		airport = (String) in.readValue(getClass().getClassLoader());
		time = (Integer) in.readValue(getClass().getClassLoader());
		cloud_friendly = (String) in.readValue(getClass().getClassLoader());
		cloud_altitude = (Integer) in.readValue(getClass().getClassLoader());
		cloud_type = (String) in.readValue(getClass().getClassLoader());
		conditions = (String) in.readValue(getClass().getClassLoader());
		pressure = (Float) in.readValue(getClass().getClassLoader());
		temp_air = (Integer) in.readValue(getClass().getClassLoader());
		temp_dewpoint = (Integer) in.readValue(getClass().getClassLoader());
		temp_relhum = (Integer) in.readValue(getClass().getClassLoader());
		visibility = (Float) in.readValue(getClass().getClassLoader());
		wind_friendly = (String) in.readValue(getClass().getClassLoader());
		wind_direction = (Integer) in.readValue(getClass().getClassLoader());
		wind_speed = (Integer) in.readValue(getClass().getClassLoader());
		wind_speed_gust = (Integer) in.readValue(getClass().getClassLoader());
		raw_data = (String) in.readValue(getClass().getClassLoader());
		icon = (String) in.readValue(getClass().getClassLoader());

	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	/**
	 * Takes a primitive int that is autoboxed, so this setter can store a value but never put back
	 * null.
	 */
	public void setCloudAltitude(int cloud_altitude) {
		this.cloud_altitude = cloud_altitude;
	}

	public void setCloudFriendly(String cloud_friendly) {
		this.cloud_friendly = cloud_friendly;
	}

	public void setCloudType(String cloud_type) {
		this.cloud_type = cloud_type;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public void setRawData(String raw_data) {
		this.raw_data = raw_data;
	}

	public void setTempAir(int temp_air) {
		this.temp_air = temp_air;
	}

	public void setTempDewpoint(int temp_dewpoint) {
		this.temp_dewpoint = temp_dewpoint;
	}

	public void setTempRelhum(int temp_relhum) {
		this.temp_relhum = temp_relhum;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setVisibility(float visibility) {
		this.visibility = visibility;
	}

	public void setWindDirection(int wind_direction) {
		this.wind_direction = wind_direction;
	}

	public void setWindFriendly(String wind_friendly) {
		this.wind_friendly = wind_friendly;
	}

	public void setWindSpeed(int wind_speed) {
		this.wind_speed = wind_speed;
	}
	
	public void setWindSpeedGust(int wind_speed_gust) {
		this.wind_speed_gust = wind_speed_gust;
	}

	/**
	 * Uses writeValue rather than typed writers so each value carries a type tag and nulls survive
	 * the round trip; flags are ignored. This order is the contract that readFromParcel depends
	 * on.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(airport);
		out.writeValue(time);
		out.writeValue(cloud_friendly);
		out.writeValue(cloud_altitude);
		out.writeValue(cloud_type);
		out.writeValue(conditions);
		out.writeValue(pressure);
		out.writeValue(temp_air);
		out.writeValue(temp_dewpoint);
		out.writeValue(temp_relhum);
		out.writeValue(visibility);
		out.writeValue(wind_friendly);
		out.writeValue(wind_direction);
		out.writeValue(wind_speed);
		out.writeValue(wind_speed_gust);
		out.writeValue(raw_data);
		out.writeValue(icon);
	}

	/**
	 * Creates an empty instance with the no-argument constructor and fills it from the parcel, so
	 * the class must keep that constructor.
	 */
	public static final Parcelable.Creator<AirportWeatherStruct> CREATOR = new Parcelable.Creator<AirportWeatherStruct>() {
		public AirportWeatherStruct createFromParcel(Parcel in) {
			AirportWeatherStruct instance = new AirportWeatherStruct();
			instance.readFromParcel(in);
			return instance;
		}

		public AirportWeatherStruct[] newArray(int size) {
			return new AirportWeatherStruct[size];
		}
	};
}
