/*
 * Dispatches a dialog button click to one of three actions chosen by classId: dismissing a bottom
 * sheet, opening the premium-accounts address from a flight alert fragment, or handing the click
 * to a stored callback. Each branch casts the one target object to the type it expects and reports
 * the click to HeapInstrumentation before acting, so the target given to the constructor must
 * match the classId.
 */
package com.lansano.otpublishers.headless.cmp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;

import com.pelrivan.android.liveFlightTracker.fragments.FlightAlertFragment;
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.heap.autocapture.capture.HeapInstrumentation;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // Selects which of the shared click actions this listener performs.
    public final int classId;

    /**
     * Receiver of the action; if its runtime type doesn't fit the branch picked by classId, the
     * cast in onClick throws ClassCastException.
     */
    public final Object target;

    public DialogClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.classId) {
            case 0:
                BottomSheetDialogFragment sheetFragment = (BottomSheetDialogFragment)this.target;
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                // A null target turns this branch into a recorded click with no dismissal.
                if (sheetFragment != null) {
                    sheetFragment.dismiss();
                }
                return;
            case 1:
                FlightAlertFragment alertFragment = (FlightAlertFragment)this.target;
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                // An ACTION_VIEW intent with this URI lets the system choose an app able to open
                // the premium-accounts address.
                Intent premiumAccountIntent = new Intent("android.intent.action.VIEW", Uri.parse(PelriVanURL.PREMIUM_ACCOUNTS.toString()));
                alertFragment.startActivity(premiumAccountIntent, null);
                return;
            // Any classId other than 0 or 1 lands here, passing the dialog and button index
            // unchanged to the callback.
            default:
                Updater$$ExternalSyntheticLambda0 callback = (Updater$$ExternalSyntheticLambda0)this.target;
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                callback.invoke(dialog, which);
                return;
        }
    }
}
