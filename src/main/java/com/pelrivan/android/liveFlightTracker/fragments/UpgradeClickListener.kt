/*
 * Shows AvailableUpgradesDialogFragment as a child of the fragment it was built with, and only
 * when that fragment's activity is a BaseActivity.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.content.DialogInterface

import androidx.fragment.app.Fragment

import com.pelrivan.android.liveFlightTracker.activities.BaseActivity
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment

/**
 * The upgrade button of an over-limit dialog: offers the available upgrades through the hosting
 * activity's billing client. Nothing opens once the fragment has left its activity.
 */
class UpgradeClickListener(val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The as? cast yields null both when the fragment has no activity and when the activity
        // isn't a BaseActivity; either way the click does nothing.
        val activity = fragment.activity as? BaseActivity ?: return
        // childFragmentManager ties the upgrades dialog to this fragment, and no tag is given.
        AvailableUpgradesDialogFragment().show(fragment.childFragmentManager, null)
    }
}
