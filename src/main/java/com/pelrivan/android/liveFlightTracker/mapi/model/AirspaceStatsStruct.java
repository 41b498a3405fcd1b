/*
 * Carries airspace traffic counts that Jackson decodes from "ifrcount", "vfrcount", "totalcount"
 * and "daycount", along with an "ad" string, and passes them between Android components as a
 * Parcelable. writeToParcel and readFromParcel exchange the four counts in one fixed order. The
 * CREATOR fills a fresh instance through readFromParcel.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AirspaceStatsStruct implements Parcelable {
	@JsonProperty("ad")
	protected String ad;

	@JsonProperty("ifrcount")
	protected int ifrcount;

	@JsonProperty("vfrcount")
	protected int vfrcount;

	@JsonProperty("totalcount")
	protected int totalcount;

	@JsonProperty("daycount")
	protected int daycount;

	public int describeContents() {
		return 0;
	}

	public String getAd() {
		return ad;
	}

	public int getDaycount() {
		return daycount;
	}

	public int getIfrcount() {
		return ifrcount;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public int getVfrcount() {
		return vfrcount;
	}

	/**
	 * writeValue boxed each int as an Integer, so these casts match what was written. The values
	 * must be read in the same order writeToParcel uses: ifrcount, vfrcount, totalcount, daycount.
	 */
	public void readFromParcel(Parcel in) {
		ifrcount = (Integer) in.readValue(null);
		vfrcount = (Integer) in.readValue(null);
		totalcount = (Integer) in.readValue(null);
		daycount = (Integer) in.readValue(null);
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setDaycount(int daycount) {
		this.daycount = daycount;
	}

	public void setIfrcount(int ifrcount) {
		this.ifrcount = ifrcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public void setVfrcount(int vfrcount) {
		this.vfrcount = vfrcount;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(ifrcount);
		out.writeValue(vfrcount);
		out.writeValue(totalcount);
		out.writeValue(daycount);
	}

	public static final Parcelable.Creator<AirspaceStatsStruct> CREATOR = new Parcelable.Creator<AirspaceStatsStruct>() {
		public AirspaceStatsStruct createFromParcel(Parcel in) {
			AirspaceStatsStruct instance = new AirspaceStatsStruct();
			instance.readFromParcel(in);
			return instance;
		}

		public AirspaceStatsStruct[] newArray(int size) {
			return new AirspaceStatsStruct[size];
		}
	};
}
