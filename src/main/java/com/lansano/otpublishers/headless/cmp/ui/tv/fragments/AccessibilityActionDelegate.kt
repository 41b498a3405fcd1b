/*
 * Gives accessibility services a click action on controls of a TvPcDetailFragment, with classId
 * choosing which control the delegate stands for and what a click does. The delegate reads and
 * writes the fragment's checkboxes, flags and navigator directly, so those must be set before an
 * accessibility click arrives. A click launches a list, navigates, changes purpose consent or
 * opens an IllustrationDetailFragment, and every other action falls through to the platform
 * default.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import com.lansano.otpublishers.headless.Internal.Log.OTLogger

/**
 * classId picks the behaviour: 0 is the SDK list, 1 and 2 navigate, 3 turns consent on, 4 turns
 * consent off or flips legIntCheckBox, 5 opens illustrations, and any other value opens the vendor
 * list.
 */
class AccessibilityActionDelegate(
    val fragment: TvPcDetailFragment,
    val classId: Int
) : View.AccessibilityDelegate() {

    /**
     * Only classIds 3 and 4 add ACTION_CLICK to the node info; every other classId keeps the node
     * as the default delegate builds it.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        when (classId) {
            3, 4 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                return
            }
            else -> super.onInitializeAccessibilityNodeInfo(host, info)
        }
    }

    /**
     * Each branch handles only ACTION_CLICK and then returns true to report the action as
     * consumed; any other action goes to the default implementation.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (classId) {
            0 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.launchSdkList()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            1 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // navigator must be non-null here, otherwise the !! throws a
                    // NullPointerException instead of navigating.
                    fragment.navigator!!.navigate(17)
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            2 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.navigator!!.navigate(18)
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            3 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // In toggle mode a click flips the single checkbox and pushes the new value,
                    // so a checked box becomes unchecked and updatePurposeConsent(false) runs.
                    if (fragment.isConsentToggleEnabled) {
                        val newState = !fragment.consentCheckBox!!.isChecked
                        fragment.consentCheckBox!!.isChecked = newState
                        OTLogger.log(
                            Log.DEBUG,
                            fragment.logTag,
                            "updateStatusForConsentCheckBox: $newState"
                        )
                        fragment.updatePurposeConsent(newState)
                    } else if (!fragment.consentOnCheckBox!!.isChecked) {
                        fragment.updatePurposeConsent(true)
                        fragment.consentOnCheckBox!!.isChecked = true
                        fragment.consentOffCheckBox!!.isChecked = false
                    }
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            4 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    if (fragment.isConsentToggleEnabled) {
                        // Toggle mode flips legIntCheckBox only; this branch calls no consent
                        // update.
                        fragment.legIntCheckBox!!.isChecked =
                            !fragment.legIntCheckBox!!.isChecked
                    } else if (!fragment.consentOffCheckBox!!.isChecked) {
                        fragment.updatePurposeConsent(false)
                        fragment.consentOnCheckBox!!.isChecked = false
                        fragment.consentOffCheckBox!!.isChecked = true
                    }
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            5 -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    val childFm = fragment.childFragmentManager
                    // Looking up the tag first keeps repeated clicks from stacking a second
                    // illustration sheet while one is still added.
                    val existingFragment = childFm.findFragmentByTag("OT_IAB_ILLUSTRATION_DETAILS_TAG")
                    if (existingFragment == null || !existingFragment.isAdded) {
                        val illustrationFragment = IllustrationDetailFragment()
                        // detailData and groupJson are assigned before show so the sheet's
                        // onCreateView finds them when it calls populateDetails.
                        illustrationFragment.detailData = fragment.cmpDataModel
                        fragment.groupJson?.let { groupJson ->
                            val changeFocus = illustrationFragment.groupJson != null
                            illustrationFragment.groupJson = groupJson
                            if (changeFocus) illustrationFragment.populateDetails()
                        }
                        illustrationFragment.show(childFm, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                    }
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }

            else -> {
                // Any classId not matched above, including negative ones, launches the vendor
                // list.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    fragment.launchVendorList()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
        }
    }
}
