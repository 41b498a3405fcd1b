/*
 * Shows one airport board's flights in a grid, keeps the board across recreation with StateSaver,
 * and filters the flights by a shared preference. onViewCreated restores the board, sets grid
 * spacing, column count, pull-to-refresh and the ad, then builds or refreshes the adapter. The
 * filter flows one way: a menu pick writes "airport_filter", the preference listener reads it into
 * mFilterState, refreshes the menu checks and calls adjustList, which points the adapter at one of
 * its three lists. setBoard and combineBoards replace the board at any time.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.adapters.AirportBoardListAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackAirportStruct;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;
import com.pelrivan.android.liveFlightTracker.util.FlightComparator;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.pelrivan.android.liveFlightTracker.widgets.GridFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A fragment showing the flights of an airport board in a grid.
 */
public class AirportBoardGridFragment extends GridFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Must be non-null by onViewCreated, either set through setBoard beforehand or restored from
     * the saved Bundle, since its ad and flights are read there without a check.
     */
    @State protected TrackAirportStruct mBoard;

    public GridView mGridView;
    public AirportBoardListAdapter mAdapter;
    /**
     * Used as the swipe refresh listener; it is read only in onViewCreated, so it has to be
     * assigned before the view is created for pull-to-refresh to be enabled.
     */
    public AirportDetailPagerFragment mListener;
    public SwipeRefreshLayout mSwipeLayout;
    /**
     * 0 shows all flights, 1 airline flights and 2 GA flights, matching adjustList and the menu
     * items; other values leave the shown list unchanged.
     */
    public int mFilterState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_ad, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Runs before mBoard is read below, so a restored board replaces the field before use.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        Resources resources = getResources();
        int gridGutter = resources.getDimensionPixelSize(R.dimen.std_divider_height);

        ensureGrid();

        mGridView = mGrid;
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(gridGutter);
        mGridView.setHorizontalSpacing(gridGutter);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setHorizontalScrollBarEnabled(false);
        mFilterState = App.sPrefs.getInt("airport_filter", 0);


        mSwipeLayout = rootView.findViewById(R.id.swipeContainer);

        mSwipeLayout.setColorSchemeResources(android.R.color.white);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.accent);

        if (mListener != null) {
            mSwipeLayout.setOnRefreshListener(mListener);
        }

        mSwipeLayout.setEnabled(mListener != null);


        //compute # of grid columns to use based upon dp width
        int widthDp = getActivity().getResources().getConfiguration().screenWidthDp;
        int columns;
        // Strict comparisons: 1000 dp gives 3 columns, exactly 960 dp gives 2, 641 gives 2, and
        // 640 or less gives 1.
        if (widthDp > 960) {
            columns = 3;
        } else if (widthDp > 640) {
            columns = 2;
        } else {
            columns = 1;
        }

        mGridView.setNumColumns(columns);

        //add an ad
        final AdViewLayout adView = rootView.findViewById(R.id.adview);
        adView.setUrlAndStartLoadingAds(mBoard.getAd());


        final float scale = resources.getDisplayMetrics().density;
        // 8 dp converted to pixels and truncated: density 1.5 gives 12 px, density 2.75 gives 22
        // px.
        int dpAsPixels = (int) (scale * 8.0f);

        mGridView.setPadding(0, dpAsPixels, 0, 0);
        // With clipping off, rows scroll through the top padding instead of being cut at its edge.
        mGridView.setClipToPadding(false);

        // When an adapter already exists its lists are reused and only redrawn; otherwise a new
        // one is built from the current board.
        if (mAdapter == null) {
            ArrayList<FlightItem> flights = mBoard.getFlights();
            AirportBoardListAdapter adapter = new AirportBoardListAdapter(getActivity(), Glide.with(this), flights);
            adapter.setBoardItems(flights);
            mAdapter = adapter;
            setListAdapter(adapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Applies the saved filter so the grid starts on the chosen list.
        adjustList();

        // Registered only after the adapter exists, so adjustList called from the listener finds
        // mAdapter; the matching unregister is in onDestroyView.
        App.sPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //compute # of grid columns to use based upon dp width
        int widthDp = newConfig.screenWidthDp;
        int columns;
        if (widthDp > 960) {
            columns = 3;
        } else if (widthDp > 640) {
            columns = 2;
        } else {
            columns = 1;
        }
        mGridView.setNumColumns(columns);
    }

    @Override
    public void onDestroyView() {
        App.sPrefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    public void setBoard(TrackAirportStruct board) {
        mBoard = board;
        // Before an adapter exists the board is only stored for onViewCreated to read; afterwards
        // the adapter is reloaded and the current filter reapplied.
        if (mAdapter != null) {
            mAdapter.setBoardItems(mBoard.getFlights());
            adjustList();
        }
    }

    /**
     * Merges the flights of both boards into one sorted board and shows it.
     *
     * @param mainBoard the board whose ad and time settings are kept
     * @param otherBoard the board whose flights are added
     * @param ascending selects which of the two sort orders is used
     */
    public void combineBoards(TrackAirportStruct mainBoard, TrackAirportStruct otherBoard, boolean ascending) {
        ArrayList<FlightItem> combined = new ArrayList<>();
        combined.addAll(mainBoard.getFlights());
        combined.addAll(otherBoard.getFlights());

        // Collections.sort is stable, so flights that compare equal keep mainBoard's flights ahead
        // of otherBoard's.
        if (ascending)
            Collections.sort(combined, new FlightComparator(12));
        else
            Collections.sort(combined, new FlightComparator(13));

        // Only the flights come from otherBoard; the ad, time and time zone settings and ymAd are
        // all taken from mainBoard.
        TrackAirportStruct airportBoard = new TrackAirportStruct();
        airportBoard.setFlights(combined);
        airportBoard.setAd(mainBoard.getAd());
        airportBoard.setTimeformat(mainBoard.getTimeformat());
        airportBoard.setTimelocal(mainBoard.getTimelocal());
        airportBoard.setTz(mainBoard.getTz());
        airportBoard.setTzdisplay(mainBoard.getTzdisplay());
        airportBoard.setYmAd(mainBoard.getYmAd());

        setBoard(airportBoard);
    }

    @Override
    public void onGridItemClick(GridView gridView, View view, int position, long id) {
        // position indexes mListItems, the currently filtered list, so it matches what the grid
        // shows.
        FlightItem flight = (FlightItem) mAdapter.mListItems.get(position);

        if (flight.isBlocked()) {
            // Blocked flights only get the dialog; no details screen is opened.
            Dialogs.showBlockedDialog(getActivity());

        } else {
            // TextUtils.isEmpty treats null and empty alike, so either case calls invalidate
            // before the flight is sent on.
            if (TextUtils.isEmpty(flight.getInboundFaFlightID())) {
                flight.invalidate();
            }

            Intent details = new Intent(getActivity(), FlightDetailsActivity.class);
            details.putExtra("flight_extra", flight);
            startActivity(details, null);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Runs again after invalidateOptionsMenu; a value outside 0 to 2 checks no item.
        if (mFilterState == 0) {
            menu.findItem(R.id.menu_all_flights).setChecked(true);
        } else if (mFilterState == 1) {
            menu.findItem(R.id.menu_airline_flights).setChecked(true);
        } else if (mFilterState == 2) {
            menu.findItem(R.id.menu_ga_flights).setChecked(true);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each pick only writes the preference; the list changes through
        // onSharedPreferenceChanged, which apply notifies after updating the in-memory values.
        if (item.getItemId() == R.id.menu_all_flights) {
            item.setChecked(true);

            SharedPreferences.Editor editor = App.sPrefs.edit();
            editor.putInt("airport_filter", 0);
            editor.apply();

            return true;
        } else if (item.getItemId() == R.id.menu_airline_flights) {
            item.setChecked(true);

            SharedPreferences.Editor editor = App.sPrefs.edit();
            editor.putInt("airport_filter", 1);
            editor.apply();

            return true;
        } else if (item.getItemId() == R.id.menu_ga_flights) {
            item.setChecked(true);

            SharedPreferences.Editor editor = App.sPrefs.edit();
            editor.putInt("airport_filter", 2);
            editor.apply();

            return true;
        }

        // false lets the activity or other fragments handle items this one does not own.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        // Other keys are ignored, so unrelated preference writes leave the grid alone.
        if (key.equals("airport_filter")) {
            mFilterState = preferences.getInt("airport_filter", 0);

            //force our Activity's ActionBar check menu items to be evaluated
            getActivity().invalidateOptionsMenu();

            adjustList();
        }
    }

    public void adjustList() {

        // Switches which of the adapter's three lists is shown by sharing its reference, not
        // copying it; any other value changes nothing and triggers no redraw.
        int id = mFilterState;
        switch (id) {
            case 0: //All
                mAdapter.mListItems = mAdapter.mAllFlights;
                mAdapter.notifyDataSetChanged();
                break;
            case 1: //Airlines only flights
                mAdapter.mListItems = mAdapter.mAirlineFlights;
                mAdapter.notifyDataSetChanged();
                break;
            case 2: //GA flights
                mAdapter.mListItems = mAdapter.mGaFlights;
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
