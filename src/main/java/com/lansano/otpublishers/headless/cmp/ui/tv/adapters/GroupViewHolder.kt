/*
 * Keeps the name text view and the layout of one group row, looked up by id in the init block, so
 * that an adapter can set text and colours on each bind without new lookups.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R

internal class GroupViewHolder(
    groupListItemView: View,
) : RecyclerView.ViewHolder(groupListItemView) {

    val groupNameView: TextView
    val groupLayout: LinearLayout

    init {
        groupNameView = groupListItemView.findViewById(R.id.tv_grp_name)
        groupLayout = groupListItemView.findViewById(R.id.tv_grp_layout)
    }

}
