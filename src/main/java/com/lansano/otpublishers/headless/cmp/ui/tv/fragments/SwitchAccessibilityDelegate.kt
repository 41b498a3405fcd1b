/*
 * Makes three GroupDetailFragment switches appear to accessibility services as checkboxes, without
 * changing how their actions are handled. classId 0 reports onCheckBox's state as it is. classId 1
 * reports onSgCheckBox inverted, and any other id reports offSgCheckBox inverted. The chosen
 * checkbox must be non-null whenever node info is built.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces one of the group detail switches as a checkbox; classId selects the switch.
 */
class SwitchAccessibilityDelegate(
    val fragment: GroupDetailFragment,
    val classId: Int
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(view: View, info: AccessibilityNodeInfoCompat) {
        when(classId){
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                info.isChecked = fragment.onCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }

            1 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                // The state is inverted: a checked onSgCheckBox is announced as unchecked.
                info.isChecked = !fragment.onSgCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }

            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                // Any id other than 0 or 1 reaches this branch, and offSgCheckBox is also reported
                // inverted.
                info.isChecked = !fragment.offSgCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }
        }
    }

}
