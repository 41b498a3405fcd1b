/*
 * Shows the user's saved airports in a grid. Users can add one through an autocomplete dialog,
 * delete checked ones in action mode, and tap an item to open a details screen. getItems picks the
 * data path: when connected and logged in it runs mAllTask; otherwise it restarts loader 0 on the
 * saved-airports URI, and onLoadFinished hands that cursor to mEachTask. Loader 1 feeds the
 * dialog's dropdown adapter. Hilt injects sessionManager in onAttach through a lazily built
 * component manager.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirportDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.MyAirportsListAdapter;
import com.pelrivan.android.liveFlightTracker.content.Airports;
import com.pelrivan.android.liveFlightTracker.content.MyAirports;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.MyAirport;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public class MyAirportsGridFragment extends BaseMyPelriVanFragment implements GeneratedComponentManager<Object> {

    /**
     * Dropdown adapter for the add-airport dialog, assigned anew each time addItem runs and given
     * loader 1's cursor in onLoadFinished and onLoaderReset.
     */
    public AirportDropdownCursorAdapter mAirportAdapter;

    /**
     * Search text handed to Airports.buildCursorLoader when any loader id other than 0 is created;
     * it starts empty.
     */
    public String mFilter = "";

    public Airport mAirport;
    /**
     * Running details fetch started from onGridItemClick; while it is non-null, taps on incomplete
     * items start nothing new, and onStop hard-cancels it.
     */
    public FlightAlertFragment.SetAlertTask mDetailsTask;

    /**
     * Per-item image size passed to the list adapter, computed once in setGridColumns while still
     * zero.
     */
    public int mBitmapSize;

    /**
     * Context wrapper around the host context, created lazily by initializeComponentContext and
     * returned by getContext.
     */
    public ContextWrapper componentContext;

    /**
     * Read from the host context together with componentContext; when true, getContext returns the
     * wrapper even after the base context is gone.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully built instance.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards inject so sessionManager is fetched at most once, even though both onAttach overloads
     * call it.
     */
    public boolean injected = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The observer watches the saved-airports URI but is registered only later, when
        // onViewCreated creates the adapter.
        this.mObserver = new GridContentObserver(this, MyAirports.CONTENT_URI);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter and observer are set up only on the first view creation, so a recreated view
        // reuses the adapter and the observer is not registered twice.
        if (this.mAdapter == null) {
            this.mAdapter = new MyAirportsListAdapter(getActivity(), this.mItems, this.mBitmapSize);
            setListAdapter(this.mAdapter);
            this.mResolver.registerContentObserver(MyAirports.CONTENT_URI, true, this.mObserver);
        }
    }

    @Override
    public final void getItems() {
        // Offline, nothing is fetched. Logged-in users get a single mAllTask while none is
        // pending; otherwise loader 0 is restarted, but only if the fragment is visible and no
        // per-cursor task exists.
        if (App.sIsConnected) {
            if (this.sessionManager.loggedIn) {
                if (this.mAllTask == null) {
                    this.mAllTask = new MyAlertsGridFragment$GetAlertsTask(this, 5);
                    this.mAllTask.execute(new Void[0]);
                }
            } else if (this.mEachTask == null && isVisible()) {
                LoaderManager.getInstance(this).restartLoader(0, null, this);
            }
        }
    }

	@Override
	public final void addItem() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.add_airport, null);
		TextInputLayout wrapper = layout.findViewById(R.id.airport_wrapper);
		AutoCompleteTextView autoComplete = layout.findViewById(R.id.airport);
		// A threshold of 1 shows suggestions from the first typed character.
		autoComplete.setThreshold(1);
		wrapper.setHint(getString(R.string.prompt_airport_search));
		AutoCompleteTextViewExtensionKt.safeSetMovementMethod(autoComplete);
		HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(autoComplete,
				new UnderlineSpanRemovingTextWatcher());
		autoComplete.setFocusable(true);
		autoComplete.setOnItemClickListener(new MyPelriVanAirportPicker(this, 2));
        autoComplete.setDropDownBackgroundResource(R.drawable.card);
        mAirportAdapter = new AirportDropdownCursorAdapter(getActivity());
        autoComplete.setAdapter(mAirportAdapter);
        // The dialog needs a live activity; without one the views built above are dropped and no
        // dialog appears.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(autoComplete,
                new MyPelriVanAirportPicker(this, 5));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.dialog_add_airport_title);
        builder.setView(layout);
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog alert = builder.create();
        // The positive button and the show event share one listener class, built with the same
        // arguments.
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.menu_add), new MyPelriVanDialogListener(this, alert, 0));
        alert.setOnShowListener(new MyPelriVanDialogListener(this, alert, 0));
        alert.show();
	}

    @Override
    public final void onGridItemClick(GridView gridView, View view, int position, long id) {
        // In action mode a tap goes to the base class for selection instead of opening details.
        if (this.mActionMode != null) {
            super.onGridItemClick(gridView, view, position, id);
            return;
        }

        AirportItem airport = (AirportItem) this.mAdapter.mListItems.get(position);
        // Items that are expired or lack delay, weather or board data are refreshed instead of
        // opened; the tap does nothing more when offline or when a fetch is already running.
        if (airport.isExpired() || airport.getAirportDelay() == null || airport.getAirportWeather() == null || airport.getAirportBoards() == null) {
            if (this.mDetailsTask == null && App.sIsConnected) {
                this.mDetailsTask = new FlightAlertFragment.SetAlertTask(this);
                this.mDetailsTask.execute(new AirportItem[]{airport});
            }
            return;
        }
        Intent intent = new Intent(getActivity(), AirportDetailsActivity.class);
        // The item reaches the details screen through a shared in-memory map under the
        // airport_extra key, not as an intent extra.
        InMemoryCache.extra.put("airport_extra", airport);
        startActivity(intent, null);
    }

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        FragmentActivity activity = getActivity();
        // Without a host activity no loader is created and null is returned.
        if (activity == null) {
            return null;
        }
        switch (id) {
            case 0:
                // Id 0 queries every saved airport with no projection, selection or sort order;
                // any other id builds an airport search filtered by mFilter.
                return new CursorLoader(activity, MyAirports.CONTENT_URI, null, null, null, null);
            default:
                return Airports.buildCursorLoader(getActivity(), this.mFilter);
        }
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A new saved-airports cursor supersedes any per-cursor task still running, which is
        // cancelled without interrupting it.
        if (loader.getId() == 0 && this.mEachTask != null) {
            this.mEachTask.cancel(false);
        }

        switch (loader.getId()) {
            case 0:
                // The cursor goes to a new per-cursor task on the shared thread pool, so it runs
                // alongside other AsyncTasks instead of waiting on the serial executor.
                this.mEachTask = new MyAlertsGridFragment$GetAlertsTask(this, 6);
                this.mEachTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Cursor[]{cursor});
                return;
            case 1:
                // A null or already closed cursor clears the dropdown instead of being swapped in.
                if (cursor == null || cursor.isClosed()) {
                    this.mAirportAdapter.swapCursor(null);
                    return;
                } else {
                    this.mAirportAdapter.swapCursor(cursor);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onLoaderReset(AsyncTaskLoader loader) {
        switch (loader.getId()) {
            case 0:
                // The base class handles saved-airport resets; a search reset only detaches the
                // dropdown cursor.
                super.onLoaderReset(loader);
                return;
            case 1:
                this.mAirportAdapter.swapCursor(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void setGridColumns(Configuration config) {
        super.setGridColumns(config);
        // Set only once, from the larger screen side divided by the column count; for example, 800
        // dp over 4 columns gives 200, kept even if a later configuration changes mNumColumns.
        if (this.mBitmapSize == 0) {
            this.mBitmapSize = Math.max(config.screenWidthDp, config.screenHeightDp) / this.mNumColumns;
        }
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        // A pending details fetch is hard-cancelled before the base onStop runs.
        if (this.mDetailsTask != null) {
            this.mDetailsTask.hardCancel();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        super.onClick(v);
    }

    @Override
    public final void onDestroy() {
        // Unregistering is skipped when either the resolver or the observer is null.
        if (!(this.mResolver == null || this.mObserver == null)) {
            this.mResolver.unregisterContentObserver(this.mObserver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_discard:
                MyAirport airport;
                // The codes array has one slot per checked item; each checked position's code is
                // stored in order and its saved row is removed through the resolver.
                int checkedItemCount = this.mGridView.getCheckedItemCount();
                String[] myAirports = new String[checkedItemCount];
                SparseBooleanArray checked = this.mGridView.getCheckedItemPositions();
                if (checked != null) {
                    int myAirportIndex = 0;
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            // Checked positions index mItems directly, so mItems must still match
                            // the grid order here.
                            String code = ((AirportItem) this.mItems.get(checked.keyAt(i))).getCode();
                            myAirports[myAirportIndex] = code;
                            airport = new MyAirport();
                            airport.setCode(code);
                            airport.remove(this.mResolver, false);
                            myAirportIndex++;
                        }
                    }
                }
                // Looping over a copy lets matching items be removed from mItems without a
                // concurrent modification error; the contains check skips items already removed by
                // an earlier code.
                ArrayList<AirportItem> listCopy = new ArrayList(this.mItems);
                for (AirportItem airportItem : listCopy) {
                    for (int i = 0; i < checkedItemCount; i++) {
                        String code = myAirports[i];
                        if (!(airportItem == null || code == null || TextUtils.isEmpty(code) || !airportItem.getCode().equals(code) || !this.mItems.contains(airportItem))) {
                            this.mItems.remove(airportItem);
                        }
                    }
                }
                // Signed-out, offline or empty selections just reload the items; otherwise a
                // background thread is started with the removed codes.
                if (!this.sessionManager.loggedIn || !App.sIsConnected || checkedItemCount <= 0) {
                    getItems();
                    break;
                } else {
                    new MyPelriVanThread(this, myAirports, 4).start();
                    break;
                }
            default:
                // Any other menu item closes action mode and reports the click as unhandled.
                mode.finish();
                return false;
        }
        mode.finish();
        return true;
    }

    /**
     * String resource shown when the grid holds no saved airports.
     */
    public final int getEmptyListText() {
        return R.string.text_no_my_airports;
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The session manager comes from the singleton component reached through this
            // fragment's generated component.
            this.sessionManager = (SessionManager) ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) (MyAirportsGridFragment_GeneratedInjector) this.generatedComponent()).singletonCImpl.providesSessionManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // A repeat attach is accepted only with the same activity the existing wrapper was built
        // from.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context wrapped by the component manager.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // Once the base context is gone, null is returned unless the fix is disabled, in which
        // case the earlier wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
