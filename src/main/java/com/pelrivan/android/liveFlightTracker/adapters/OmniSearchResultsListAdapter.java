/*
 * Shows mixed search results as list rows: airports, flights and other items, each kind with its
 * own icon and detail fields. getView reuses or inflates a row view and keeps its child views in a
 * holder stored as the tag. The Filter returned by getFilter does no matching. It hands back the
 * adapter's current list and, on publish, only calls notifyDataSetChanged, so running the filter
 * just refreshes the list.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.OmniSearchItem;

import java.util.ArrayList;

public final class OmniSearchResultsListAdapter extends BaseListAdapter implements Filterable {
    /**
     * The Filter framework calls performFiltering on a worker thread and publishResults on the UI
     * thread; the constraint is ignored in both.
     */
    public final Filter mFilter = new Filter() {
        // One results object is reused and overwritten on every filter pass.
        private final FilterResults results = new FilterResults();

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // The values field refers to the adapter's own list object, so the count reflects the
            // list as it stands when this runs.
            results.values = mListItems;
            results.count = mListItems.size();
            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public OmniSearchResultsListAdapter(FragmentActivity activity, ArrayList objects) {
        super(activity, objects);
    }

    @Override
    public final Filter getFilter() {
        return mFilter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OmniSearchResultsListAdapter$ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_omni_search_wrapper, parent, false);
        }

        if (convertView.getTag() == null) {
            holder = new OmniSearchResultsListAdapter$ViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.description = convertView.findViewById(R.id.description);
            holder.ident = convertView.findViewById(R.id.ident);
            holder.registration = convertView.findViewById(R.id.registration);
            holder.icao = convertView.findViewById(R.id.icao);
            holder.iata = convertView.findViewById(R.id.iata);
            convertView.setTag(holder);
        } else {
            holder = (OmniSearchResultsListAdapter$ViewHolder) convertView.getTag();
        }

        OmniSearchItem item = (OmniSearchItem) mListItems.get(position);
        // The description is set for every kind. The other text views are shown or hidden per
        // kind, so a reused row does not keep fields from a previous kind.
        holder.description.setText(item.getDescription());
        if (item.isAirport()) {
            // Airports show the place icon and only the ICAO and IATA codes, each one hidden when
            // empty.
            holder.icon.setImageResource(R.drawable.ic_place_black_18dp);
            holder.ident.setVisibility(View.GONE);
            holder.registration.setVisibility(View.GONE);
            String icao = item.getIcao();
            if (TextUtils.isEmpty(icao)) {
                holder.icao.setVisibility(View.GONE);
            } else {
                holder.icao.setText(icao);
                holder.icao.setVisibility(View.VISIBLE);
            }

            String iata = item.getIata();
            if (TextUtils.isEmpty(iata)) {
                holder.iata.setVisibility(View.GONE);
            } else {
                holder.iata.setText(iata);
                holder.iata.setVisibility(View.VISIBLE);
            }
        } else if (item.isFlight()) {
            // Flights show the flight icon with ident and registration, each one hidden when
            // empty.
            holder.icon.setImageResource(R.drawable.ic_flight_black_18dp);
            holder.icao.setVisibility(View.GONE);
            holder.iata.setVisibility(View.GONE);

            String ident = item.getIdent();
            if (TextUtils.isEmpty(ident)) {
                holder.ident.setVisibility(View.GONE);
            } else {
                holder.ident.setText(ident);
                holder.ident.setVisibility(View.VISIBLE);
            }
            String registration = item.getRegistration();
            if (TextUtils.isEmpty(registration)) {
                holder.registration.setVisibility(View.GONE);
            } else {
                holder.registration.setText(registration);
                holder.registration.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other kind clears the icon and hides all four detail views, leaving only the
            // description.
            holder.icon.setImageBitmap(null);
            holder.iata.setVisibility(View.GONE);
            holder.icao.setVisibility(View.GONE);
            holder.ident.setVisibility(View.GONE);
            holder.registration.setVisibility(View.GONE);
        }
        return convertView;
    }
}
