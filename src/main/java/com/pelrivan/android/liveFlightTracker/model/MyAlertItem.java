/*
 * Extends a flight alert entry with a local freshness timestamp and display helpers. The timestamp
 * starts at Long.MAX_VALUE, so a new item does not report expired until invalidate sets it to zero
 * or a parcel supplies another value. When parceled, the timestamp is written after the base
 * fields. The helpers derive an airline icon from the ident, a comma-joined channel list, and an
 * airline flag from the type. clone builds a separate item with each channel cloned.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertEntry;

import java.util.ArrayList;
import java.util.Locale;

public class MyAlertItem extends FlightAlertEntry implements Cloneable {
    public static final String ALERT_EXTRA_KEY = "alert_extra";

    /**
     * Builds an empty item and lets readFromParcel restore the base fields and then the timestamp,
     * in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MyAlertItem> CREATOR = new Parcelable.Creator<MyAlertItem>() {
        @Override
        public MyAlertItem createFromParcel(Parcel in) {
            MyAlertItem alertItem = new MyAlertItem();
            alertItem.readFromParcel(in);
            return alertItem;
        }

        @Override
        public MyAlertItem[] newArray(int size) {
            return new MyAlertItem[size];
        }
    };

    /**
     * Milliseconds compared with the current time by isExpired; Long.MAX_VALUE makes the
     * difference negative, so the item counts as fresh.
     */
    private long mTimestamp;

    public MyAlertItem() {
        super();
        mTimestamp = Long.MAX_VALUE;
    }

    public int getAirlineIconResource(Resources res) {
        // Uses the first 3 characters of ident when the type contains "airline"; a null or shorter
        // ident gets the default icon.
        if (!isAirline() || ident == null || ident.length() < 3) return R.drawable.fwr;

        // Looks up a drawable in this package named after the lowercased three-letter prefix, e.g.
        // ident UAL123 looks for ual; an id of 0 means no such resource, so the default icon is
        // used.
        int id = res.getIdentifier(ident.substring(0, 3).toLowerCase(Locale.US), "drawable", "com.pelrivan.android.liveFlightTracker");
        if (id == 0) return R.drawable.fwr;

        return id;
    }

    public String getChannelList() {
        StringBuilder list = new StringBuilder();
        ArrayList<FlightAlertChannel> channels = getChannels();
        if (channels != null) {
            String chan;
            for (FlightAlertChannel channel : channels) {
                // The separator is added before the name is checked, so channels named A, empty
                // and B give A, , B.
                if (list.length() > 0) list.append(", ");
                chan = channel.getChannelName();
                if (!TextUtils.isEmpty(chan)) list.append(chan);
            }
        }

        return list.toString();
    }

    public void invalidate() {
        // Zero makes the current time minus the timestamp far above 60000, so isExpired turns true
        // at once.
        mTimestamp = 0l;
    }

    public boolean isAirline() {
        return (type == null) ? false : type.toLowerCase(Locale.US).contains("airline");
    }

    public boolean isExpired() {
        // Expired once more than 60000 ms, i.e. 60 seconds, have passed since the timestamp.
        return (System.currentTimeMillis() - mTimestamp) > 60000;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mTimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Must stay after the base fields so readFromParcel reads them back in the same order.
        parcel.writeLong(mTimestamp);
    }

    @Override
    public MyAlertItem clone() {
        // Starts from a fresh item, so null or empty strings keep what a new item holds, and the
        // timestamp stays Long.MAX_VALUE instead of being copied.
        MyAlertItem clone = new MyAlertItem();
        if (!TextUtils.isEmpty(aircrafttype)) clone.aircrafttype = new String(aircrafttype);
        clone.alert_changed = alert_changed;
        clone.alert_created = alert_created;
        clone.alert_id = alert_id;
        clone.date_end = date_end;
        clone.date_start = date_start;
        if (!TextUtils.isEmpty(description)) clone.description = new String(description);
        if (!TextUtils.isEmpty(destination)) clone.destination = new String(destination);
        clone.enabled = enabled;
        if (!TextUtils.isEmpty(faFlightId)) clone.faFlightId = new String(faFlightId);
        if (!TextUtils.isEmpty(ident)) clone.ident = new String(ident);
        if (!TextUtils.isEmpty(origin)) clone.origin = new String(origin);
        if (!TextUtils.isEmpty(type)) clone.type = new String(type);
        if (!TextUtils.isEmpty(user_ident)) clone.user_ident = new String(user_ident);
        if (channels != null) {
            clone.channels = new ArrayList<FlightAlertChannel>();
            for (FlightAlertChannel channel : channels) {
                // The copy gets a new list, and each channel is cloned rather than shared.
                clone.channels.add(channel.clone());
            }
        }

        return clone;
    }
}
