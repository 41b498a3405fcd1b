/*
 * Copies the search terms when it is built, so later edits to mSearchTerms don't change this
 * search. The interrupt flag is checked twice: after the request and again inside the posted
 * block. An interrupt that lands between posting and running therefore still suppresses the
 * results.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.model.OmniSearchItem;

import java.util.ArrayList;

/**
 * Runs one omni search for the fragment's current terms and shows the results in its dropdown;
 * an interrupted search (a newer one started) shows nothing.
 */
public final class SearchThread extends Thread {
    private final OmniSearchFragment fragment;
    private final String terms;

    public SearchThread(OmniSearchFragment fragment) {
        this.fragment = fragment;
        this.terms = fragment.mSearchTerms;
    }

    @Override
    public void run() {
        ArrayList<OmniSearchItem> results;
        try {
            // A failed request returns without touching the list, so the dropdown keeps the
            // previous results.
            results = PelriVanApi.omniSearch(terms);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (isInterrupted()) {
            return;
        }
        App.sHandler.post(new Runnable() {
            @Override
            public void run() {
                // The anonymous Runnable has no isInterrupted, so this call reads SearchThread's
                // own flag from the main thread.
                if (isInterrupted() || fragment.getView() == null) {
                    return;
                }
                // The contents are replaced in place; mSearchItems keeps the same list
                // instance.
                fragment.mSearchItems.clear();
                // An empty reply leaves the list empty and skips showDropDown below.
                fragment.mSearchItems.addAll(results);
                fragment.mSearchResultsAdapter.notifyDataSetChanged();
                // The drop-down opens only when there are results, the first pager page is
                // current and the fragment is visible.
                if (fragment.mSearchItems.size() > 0 && SearchPagerFragment.sCurrentPage == 0 && fragment.isVisible()) {
                    fragment.mSearchTermsView.showDropDown();
                }
            }
        });
    }
}
