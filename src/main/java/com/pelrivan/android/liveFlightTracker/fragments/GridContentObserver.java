/*
 * Forwards content-change notifications to the grid fragment's getItems, running on App.sHandler.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.database.ContentObserver;
import android.net.Uri;

import com.pelrivan.android.liveFlightTracker.App;

/**
 * Reloads a grid's items when the content under the watched URI changes.
 */
public final class GridContentObserver extends ContentObserver {
    private final BaseMultiChoiceGridFragment fragment;
    public final Uri uri;

    public GridContentObserver(BaseMultiChoiceGridFragment fragment, Uri uri) {
        super(App.sHandler);
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Changes that arrive while the fragment is not added are dropped rather than reloading
        // into a fragment without a host.
        if (fragment.isAdded()) {
            fragment.getItems();
        }
    }
}
