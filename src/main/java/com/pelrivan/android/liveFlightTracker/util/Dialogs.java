/*
 * Static helpers that each pass a title and a message resource to one private builder. The builder
 * shows a Material alert whose OK button only dismisses it.
 */
package com.pelrivan.android.liveFlightTracker.util;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrivan.android.liveFlightTracker.R;

/**
 * The app's simple message dialogs, each with a title, a message and an OK button.
 */
public final class Dialogs {
    /**
     * Private constructor, so the class cannot be instantiated from outside.
     */
    private Dialogs() {
    }

    private static void show(Context context, int title, int message) {
        // A null context shows nothing and returns quietly, so callers can pass a context that may
        // be null without checking it first.
        if (context == null) {
            return;
        }
        // The OK button has a null listener, so tapping it closes the dialog and does nothing
        // else.
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showBlockedDialog(Context context) {
        show(context, R.string.dialog_blocked_title, R.string.dialog_blocked_msg);
    }

    public static void showLoginRequiredDialog(Context context) {
        show(context, R.string.dialog_login_required_title, R.string.dialog_login_required_msg);
    }

    public static void showNoAirportsDialog(Context context) {
        show(context, R.string.dialog_no_airports_title, R.string.dialog_no_airports_msg);
    }

    public static void showNoFlightsDialog(Context context) {
        show(context, R.string.dialog_no_flights_title, R.string.dialog_no_flights_msg);
    }

    public static void showUnexpectedResultDialog(Context context) {
        show(context, R.string.dialog_unexpected_result_title, R.string.dialog_unexpected_result_msg);
    }
}
