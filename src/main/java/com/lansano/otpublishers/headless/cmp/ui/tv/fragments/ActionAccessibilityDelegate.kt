/*
 * Describes GroupDetailFragment views to accessibility services and handles their click actions,
 * with classId choosing the behaviour. For classId 0 the view is announced as a checkable checkbox
 * and a click calls onLegIntToggle. Ids 1 and 2 send clicks to showGroupDetails and
 * showVendorList, and any other id sends them to showSdkList. Any action that is not a click goes
 * to the platform default. fragmentContext must be non-null for classId 0, because it is
 * dereferenced with !!.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import okio.ByteString

/**
 * Routes accessibility click actions to the group detail fragment; classId selects the action.
 */
class ActionAccessibilityDelegate(
    val fragment: GroupDetailFragment,
    val classId: Int
) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        view: View, info: AccessibilityNodeInfo
    ) {
        // Only classId 0 adds to the node info; every other id keeps the default description.
        when(classId){
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                info.isCheckable = true
                info.className = "android.widget.CheckBox"

                // The checked state is copied from legIntCheckBox only when ByteString.Companion.d
                // returns true for the context; otherwise the node is checkable but its checked
                // flag stays as the default left it.
                if (ByteString.Companion.d(fragment.fragmentContext!!)) {
                    info.isChecked = fragment.legIntCheckBox!!.isChecked
                }
            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
            }
        }

    }

    override fun performAccessibilityAction(view: View, action: Int, args: Bundle?): Boolean {
        return when(classId){
            0 -> {
                // The same gate applies here: when d returns false, even a click falls through to
                // the default handling and nothing toggles.
                if (ByteString.Companion.d(fragment.fragmentContext!!) && action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.onLegIntToggle()
                    // Returning true reports the click as consumed, so the platform does not also
                    // run its default click.
                    true
                } else {
                    super.performAccessibilityAction(view, action, args)
                }
            }
            1 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.showGroupDetails()
                    true
                } else {
                    super.performAccessibilityAction(view, action, args)
                }
            }
            2 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.showVendorList()
                    true
                } else {
                    super.performAccessibilityAction(view, action, args)
                }
            }

            else -> {
                // This branch covers every classId other than 0, 1 and 2, including negative
                // values.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.showSdkList()
                    true
                } else {
                    super.performAccessibilityAction(view, action, args)
                }
            }
        }
    }
}
