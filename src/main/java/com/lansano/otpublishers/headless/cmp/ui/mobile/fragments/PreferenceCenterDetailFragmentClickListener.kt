/*
 * Handles a click on one of six consent or legitimate-interest toggles in the detail fragment,
 * choosing the branch by the classId given at construction. Every branch first passes the clicked
 * view to HeapInstrumentation, then reads the toggle's checked state and hands the group id, that
 * state and the toggle to the fragment's methods. Branches 0 and 1 act on parent consent toggles
 * and may also propagate to first-party cookies. Branch 2 and the else branch act on
 * legitimate-interest toggles and build a zztl event. Only branches 0, 1 and 2 catch
 * JSONException.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.internal.ads.zztl
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import io.heap.autocapture.capture.HeapInstrumentation
import org.json.JSONArray
import org.json.JSONException

/**
 * Values 0 to 4 each pick their own branch, and any other classId, such as 5 or -1, falls through
 * to the else branch.
 */
class PreferenceCenterDetailFragmentClickListener(
    private val detailFragment: e,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(it: View?) {
        when (classId) {
            0 -> {
                // The click is recorded before any state change, so it is captured even if the
                // code below throws.
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                try {
                    // The toggle is passed both as its checked value and as the view itself.
                    detailFragment.a(
                        detailFragment.groupId,
                        detailFragment.parentGroupConsentToggle.isChecked,
                        detailFragment.parentGroupConsentToggle
                    )
                    val groupId = detailFragment.groupId
                    val toggle: CompoundButton = detailFragment.parentGroupConsentToggle
                    // Only propagate to first-party cookies when the group has any
                    val firstPartyCookies: JSONArray? = detailFragment.f0?.optJSONArray("firstPartyCookies")
                    // The call is skipped when f0 is null, when the key is missing or not an
                    // array, or when the array has length 0.
                    if (firstPartyCookies != null && firstPartyCookies.length() > 0) {
                        detailFragment.a(groupId, toggle.isChecked)
                    }
                    // Branches 0 and 1 pass false here, while branch 2 passes true for its
                    // legitimate-interest toggle.
                    detailFragment.b(detailFragment.parentGroupConsentToggle, false)
                } catch (e: JSONException) {
                    // The exception is logged with a message naming the toggle and is not
                    // rethrown, so the switch keeps whatever state the user set.
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "Error in setting subgroup consent parent for parentGroupConsentToggle ",
                        e.message,
                        "OneTrust"
                    )
                }
            }
            1 -> {
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                try {
                    // This runs the same sequence as branch 0, but on the non-IAB parent toggle.
                    detailFragment.a(
                        detailFragment.groupId,
                        detailFragment.parentGroupConsentToggleNonIab.isChecked, detailFragment.parentGroupConsentToggleNonIab
                    )
                    val groupId = detailFragment.groupId
                    val toggle: CompoundButton = detailFragment.parentGroupConsentToggleNonIab
                    // Only propagate to first-party cookies when the group has any
                    val firstPartyCookies: JSONArray? = detailFragment.f0?.optJSONArray("firstPartyCookies")
                    if (firstPartyCookies != null && firstPartyCookies.length() > 0) {
                        detailFragment.a(groupId, toggle.isChecked)
                    }
                    detailFragment.b(detailFragment.parentGroupConsentToggleNonIab, false)
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "Error in setting subgroup consent parent for parentGroupConsentToggleNonIab ",
                        e.message,
                        "OneTrust"
                    )
                }
            }
            2 -> {
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                try {
                    val groupId = detailFragment.groupId
                    val isGranted = detailFragment.parentGroupLegitIntToggle.isChecked
                    val legitToggle: SwitchCompat = detailFragment.parentGroupLegitIntToggle
                    // When H is null the update is skipped silently, but the event is still built
                    // and the remaining calls still run.
                    detailFragment.H?.updatePurposeLegitInterest(groupId, isGranted)
                    val event = zztl(11, 3)
                    event.zza = groupId
                    // The checked state is stored as a number: 1 when granted and 0 when not.
                    event.zzd = if (isGranted) 1 else 0
                    // The event is sent only when g0 is non-null, even though a0 is what gets
                    // passed with it.
                    if (detailFragment.g0 != null) {
                        `JsonReader$1`.a(event, detailFragment.a0)
                    }
                    detailFragment.a(legitToggle, isGranted)
                    detailFragment.b(detailFragment.parentGroupLegitIntToggle, true)
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "Error in setting subgroup consent parent for parentGroupLegitIntToggle ",
                        e.message,
                        "OneTrust"
                    )
                }
            }
            3 -> {
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                // Branches 3 and 4 and the else branch have no try/catch, so any exception thrown
                // here leaves onClick.
                detailFragment.a(
                    detailFragment.groupId,
                    detailFragment.groupConsentToggle.isChecked, detailFragment.groupConsentToggle
                )
                // The state is read again after the first call, so if that call changed the
                // toggle, the second call sees the new value.
                val isChecked = detailFragment.groupConsentToggle.isChecked
                detailFragment.a(detailFragment.groupId, isChecked)
            }
            4 -> {
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                detailFragment.a(
                    detailFragment.groupId,
                    detailFragment.groupConsentToggleNonIab.isChecked, detailFragment.groupConsentToggleNonIab
                )
                val isChecked = detailFragment.groupConsentToggleNonIab.isChecked
                detailFragment.a(detailFragment.groupId, isChecked)
            }
            else -> {
                // This mirrors branch 2 for groupLegIntToggle, but without the trailing b call and
                // without catching JSONException.
                HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(it)
                val groupId = detailFragment.groupId
                val isGranted = detailFragment.groupLegIntToggle.isChecked
                val legitToggle: SwitchCompat = detailFragment.groupLegIntToggle
                detailFragment.H?.updatePurposeLegitInterest(groupId, isGranted)
                val event = zztl(11, 3)
                event.zza = groupId
                event.zzd = if (isGranted) 1 else 0
                if (detailFragment.g0 != null) {
                    `JsonReader$1`.a(event, detailFragment.a0)
                }
                detailFragment.a(legitToggle, isGranted)
            }
        }
    }
}
