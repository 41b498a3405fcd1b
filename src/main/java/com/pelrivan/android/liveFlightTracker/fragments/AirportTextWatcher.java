/*
 * Reacts to edits in an airport picker. The trimmed text becomes the fragment's shared mFilter,
 * and any airport already chosen for that picker is cleared. The airport loader, id 1, is
 * restarted so the dropdown shows matching rows, and then the search button is re-checked. Both
 * pickers write the same mFilter, so the field edited last decides what the loader queries.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.loader.app.LoaderManager;

public final class AirportTextWatcher implements TextWatcher {
    // 0 = origin picker, anything else = destination picker
    public final int pickerIndex;
    public final RoutesSearchFragment fragment;

    public AirportTextWatcher(final RoutesSearchFragment fragment, final int pickerIndex) {
        this.pickerIndex = pickerIndex;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        final String string;
        switch (this.pickerIndex) {
            case 0: {
                string = editable.toString().trim();
                this.fragment.mFilter = string;
                // Typing throws away the earlier pick, so this side stays unset until a dropdown
                // pick sets it again.
                this.fragment.mOrigAirport = null;
                if (!TextUtils.isEmpty(string)) {
                    LoaderManager.getInstance(this.fragment).restartLoader(1, null, this.fragment);
                }
                this.fragment.setSearchEnabled();
                return;
            }
            default: {
                string = editable.toString().trim();
                this.fragment.mFilter = string;
                this.fragment.mDestAirport = null;
                // Unlike the origin branch, the destination branch restarts the loader even when
                // the trimmed text is empty.
                LoaderManager.getInstance(this.fragment).restartLoader(1, null, this.fragment);
                this.fragment.setSearchEnabled();
                return;
            }
        }
    }
}
