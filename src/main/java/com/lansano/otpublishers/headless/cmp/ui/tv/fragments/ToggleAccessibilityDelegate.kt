/*
 * Describes TvPcDetailFragment toggles to accessibility services as checkboxes, with classId
 * choosing which checkbox supplies the checked state. Ids 0, 3 and any value outside 0–3 invert
 * their checkbox and dereference it with !!. Ids 1 and 2 read their checkbox directly and
 * null-safely.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces one of the fragment's toggles as a checkbox; classId selects the toggle.
 */
class ToggleAccessibilityDelegate(
    val fragment: TvPcDetailFragment,
    val classId: Int
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(view: View, info: AccessibilityNodeInfoCompat) {
        when(classId){
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                // The state is inverted: a checked legIntCheckBox is announced as unchecked.
                info.isChecked = !fragment.legIntCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }
            1 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                info.isCheckable = true
                // If consentCheckBox is null, the comparison with true yields false, so the node
                // reads unchecked instead of throwing.
                info.isChecked = fragment.consentCheckBox?.isChecked == true
                info.className = "android.widget.CheckBox"
            }
            2 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                info.isCheckable = true
                // classId 2 reports consentOffCheckBox as it is, while the fallback branch below
                // reports the same box inverted.
                info.isChecked = fragment.consentOffCheckBox?.isChecked == true
                info.className = "android.widget.CheckBox"
            }
            3 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                // The state is inverted, and a null consentOnCheckBox throws here.
                info.isChecked = !fragment.consentOnCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)

                info.isCheckable = true
                // Reached for any classId outside 0–3, so those ids show the opposite of classId
                // 2's reading for the same checkbox.
                info.isChecked = !fragment.consentOffCheckBox!!.isChecked
                info.className = "android.widget.CheckBox"
            }
        }

    }

}
