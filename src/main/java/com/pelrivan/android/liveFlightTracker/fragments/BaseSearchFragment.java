/*
 * Base for a grid fragment that runs a search through a loader and shows the results, with a swipe
 * spinner and an ad view driven by a stored ad URL. Each start calls getItems, which shows the
 * spinner and restarts loader 0; showList hides the spinner a second after results are shown. The
 * ad URL is restored in onViewCreated, from saved state first and preferences second. It is
 * written back to saved state in onSaveInstanceState and to preferences in onDestroy.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.List;

public abstract class BaseSearchFragment
        extends BaseMultiChoiceGridFragment
        implements View.OnClickListener {

    public Button mSearchButton;
    /**
     * Stored under a preferences key of the concrete class's simple name plus "_adurl", so each
     * subclass keeps its own URL; when null or empty, nothing is saved.
     */
    public String mAdUrl;

    public InputMethodManager mImm;

    @Override
    public void getItems() {
        mSwipeLayout.setRefreshing(true);
        // Restarting rather than initialising loader 0 discards earlier results, so each call runs
        // a fresh load with this fragment as the callbacks.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        final MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_context_discard_only, menu);

        // store action mode reference
        mActionMode = mode;

        // share the action mode with the main activity
        ((MainActivity) getActivity()).mActionMode = mActionMode;
        return true;
    }

    @Override
    public void onDestroy() {
        // store ad url in shared prefs
        if (!TextUtils.isEmpty(mAdUrl)) {
            SharedPreferences.Editor ed = App.sPrefs.edit();
            ed.putString(getClass().getSimpleName() + "_adurl", mAdUrl);
            // commit writes synchronously, so the URL is stored before destruction continues.
            ed.commit();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(mAdUrl)) {
            outState.putString("adurl", mAdUrl);
        }
    }

    @Override
    public void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();
        getItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved instance state wins over preferences, for example after a rotation; a missing
        // preference gives null.
        if (savedInstanceState != null && savedInstanceState.containsKey("adurl")) {
            mAdUrl = savedInstanceState.getString("adurl", null);
        } else {
            mAdUrl = App.sPrefs.getString(getClass().getSimpleName() + "_adurl", null);
        }

        mSwipeLayout.setEnabled(true);

        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mSearchButton = view.findViewById(R.id.search_button);
        mSearchButton.setOnClickListener(this);
        // Enabling the search button is left to the subclass; ads then start with the restored
        // URL, which may be null.
        setSearchEnabled();
        mAdViewLayout.setUrlAndStartLoadingAds(mAdUrl);
    }

    @Override
    public final void showList(List list, int emptyTextId) {
        super.showList(list, emptyTextId);
        // The 1000 ms delay keeps the refresh spinner visible for a second after the list appears.
        mSwipeLayout.postDelayed(() -> mSwipeLayout.setRefreshing(false), 1000);
    }

    public abstract void setSearchEnabled();
}
