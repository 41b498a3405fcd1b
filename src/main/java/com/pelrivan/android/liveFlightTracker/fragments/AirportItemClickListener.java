/*
 * Handles a pick from an airport autocomplete dropdown. It loads the chosen airport by row id
 * through the fragment's content resolver and stores it as the origin or the destination. It then
 * re-checks whether search is allowed and hides the soft keyboard for the picker that was used.
 * One class serves both pickers, and pickerIndex tells them apart.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.pelrivan.android.liveFlightTracker.model.Airport;

public final class AirportItemClickListener implements AdapterView.OnItemClickListener {
    // 0 = origin picker, anything else = destination picker
    public final int pickerIndex;
    public final RoutesSearchFragment fragment;

    public AirportItemClickListener(final RoutesSearchFragment routesSearchFragment, final int pickerIndex) {
        this.pickerIndex = pickerIndex;
        this.fragment = routesSearchFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        switch (this.pickerIndex) {
            case 0: {
                // The id is the dropdown adapter's row id, not the list position, so the lookup
                // does not depend on where the row appears in the list.
                this.fragment.mOrigAirport = Airport.retrieveById(id, this.fragment.mResolver);
                this.fragment.setSearchEnabled();
                this.fragment.mImm.hideSoftInputFromWindow(this.fragment.mOrigAirportPicker.getWindowToken(), 0);
                return;
            }
            default: {
                this.fragment.mDestAirport = Airport.retrieveById(id, this.fragment.mResolver);
                this.fragment.setSearchEnabled();
                this.fragment.mImm.hideSoftInputFromWindow(this.fragment.mDestAirportPicker.getWindowToken(), 0);
                return;
            }
        }
    }
}
