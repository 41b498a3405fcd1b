/*
 * Binds airport rows and reuses convert views through a ViewHolder that remembers which
 * AirportItem the row now shows. A plain Airport row gets only its name, city and code. An
 * AirportItem row also gets its delay status and, when the airspace-map preference is on and the
 * device is connected, a map image. When a bind needs a map, it starts a background thread that
 * stores the bitmap on the item, so later binds reuse it. The thread then posts to the main
 * handler, where a check against the holder's airport keeps a recycled row from showing another
 * airport's map.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;

import java.util.ArrayList;

/**
 * Airport cards (saved airports, airport searches, delayed airports): name, city and code, the
 * delay the airport item carries with its reasons, and the airport's map, fetched by a
 * GetDelayThread per row. mBitmapSize is the size of the card's map picture.
 */
public final class MyAirportsListAdapter extends BaseListAdapter {
    public final int mBitmapSize;

    public MyAirportsListAdapter(Context context, ArrayList listItems, int bitmapSize) {
        super(context, listItems);
        mBitmapSize = bitmapSize;
    }

    /** A row's views, the airport it shows and the thread fetching that airport's map. */
    public static final class ViewHolder {
        public TextView name, city, code, delay, reasons;
        public ImageView iconDelay, map;
        public AirportItem airport;
        public GetDelayThread task;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_airport, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.airport_name);
            holder.city = convertView.findViewById(R.id.city);
            holder.code = convertView.findViewById(R.id.code);
            holder.iconDelay = convertView.findViewById(R.id.icon_delay);
            holder.delay = convertView.findViewById(R.id.status);
            holder.reasons = convertView.findViewById(R.id.reasons);
            holder.map = convertView.findViewById(R.id.map);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast is to Airport, so the list may mix plain airports with AirportItem entries.
        Airport airport = (Airport) mListItems.get(position);
        // A saved search holds only the airport's id until it is read from the database.
        if (airport.getCode() == null) {
            airport.retrieve(mResolver);
        }
        holder.name.setText(airport.getName());
        holder.city.setText(airport.getCityState());
        holder.code.setText(airport.getCode());

        // For a plain Airport, holder.airport becomes null, which also makes any map thread still
        // running for this row discard its result.
        AirportItem item = airport instanceof AirportItem ? (AirportItem) airport : null;
        holder.airport = item;
        AirportDelayEntry delay = item == null ? null : item.getAirportDelay();
        // Only a fetched delay is shown; an airport with none shows no status.
        holder.iconDelay.setVisibility(delay == null ? View.GONE : View.VISIBLE);
        if (delay != null) {
            holder.iconDelay.setImageResource(item.getDelayIconResource());
            // MULTIPLY tints the icon by the status color while keeping its transparent pixels
            // transparent.
            holder.iconDelay.setColorFilter(mContext.getColor(item.getStatusColorResource()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        holder.delay.setText(delayText(delay));
        holder.reasons.setText(delay == null ? null : TextUtils.join("\n", delay.getReasons()));

        // The stored preference wins; the resource default applies only while the user has never
        // set it. Because the check needs an item, showMap is never true for a plain Airport.
        boolean showMap = item != null && App.sPrefs.getBoolean("pref_show_airport_airspace_maps",
                mResources.getBoolean(R.bool.show_airport_airspace_maps));
        holder.map.setVisibility(showMap ? View.VISIBLE : View.GONE);
        // The bitmap, or null, is set on every bind, so a recycled row drops the map of the
        // airport it showed before.
        holder.map.setImageBitmap(item == null ? null : item.getMap());
        // One map fetch at a time per row for the airport it shows; a fetched map is kept on the item.
        if (showMap && item.getMap() == null && (holder.task == null || holder.task.mAirport != item) && App.sIsConnected) {
            holder.task = new GetDelayThread(holder, item);
            holder.task.start();
        }
        return convertView;
    }

    /**
     * "Delayed 1 hour, 31 minutes" for 5430 s (no time for a minute or less), "On time" for the
     * "ontime" category, nothing without a delay.
     */
    private String delayText(AirportDelayEntry delay) {
        if (delay == null) {
            return null;
        }
        // An empty or missing category counts as on time whatever the delay seconds say.
        if (TextUtils.isEmpty(delay.getCategory()) || delay.getCategory().equalsIgnoreCase("ontime")) {
            return mResources.getString(R.string.text_on_time);
        }
        StringBuilder builder = new StringBuilder(mResources.getString(R.string.text_delayed));
        // At 60 s or less, hours and minutes both stay 0 and the text is just the delayed label.
        // At 90 s there are 0 hours and round(1.5) = 2 minutes, giving the delayed label plus "2
        // minutes".
        int hours = delay.getDelaySecs() > 60 ? delay.getDelaySecs() / 3600 : 0;
        int minutes = delay.getDelaySecs() > 60 ? Math.round((delay.getDelaySecs() % 3600F) / 60F) : 0;
        if (hours > 0) {
            builder.append(" ").append(mResources.getQuantityString(R.plurals.hours, hours, hours));
        }
        if (minutes > 0) {
            builder.append(hours > 0 ? ", " : " ").append(mResources.getQuantityString(R.plurals.minutes, minutes, minutes));
        }
        return builder.toString();
    }

    /**
     * Fetches the airport's map off the main thread, keeps it on the item and shows it in the row
     * if the row still shows that airport.
     */
    public final class GetDelayThread extends Thread {
        public final ViewHolder mHolder;
        public final AirportItem mAirport;

        public GetDelayThread(ViewHolder holder, AirportItem airport) {
            mHolder = holder;
            mAirport = airport;
        }

        @Override
        public void run() {
            // On any failure map stays null, and that null is still stored and posted. The row
            // then shows no map, and a later bind may start a new fetch.
            Bitmap map = null;
            try {
                // The zoom is the inverse of the screen density, as for the airport widget.
                map = PelriVanApi.getNearbyMapForAirport(mAirport.getLatitude(), mAirport.getLongitude(),
                        mBitmapSize, mBitmapSize, 1 / mResources.getDisplayMetrics().density, mAirport.getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAirport.setMap(map);
            final Bitmap bitmap = map;
            App.sHandler.post(() -> {
                // The task is cleared only while it is still this thread, so a newer fetch is
                // never forgotten. The reference comparison of airports keeps a row that now shows
                // another airport from receiving this map.
                if (mHolder.task == this) {
                    mHolder.task = null;
                }
                if (mHolder.airport == mAirport) {
                    mHolder.map.setImageBitmap(bitmap);
                }
            });
        }
    }
}
