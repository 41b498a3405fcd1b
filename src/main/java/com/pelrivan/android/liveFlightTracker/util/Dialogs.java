package com.pelrivan.android.liveFlightTracker.util;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrivan.android.liveFlightTracker.R;

/**
 * The app's simple message dialogs.
 */
public final class Dialogs {
    public static void showLoginRequiredDialog(Context context) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.dialog_login_required_title)
                .setMessage(R.string.dialog_login_required_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
