/*
 * Keeps the purpose name text, check box and card layout of one filter row, each looked up by id
 * once when the holder is built, so that binding code can reuse the views without searching the
 * row again.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

internal class FilterViewHolder(
    filterItemView: View,
) : RecyclerView.ViewHolder(filterItemView) {

    val purposeNameView: TextView = filterItemView.findViewById(R.id.ot_tv_filter_purpose)
    val itemCheckBox: CheckBox = filterItemView.findViewById(R.id.ot_tv_filter_item_cb)
    val itemCardLayout: LinearLayout = filterItemView.findViewById(R.id.ot_tv_filter_item_card)

}
