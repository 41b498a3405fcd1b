package com.pelrivan.android.liveFlightTracker.fragments;

import android.database.ContentObserver;
import android.net.Uri;

import com.pelrivan.android.liveFlightTracker.App;

/**
 * Reloads a grid when the content it shows changes in the local database.
 */
public final class GridContentObserver extends ContentObserver {
    public final BaseMultiChoiceGridFragment fragment;
    public final Uri uri;

    public GridContentObserver(BaseMultiChoiceGridFragment fragment, Uri uri) {
        super(App.sHandler);
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (fragment.isAdded()) {
            fragment.getItems();
        }
    }
}
