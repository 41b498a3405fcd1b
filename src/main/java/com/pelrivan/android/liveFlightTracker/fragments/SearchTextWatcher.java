package com.pelrivan.android.liveFlightTracker.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.loader.app.LoaderManager;

final class SearchTextWatcher implements TextWatcher {

	private final FlightNumberSearchFragment owner;
    private final int kind;

	public SearchTextWatcher(FlightNumberSearchFragment owner, int kind) {
		this.owner = owner;
        this.kind = kind;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Kind 0 is the airline picker and kind 1 is the flight number field.
		if (kind == 0) {
			// airline picker: refilter the dropdown and drop the current selection
			String filter = s.toString().trim();
			owner.mFilter = filter;
			// Typing in the picker makes the previous selection invalid, so a new dropdown pick is
			// needed before searching.
			owner.mAirline = null;
			owner.mAirlineId = null;
			// An empty filter does not restart the loader, so the dropdown keeps its last results.
			if (!TextUtils.isEmpty(filter)) {
				LoaderManager.getInstance(owner).restartLoader(1, null, owner);
			}
			owner.setSearchEnabled();
			return;
		}
		owner.mFlightNumber = owner.mFlightNumberView.getText().toString().trim();
		owner.setSearchEnabled();

	}
}
