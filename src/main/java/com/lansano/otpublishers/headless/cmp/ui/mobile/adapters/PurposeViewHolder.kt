/*
 * Holds the single purpose text view of a list row, found by id at creation.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

class PurposeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val purposeItem: TextView = view.findViewById(R.id.vd_purpose_item)
}
