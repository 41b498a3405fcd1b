/*
 * Lists the user's tracked aircraft in a multi-choice grid and lets them be added and removed.
 * getItems picks the source. For a signed-in user it runs a MyAlertsGridFragment$GetAlertsTask of
 * kind 2; otherwise it restarts loader 0, whose cursor goes to a kind 3 task. Removal deletes
 * local rows for signed-out users, or hands the idents to MyPelriVanThread for signed-in ones. The
 * remaining members wire Hilt: a lazily created FragmentComponentManager, a wrapped context, and a
 * one-time inject that sets sessionManager on attach.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.MyAircraftListAdapter;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.ArrayList;

/**
 * Grid of the user's aircraft; signed-in users get them with their flights from the account
 * (TrackMyAircraft), others from the local content provider through loader 0.
 */
public class MyAircraftGridFragment extends BaseMyPelriVanFragment implements GeneratedComponentManager<Object> {

    public String mFilter = "";
    public Airline mAirline;
    /**
     * The ident typed in the add dialog, normalised on every edit; it is null until the user
     * types.
     */
    public String mNewIdent;

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Makes inject run once, although both onAttach overloads call it.
     */
    public boolean injected = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here but registered only in onViewCreated, together with the adapter.
        this.mObserver = new GridContentObserver(this, MyAircraft.CONTENT_URI);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter and observer outlive view recreation, so this block runs only for the first
        // view; registering again would add a second observer.
        if (this.mAdapter == null) {
            // The adapter is built on mItems itself, so in-place updates of the list reach it.
            this.mAdapter = new MyAircraftListAdapter(getActivity(), Glide.with(this), this.mItems);
            setListAdapter(this.mAdapter);
            // Passing true also delivers changes to URIs below CONTENT_URI.
            this.mResolver.registerContentObserver(MyAircraft.CONTENT_URI, true, this.mObserver);
        }
    }

    public final int getEmptyListText() {
        return R.string.text_no_my_aircraft;
    }

    @Override
    public final void getItems() {
        // When offline, nothing reloads.
        if (App.sIsConnected) {
            if (this.sessionManager.loggedIn) {
                // A task that is already running is left to finish, and no second one starts.
                if (this.mAllTask == null) {
                    this.mAllTask = new MyAlertsGridFragment$GetAlertsTask(this, 2);
                    this.mAllTask.execute(new Void[0]);
                }
            } else if (this.mEachTask == null && isVisible()) {
                // restartLoader rather than initLoader, so every call queries a fresh cursor,
                // which then arrives in onLoadFinished.
                LoaderManager.getInstance(this).restartLoader(0, null, this);
            }
        }
    }

    @Override
    public final void addItem() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.add_aircraft, null);
        EditText identView = layout.findViewById(R.id.ident);
        // Reset so an ident from an earlier dialog isn't reused.
        mNewIdent = null;
        identView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Idents are sent without spaces, in upper case.
                mNewIdent = s.toString().trim().replace(" ", "").toUpperCase(java.util.Locale.US);
                // mAddButton is enabled only for a non-empty ident. For example, " n 123 ab "
                // becomes "N123AB" and enables it, while "   " becomes "" and disables it.
                mAddButton.setEnabled(!mNewIdent.isEmpty());
            }
        });
        FragmentActivity activity = getActivity();
        // The layout is inflated before this check, so a detached fragment simply drops it.
        if (activity == null) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.dialog_add_aircraft_title);
        builder.setView(layout);
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog alert = builder.create();
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.menu_add), new MyPelriVanDialogListener(this, alert, 1));
        alert.setOnShowListener(new MyPelriVanDialogListener(this, alert, 1));
        alert.show();
    }

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Queries every row under MyAircraft.CONTENT_URI, with no projection, selection or sort
        // order.
        return new CursorLoader(activity, MyAircraft.CONTENT_URI, null, null, null, null);
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object cursor) {
        // cancel(false) lets the older task run on, but AsyncTask then calls its onCancelled
        // instead of onPostExecute, so only the newest cursor's task gets onPostExecute.
        if (this.mEachTask != null) {
            this.mEachTask.cancel(false);
        }
        this.mEachTask = new MyAlertsGridFragment$GetAlertsTask(this, 3);
        // Uses the thread pool, so this task runs beside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        this.mEachTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Cursor[]{(Cursor) cursor});
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any other action just ends the mode and reports it as unhandled.
        if (item.getItemId() != R.id.menu_discard) {
            mode.finish();
            return false;
        }
        ArrayList<String> idents = new ArrayList<>();
        ArrayList<FlightItem> removed = new ArrayList<>();
        // The array can keep unchecked positions with a false value, hence the valueAt test.
        SparseBooleanArray checked = this.mGridView.getCheckedItemPositions();
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    // Positions index mItems as it stands, so the items are collected first and
                    // removed together after the loop.
                    FlightItem flight = (FlightItem) this.mItems.get(checked.keyAt(i));
                    removed.add(flight);
                    idents.add(flight.getIdent());
                    // A signed-out user's aircraft are deleted from the local provider one by one,
                    // right away.
                    if (!this.sessionManager.loggedIn) {
                        com.pelrivan.android.liveFlightTracker.model.MyAircraft aircraft = new com.pelrivan.android.liveFlightTracker.model.MyAircraft();
                        aircraft.setIdentity(flight.getIdent());
                        aircraft.remove(this.mResolver, false);
                    }
                }
            }
        }
        // The items leave the grid at once, before the provider or the account reflects the
        // change.
        this.mItems.removeAll(removed);
        this.mAdapter.notifyDataSetChanged();
        // Signed-in removals go to the account on a background thread, which reloads the list.
        if (!this.sessionManager.loggedIn || !App.sIsConnected || idents.isEmpty()) {
            // This branch covers a signed-out user, an offline device and an empty selection. For
            // example, a signed-in user who is offline gets only a reload, and the idents are not
            // sent.
            getItems();
        } else {
            new MyPelriVanThread(this, idents.toArray(new String[0]), 3).start();
        }
        mode.finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        if (this.mResolver != null && this.mObserver != null) {
            // The resolver is set only in onAttach, hence the null test.
            this.mResolver.unregisterContentObserver(this.mObserver);
        }
        super.onDestroy();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context it returns null, unless disableGetContextFix was set at an earlier
        // attach; then the wrapped context from that attach is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Created once and reused; the wrapper and the fix flag both come from the first host
            // context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            MyAircraftGridFragment_GeneratedInjector injector = (MyAircraftGridFragment_GeneratedInjector) this.generatedComponent();
            // sessionManager is the only field set here, taken from the singleton component's
            // provider.
            this.sessionManager = (SessionManager) ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector).singletonCImpl.providesSessionManagerProvider.get();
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
        ContextWrapper wrapper = this.componentContext;
        // A repeated attach must be to the same activity; a different one throws
        // IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get a context wrapped with the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
