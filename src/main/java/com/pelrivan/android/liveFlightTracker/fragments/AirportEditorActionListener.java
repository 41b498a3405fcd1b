/*
 * Forwards the keyboard's search or done action, or an Enter key-down, from an airport field to
 * the owning RoutesSearchFragment's search button, and clicks the button only when it is enabled.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class AirportEditorActionListener implements TextView.OnEditorActionListener {
    public final RoutesSearchFragment fragment;

    public AirportEditorActionListener(final RoutesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        boolean handled = false;

        // Search, done or the enter key triggers the search button
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (this.fragment.mSearchButton.isEnabled()) {
                this.fragment.mSearchButton.performClick();
            }

            // The action counts as consumed even when the button is disabled, so the keyboard does
            // not go on to its default handling.
            handled = true;
        }

        return handled;
    }
}
