/*
 * One instance handles either the dialog's show event or a button click, casting the shared
 * fragment to the type its classId expects. The add paths read a pick made earlier: mAirport, set
 * by MyPelriVanAirportPicker, or mNewIdent for aircraft. When signed in, airports go to the
 * account through MyPelriVanThread, which reloads the list afterwards. When signed out, the item
 * is stored through mResolver on the spot.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.pelrivan.android.liveFlightTracker.model.MyAircraft;
import com.pelrivan.android.liveFlightTracker.model.MyAirport;
import com.pelrivan.android.liveFlightTracker.persistent.MyAircraftLimit;
import com.pelrivan.android.liveFlightTracker.persistent.MyAirportsLimit;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;

import io.heap.autocapture.capture.HeapInstrumentation;

/**
 * Buttons of the user's list dialogs; classId 0 adds the airport picked in the add-airport dialog,
 * 1 adds the aircraft typed in the add-aircraft dialog, 2 is the upgrade button of the
 * over-limit dialog. As a show listener it hands the add dialog's positive button to the
 * fragment, disabled until something is picked or typed.
 */
public final class MyPelriVanDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {
    public final BaseMyPelriVanFragment fragment;
    public final Object dialog;
    public final int classId;

    public MyPelriVanDialogListener(BaseMyPelriVanFragment fragment, Object dialog, int classId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onShow(DialogInterface d) {
        fragment.mAddButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // Add starts disabled on every opening of the dialog, and only the picker's row click
        // turns it on.
        fragment.mAddButton.setEnabled(false);
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The click is reported to the autocapture instrumentation before routing, whatever the
        // classId.
        HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(d, which);
        switch (classId) {
            case 0: {
                MyAirportsGridFragment f = (MyAirportsGridFragment) fragment;
                String code = f.mAirport == null ? null : f.mAirport.getCode();
                // No pick or an empty code ends the click with nothing added, for example when the
                // text was edited after choosing a row.
                if (TextUtils.isEmpty(code)) return;
                // Signed in, the account keeps the list and enforces its own limit; signed out,
                // the local list is capped by the free-tier limit.
                if (f.sessionManager.loggedIn) {
                    new MyPelriVanThread(f, new String[]{code}, 2).start();
                } else if (f.mItems.size() >= MyAirportsLimit.retrieve().getLimit()) {
                    // Example: with a limit of 3 and 3 airports already listed, the size check
                    // matches and this prompt shows instead of a fourth store.
                    Dialogs.showLoginRequiredDialog(f.requireActivity());
                } else {
                    MyAirport airport = new MyAirport();
                    airport.setCode(code);
                    airport.store(f.mResolver, true);
                }
                return;
            }
            case 1: {
                MyAircraftGridFragment f = (MyAircraftGridFragment) fragment;
                String ident = f.mNewIdent;
                // An empty typed ident ends the click with nothing changed.
                if (TextUtils.isEmpty(ident)) return;
                if (f.sessionManager.loggedIn) {
                    // The signed-in aircraft add is handed to MyAlertsGridFragment$GetAlertsTask,
                    // which runs with the fragment as its target.
                    new MyAlertsGridFragment$GetAlertsTask(f, 4).execute(new Void[0]);
                } else if (f.mItems.size() >= MyAircraftLimit.retrieve().getLimit()) {
                    Dialogs.showLoginRequiredDialog(f.requireActivity());
                } else {
                    MyAircraft aircraft = new MyAircraft();
                    aircraft.setIdentity(ident);
                    aircraft.store(f.mResolver, true);
                }
                return;
            }
            // Every classId other than 0 and 1 is treated as the upgrade button and passes the
            // same dialog and which on.
            default:
                // The upgrade offer itself is the billing screen's (AvailableUpgradesDialogFragment).
                new UpgradeClickListener(fragment).onClick(d, which);
        }
    }
}
