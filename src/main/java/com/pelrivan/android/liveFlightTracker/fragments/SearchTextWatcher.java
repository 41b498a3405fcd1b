/*
 * Updates search state on a FlightNumberSearchFragment or an OmniSearchFragment after each text
 * edit, choosing its branch by kind. Each branch re-evaluates the search button, except when valid
 * omni terms change only in case.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.loader.app.LoaderManager;

final class SearchTextWatcher implements TextWatcher {

	private final FlightNumberSearchFragment owner;
    private final int kind;
	/**
	 * Set only by the omni constructor; the kind 0 and kind 1 branches never read it.
	 */
	private OmniSearchFragment fragment;

	public SearchTextWatcher(FlightNumberSearchFragment owner, int kind) {
		this.owner = owner;
        this.kind = kind;
	}

	// Kind 6: the omni search terms field.
	public SearchTextWatcher(OmniSearchFragment fragment) {
		this(null, 6);
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Kind 0 is the airline picker, kind 1 the flight number field and kind 6 the omni search.
		if (kind == 0) {
			// airline picker: refilter the dropdown and drop the current selection
			String filter = s.toString().trim();
			owner.mFilter = filter;
			owner.mAirline = null;
			owner.mAirlineId = null;
			// An empty filter does not restart the airline loader.
			if (!TextUtils.isEmpty(filter)) {
				LoaderManager.getInstance(owner).restartLoader(1, null, owner);
			}
			owner.setSearchEnabled();
			return;
		}
		if (kind == 6) {
			String terms = fragment.mSearchTermsView.getText().toString().trim();
			// Terms need at least two characters after trimming; e.g. "a" clears mSearchTerms,
			// while "ab" then "AB" keeps "ab" and skips setSearchEnabled, because the comparison
			// ignores case.
			if (!TextUtils.isEmpty(terms) && terms.length() >= 2) {
				if (!terms.equalsIgnoreCase(fragment.mSearchTerms)) {
					fragment.mSearchTerms = terms;
					fragment.setSearchEnabled();
				}
			} else {
				fragment.mSearchTerms = null;
				fragment.setSearchEnabled();
			}
			return;
		}
		// Any kind other than 0 and 6 is handled as the flight number field.
		owner.mFlightNumber = owner.mFlightNumberView.getText().toString().trim();
		owner.setSearchEnabled();

	}
}
