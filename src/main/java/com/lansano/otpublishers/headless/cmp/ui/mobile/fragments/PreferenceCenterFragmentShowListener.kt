/*
 * Sets up the preference center's bottom sheet when it is shown. It stores the shown dialog on the
 * fragment, makes it non-cancelable and optionally titled, makes the sheet's background
 * transparent, and attaches a key listener.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.stream.`JsonReader$1`
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.UI.fragment.`M$$ExternalSyntheticLambda1`

class PreferenceCenterFragmentShowListener(
    private val fragment: f,
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The cast throws if the shown dialog is not a BottomSheetDialog, and every later step
        // relies on this field.
        fragment.bottomSheetDialog = di as BottomSheetDialog

        // This runs only when the check on the activity passes and E is set.
        if (`JsonReader$1`.a(fragment.activity, "OT_PConCreateDialog") && fragment.E != null) {
            val activity: FragmentActivity = fragment.requireActivity()
            `JsonReader$1`.a(activity, fragment.bottomSheetDialog)
        }

        // Back presses and outside touches can no longer dismiss the sheet, so closing is left to
        // the key listener.
        fragment.bottomSheetDialog.setCancelable(false)
        fragment.bottomSheetDialog.setCanceledOnTouchOutside(false)

        val uiProperty: u? = fragment.G
        if (uiProperty != null) {
            fragment.bottomSheetDialog.setTitle(uiProperty.l)
        }

        (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundColor(Color.parseColor("#00000000"))
        // The key listener is attached last, after the dialog is fully configured.
        fragment.bottomSheetDialog.setOnKeyListener(`M$$ExternalSyntheticLambda1`(fragment, 25))
    }
}
