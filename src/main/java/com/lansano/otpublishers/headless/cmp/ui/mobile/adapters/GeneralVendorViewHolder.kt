/*
 * Caches the text views of a general vendor row: a purpose item, a description, an SDK list title
 * and a powered-by logo view, each found by id once at creation.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

class GeneralVendorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val purposeItem: TextView = view.findViewById(R.id.vd_purpose_item)
    val description: TextView = view.findViewById(R.id.general_vendor_description)
    val sdkListTitle: TextView = view.findViewById(R.id.general_vendor_sdk_list_title)
    val poweredByLogo: TextView = view.findViewById(R.id.view_powered_by_logo)
}
