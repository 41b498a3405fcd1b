/*
 * Caches the views of an illustration purpose row, found by id once at creation: purpose text, a
 * header layout and a divider.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

class IllustrationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val purposeItem: TextView = view.findViewById(R.id.iab_illustration_purpose_item)
    val itemHeader: RelativeLayout = view.findViewById(R.id.iab_illustration_item_header)
    val itemDivider : View = view.findViewById(R.id.iab_illustration_purpose_item_divider)
    /**
     * Uses the general vendor description, SDK list title and powered-by ids, so the inflated
     * layout must contain those views as well.
     */
    val description: TextView = view.findViewById(R.id.general_vendor_description)
    val sdkListTitle: TextView = view.findViewById(R.id.general_vendor_sdk_list_title)
    val poweredByLogo: TextView = view.findViewById(R.id.view_powered_by_logo)
}
