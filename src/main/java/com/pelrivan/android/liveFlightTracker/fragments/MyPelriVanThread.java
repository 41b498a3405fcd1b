/*
 * Subclasses Thread, and classId decides how target and data are cast. The row refresh takes an
 * adapter and a view holder; the account calls take a fragment and an array of codes or alert ids.
 * Network calls run on this thread, and every UI change is posted to App.sHandler. Posted fragment
 * work checks isAdded first. Exceptions from the calls are printed and swallowed, so the account
 * cases still reach the reload. The row refresh clears holder.task once its request returns and
 * also on interrupt.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.MyAircraftListAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.MyAircraftListAdapter$ViewHolder;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAirportsResults;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

/**
 * Background work of the user's lists; classId picks it: 1 refreshes an expired flight row of
 * MyAircraftListAdapter, 2 adds airport codes to the account, 3 removes aircraft from the
 * account, 4 removes airport codes from the account, 5 deletes alerts. The screen is reloaded on
 * the main thread afterwards.
 */
public final class MyPelriVanThread extends Thread {
    public final Object target;
    public final Object data;
    public final int classId;

    public MyPelriVanThread(Object target, Object data, int classId) {
        this.target = target;
        this.data = data;
        this.classId = classId;
    }

    @Override
    public void run() {
        try {
            switch (classId) {
                case 1: {
                    MyAircraftListAdapter adapter = (MyAircraftListAdapter) target;
                    MyAircraftListAdapter$ViewHolder holder = (MyAircraftListAdapter$ViewHolder) data;
                    FlightItem item = holder.flightItem;
                    // The ident fills two of the arguments, and the reply's first flight becomes
                    // the row's new item.
                    TrackIdentStruct tracks = PelriVanApi.getTracksForIdent(item.getIdent(), 1, item.getIdent(), true);
                    // An interrupt during the request drops the reply; interrupt() has already
                    // cleared holder.task.
                    if (!isInterrupted() && tracks != null && tracks.getFlights() != null && !tracks.getFlights().isEmpty()) {
                        FlightItem fresh = tracks.getFlights().get(0);
                        // indexOf uses equals and gives -1 once the item has left the list; the
                        // posted block then skips the list write.
                        int index = adapter.mListItems.indexOf(item);
                        // The row is redrawn in place: a notify would rebuild (and invalidate) the
                        // route results' rows, and each would be refreshed again.
                        App.sHandler.post(() -> {
                            // The index was taken on this thread and the list can change before
                            // the block runs. The == identity test keeps a different item now at
                            // that index from being overwritten.
                            if (index >= 0 && index < adapter.mListItems.size() && adapter.mListItems.get(index) == item) {
                                adapter.mListItems.set(index, fresh);
                            }
                            // The holder is redrawn only while it still shows the old item; a
                            // holder bound to another item meanwhile is left alone.
                            if (holder.flightItem == item) {
                                holder.flightItem = fresh;
                                adapter.populateView(holder);
                            }
                        });
                    }
                    // Cleared even when no flight came back, so holder.task no longer points at
                    // this thread.
                    holder.task = null;
                    return;
                }
                case 2: {
                    MyAirportsGridFragment fragment = (MyAirportsGridFragment) target;
                    UpdateMyAirportsResults results = PelriVanApi.updateMyAirports(PelriVanApi.MyPelriVanOperation.add, (String[]) data);
                    // A null reply counts as no error and leads to a plain reload.
                    String error = results == null ? null : results.getError();
                    App.sHandler.post(() -> {
                        if (!fragment.isAdded()) return;
                        // An over-limit answer offers the upgrade; anything else reloads the list.
                        if (!TextUtils.isEmpty(error) && error.contains("OVERLIMIT")) {
                            // The check is a substring match, so any error text containing
                            // OVERLIMIT opens the upgrade dialog with the current count and the
                            // airports label.
                            fragment.showUpgradeRequired$1(String.format(fragment.getString(R.string.dialog_account_limit_reached_msg), fragment.mItems.size(), fragment.getString(R.string.text_my_airports)));
                        } else {
                            fragment.getItems();
                        }
                    });
                    // Returning skips the shared reload below, since the posted block already
                    // reloads whenever there is no over-limit error.
                    return;
                }
                case 3: {
                    // Results of the remove calls are not read; the shared reload afterwards shows
                    // the account's list as it then stands.
                    PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.remove, (String[]) data);
                    break;
                }
                case 4: {
                    PelriVanApi.updateMyAirports(PelriVanApi.MyPelriVanOperation.remove, (String[]) data);
                    break;
                }
                default: {
                    // data is an int array of alert ids, deleted one request at a time. An
                    // exception stops the remaining deletes, but the reload below still runs.
                    for (int alertId : (int[]) data) {
                        PelriVanApi.deleteAlert(alertId);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every case except the row refresh casts target to a fragment here. Case 2 has already
        // returned, so this covers removes and alert deletes.
        if (classId != 1) {
            BaseMyPelriVanFragment fragment = (BaseMyPelriVanFragment) target;
            App.sHandler.post(() -> {
                // isAdded skips the reload for a fragment that was detached while the request ran.
                if (fragment.isAdded()) fragment.getItems();
            });
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        // Clearing task at interrupt time detaches this thread from the holder at once, without
        // waiting for run to notice the flag.
        if (classId == 1) {
            ((MyAircraftListAdapter$ViewHolder) data).task = null;
        }
    }
}
