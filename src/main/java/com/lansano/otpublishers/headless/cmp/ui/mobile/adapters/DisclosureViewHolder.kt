/*
 * Holds the views of one disclosure row, found by id once when the holder is created so binding
 * code can set texts directly. Labels and values come in pairs for id, type, ls and domain, plus a
 * purpose label and a nested list.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

class DisclosureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val purposeLabel: TextView = view.findViewById(R.id.disclosure_purpose_label)
    val idLabel: TextView = view.findViewById(R.id.disclosure_id_label)
    val lsLabel: TextView = view.findViewById(R.id.disclosure_ls_label)
    val domainLabel: TextView = view.findViewById(R.id.disclosure_domain_label)
    val typeLabel: TextView = view.findViewById(R.id.disclosure_type_label)
    val idValue: TextView = view.findViewById(R.id.disclosure_id_val)
    val typeValue: TextView = view.findViewById(R.id.disclosure_type_val)
    val lsValue: TextView = view.findViewById(R.id.disclosure_ls_val)
    val domainValue: TextView = view.findViewById(R.id.disclosure_domain_val)
    /**
     * Nested list for the disclosure's purposes; no adapter or layout manager is set on it here.
     */
    val purposeList: RecyclerView = view.findViewById(R.id.disclosure_purpose_listview)
}
