package com.pelrivan.android.liveFlightTracker.util

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelrivan.android.liveFlightTracker.R

/**
 * Dialogs shared by several screens.
 */
object Dialogs {
    /**
     * Tells the user that an operation ended without the expected result and may be retried.
     */
    fun showUnexpectedResultDialog(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.dialog_unexpected_result_title)
            .setMessage(R.string.dialog_unexpected_result_msg)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
