/*
 * Extends the alert channel model with a "connected" flag read from JSON, and parcels that flag
 * ahead of the inherited state.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChannelStatus extends FlightAlertChannel {

	@JsonProperty("connected")
	protected boolean connected;

	public boolean isConnected() {
		return connected;
	}

	@Override
	public void readFromParcel(Parcel in) {
		// The flag is read first because writeToParcel writes it before the parent's fields. Only
		// 1 reads as connected; any other int reads as false.
		connected = in.readInt() == 1;
		super.readFromParcel(in);
	}

	@Override
	public void setChannelId(int channel_id) {
		this.channel_id = channel_id;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(connected ? 1 : 0);
		super.writeToParcel(out, flags);
	}

	public static final Parcelable.Creator<ChannelStatus> CREATOR = new Parcelable.Creator<ChannelStatus>() {
		public ChannelStatus createFromParcel(Parcel in) {
			ChannelStatus instance = new ChannelStatus();
			instance.readFromParcel(in);
			return instance;
		}

		public ChannelStatus[] newArray(int size) {
			return new ChannelStatus[size];
		}
	};
}
