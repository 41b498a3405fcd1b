/*
 * Models a list of push channels and their connection state. Jackson fills the "num_channels"
 * count and the "channels" array. The parcel form writes the count and then the list, and each
 * ChannelStatus parcels itself.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ChannelStatusListing implements Parcelable {

	@JsonProperty("num_channels")
	protected int num_channels;

	/**
	 * Starts as an empty list so readTypedList has a list to fill when the CREATOR rebuilds the
	 * object.
	 */
	@JsonProperty("channels")
	protected ArrayList<ChannelStatus> channels = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<ChannelStatus> getChannels() {
		return channels;
	}

	public int getNumChannels() {
		return num_channels;
	}

	public void readFromParcel(Parcel in) {
		// The count is read before the list, mirroring the order in writeToParcel.
		num_channels = (Integer) in.readValue(null);
		in.readTypedList(channels, ChannelStatus.CREATOR);
	}

	public void setNumChannels(int num_channels) {
		this.num_channels = num_channels;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(num_channels);
		out.writeTypedList(channels);
	}

	public static final Parcelable.Creator<ChannelStatusListing> CREATOR = new Parcelable.Creator<ChannelStatusListing>() {
		public ChannelStatusListing createFromParcel(Parcel in) {
			ChannelStatusListing instance = new ChannelStatusListing();
			instance.readFromParcel(in);
			return instance;
		}

		public ChannelStatusListing[] newArray(int size) {
			return new ChannelStatusListing[size];
		}
	};
}
