/*
 * Fills alert rows. getView reuses or inflates a row view and caches its views in a holder kept as
 * the view tag. It then shows the airline icon, a display name, and a route built from origin and
 * destination codes, which are expanded to full airport codes when the airport lookup succeeds.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;

import java.util.ArrayList;

public final class MyAlertsListAdapter extends BaseListAdapter {
    /**
     * Label placed before the origin code when only the origin is known; mDest plays the same part
     * for a lone destination.
     */
    public String mOrig;

    public String mDest;

    public MyAlertsListAdapter(Context context, ArrayList objects) {
        super(context, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyAlertsListAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myalert_wrapper, parent, false);
        }

        if (convertView.getTag() == null) {
            holder = new MyAlertsListAdapter$ViewHolder();

            holder.iconAirline = convertView.findViewById(R.id.icon_airline);
            holder.name = convertView.findViewById(R.id.name);
            holder.route = convertView.findViewById(R.id.route);
            convertView.setTag(holder);
        } else {
            holder = (MyAlertsListAdapter$ViewHolder) convertView.getTag();
        }

        MyAlertItem item = (MyAlertItem) mListItems.get(position);
        holder.iconAirline.setImageResource(item.getAirlineIconResource(mResources));
        // The user-chosen ident wins; the item's own ident is used only when it is empty.
        String name = item.getUserIdent();
        if (TextUtils.isEmpty(name)) {
            name = item.getIdent();
        }

        // For airline items longer than three characters, the first three are taken as an airline
        // code, e.g. "UAL123" gives "UAL" and "123". A found airline yields its name plus " 123";
        // otherwise the raw name is shown.
        if (item.isAirline() && name.length() > 3) {
            String airlineCode = name.substring(0, 3);
            String flightNumber = name.substring(3);

            Airline airline = Airline.retrieveByCode(airlineCode, mResolver);
            if (airline == null) {
                holder.name.setText(name);
            } else {
                holder.name.setText(airline.getName() + " " + flightNumber);
            }
        } else if (TextUtils.isEmpty(name)) {
            // With no name at all the description is used instead, and nothing is set when the
            // description is empty too.
            if (!TextUtils.isEmpty(item.getDescription())) {
                holder.name.setText(item.getDescription());
            }
        } else {
            holder.name.setText(name);
        }

        String orig = item.getOrigin();
        if (!TextUtils.isEmpty(orig)) {
            Airport airport = Airport.retrieveByCode(orig, mResolver);
            if (airport != null) {
                orig = airport.getFullCode();
            }
        }

        String dest = item.getDestination();
        if (!TextUtils.isEmpty(dest)) {
            Airport airport = Airport.retrieveByCode(dest, mResolver);
            if (airport != null) {
                dest = airport.getFullCode();
            }
        }

        StringBuilder route = new StringBuilder();
        // With both ends the route reads "orig → dest"; a single end is prefixed by its label;
        // with neither, the builder stays empty.
        if (!TextUtils.isEmpty(orig) && !TextUtils.isEmpty(dest)) {
            route.append(orig).append(" \u2192 ").append(dest);
        } else if (!TextUtils.isEmpty(orig)) {
            route.append(mOrig).append(" ").append(orig);
        } else if (!TextUtils.isEmpty(dest)) {
            route.append(mDest).append(" ").append(dest);
        }

        if (route.length() == 0) {
            // INVISIBLE rather than GONE keeps the row height the same when there is no route.
            holder.route.setVisibility(View.INVISIBLE);
            return convertView;
        }

        holder.route.setText(route.toString());
        holder.route.setVisibility(View.VISIBLE);
        return convertView;
    }
}
