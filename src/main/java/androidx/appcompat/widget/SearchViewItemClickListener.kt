/*
 * Handles item clicks from several lists, with kind selecting what target is. Kind 0 passes the
 * position to a SearchView, and kind 1 selects the item in the spinner that owns a dropdown popup.
 * Kind 3 hands the click to a GridFragment, and kind 4 opens OssLicensesActivity for the clicked
 * entry. Any other kind fills a MaterialAutoCompleteTextView from the chosen item. Kinds 3, 4 and
 * the fallback report the click to HeapInstrumentation first.
 */
package androidx.appcompat.widget

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

import com.pelrivan.android.liveFlightTracker.model.Airport
import com.pelrivan.android.liveFlightTracker.widgets.GridFragment
import com.google.android.gms.internal.oss_licenses.zzv
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.gms.oss.licenses.zzp
import com.google.android.material.textfield.MaterialAutoCompleteTextView

import io.heap.autocapture.capture.HeapInstrumentation

/**
 * Shared item click listener; [kind] selects which owner [target] is (kind 2 moved to the
 * app's fragments/MyPelriVanAirportPicker.kt).
 */
class SearchViewItemClickListener(val target: Any, val kind: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> (target as SearchView).onItemClicked(position)
            1 -> {
                val popup = target as AppCompatSpinner.DropdownPopup
                val spinner = popup.`this$0`
                // The spinner's item click listener is called only if one is set, with the id
                // taken from the popup's adapter; the popup is dismissed either way.
                spinner.setSelection(position)
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, popup.mAdapter.getItemId(position))
                }
                popup.dismiss()
            }
            3 -> {
                HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
                (target as GridFragment).onGridItemClick(parent as GridView, view, position, id)
            }
            4 -> {
                HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
                // The clicked item must be a zzv. It is sent to the new activity as the license
                // extra, and zzf is used as the intent's context.
                val license = parent.getItemAtPosition(position) as zzv
                val activity = target as zzp
                val intent = Intent(activity.zzf, OssLicensesActivity::class.java)
                intent.putExtra("license", license)
                activity.startActivity(intent, null)
            }
            else -> {
                val textView = target as MaterialAutoCompleteTextView
                val modalListPopup = textView.modalListPopup
                HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view)
                // A negative position means no row was given, so the text comes from the popup's
                // selected item while the popup shows, or null when it is hidden. The false
                // argument keeps setText from starting a new filter pass.
                textView.setText(textView.convertSelectionToString(
                        if (position < 0) {
                            if (!modalListPopup.mPopup.isShowing()) null
                            else modalListPopup.mDropDownList.getSelectedItem()
                        } else {
                            textView.getAdapter().getItem(position)
                        }), false)
                val onItemClickListener = textView.getOnItemClickListener()
                if (onItemClickListener != null) {
                    var clickedView = view
                    var clickedPosition = position
                    var clickedId = id
                    // Fall back to the popup's current selection when no valid item was given
                    if (clickedView == null || clickedPosition < 0) {
                        // Example: position -1 with the popup hidden gives a null view, position
                        // -1 and id Long.MIN_VALUE, all passed to the listener together with
                        // mDropDownList.
                        clickedView = if (!modalListPopup.mPopup.isShowing()) null
                        else modalListPopup.mDropDownList.getSelectedView()
                        clickedPosition = if (!modalListPopup.mPopup.isShowing()) -1
                        else modalListPopup.mDropDownList.getSelectedItemPosition()
                        clickedId = if (!modalListPopup.mPopup.isShowing()) Long.MIN_VALUE
                        else modalListPopup.mDropDownList.getSelectedItemId()
                    }
                    onItemClickListener.onItemClick(modalListPopup.mDropDownList, clickedView, clickedPosition, clickedId)
                }
                // The popup is dismissed even when no listener is set.
                modalListPopup.dismiss()
            }
        }
    }
}
