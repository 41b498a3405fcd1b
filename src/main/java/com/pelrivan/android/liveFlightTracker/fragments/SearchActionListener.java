/*
 * Turns the keyboard's search or done action, or an Enter key press, in either search field into a
 * click on the owner's search button.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {

	private final FlightNumberSearchFragment owner;

	public SearchActionListener(FlightNumberSearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			// The event is consumed even when the button is disabled, so a disabled search does
			// nothing and the action is not passed on.
			if (owner.mSearchButton.isEnabled()) {
                owner.mSearchButton.performClick();
            }
			return true;
        }

		return false;
	}
}
