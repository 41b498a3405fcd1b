/*
 * Caches the label and value text views for a domain row and its used-for row, found by id once
 * when the holder is created.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

class DomainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val domainLabel: TextView = view.findViewById(R.id.domain_label)
    val domainValue: TextView = view.findViewById(R.id.domain_value)
    val usedLabel: TextView = view.findViewById(R.id.used_label)
    val usedValue: TextView = view.findViewById(R.id.used_val)
}
