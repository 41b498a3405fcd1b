/*
 * Fills a RecyclerView with one focusable row per entry of a JSON array of groups and handles
 * D-pad navigation between the rows. onBindViewHolder reads the group object at the row's
 * position, applies colours from the UI property's menu values, sets the name and content
 * description, and adds focus and key listeners. It then calls applyFocusBridges to set the up and
 * down focus targets for the first and last rows. The focusPosition field, set through
 * setFocusPosition, is checked in onViewAttachedToWindow so that the matching row takes focus when
 * it appears.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.h

import kotlin.math.MathKt

import okhttp3.Request

import okio.`ByteString$Companion`
import okio.Okio

import org.json.JSONArray
import org.json.JSONException

internal class TvGroupAdapter(
    private val context: FragmentActivity,
    private val groups: JSONArray?,
    private val fragment: h?,
    private val uiProperty: u,
    private val hasBackButton: Boolean,
    private val hasFocusBridge: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the row that should request focus when it is attached. It starts at the first
     * row and changes only through setFocusPosition.
     */
    private var focusPosition: Int = 0

    /**
     * The value is only checked when a row is attached, so a row that is already on screen gets no
     * focus from this call.
     */
    fun setFocusPosition(focusPosition: Int) {
        this.focusPosition = focusPosition
    }

    /**
     * Takes the first and last rows out of the plain list order. For example, with 3 groups the
     * row at position 2 points down to the bridge view, and the row at position 0 points up to the
     * back button or the title.
     */
    fun applyFocusBridges(groupHolder: GroupItemViewHolder) {
        with(groupHolder) {
            if (`ByteString$Companion`.d(context)) {
                MathKt.b(itemView, R.id.accessibility_focus_bridge_right)
            }
            // Each branch sets a value, because a recycled holder must not keep the target it had
            // at an earlier position.
            if (adapterPosition == groups!!.length() - 1) {
                itemView.nextFocusDownId = R.id.accessibility_focus_bridge_down
            } else {
                itemView.nextFocusDownId = View.NO_ID
            }
            if (adapterPosition == 0) {
                if (hasBackButton) {
                    itemView.nextFocusUpId = R.id.ot_pc_tv_back
                } else {
                    itemView.nextFocusUpId = R.id.ot_tv_pc_navigation_layer_title
                }
            } else {
                itemView.nextFocusUpId = View.NO_ID
            }
        }
    }

    /**
     * The groups array must not be null: this method and onBindViewHolder dereference it with !!.
     */
    override fun getItemCount() = groups!!.length()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as GroupItemViewHolder) {
            try {

                val converter: Request = uiProperty.menuProperty
                // The holder's adapter position is the index into groups.
                val groupSdkID = adapterPosition

                itemView.isFocusable = true

                val selectedGroup = groups!!.getJSONObject(groupSdkID)

                // Set view properties
                groupNameView.setTextColor(Color.parseColor(converter.url as String))
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and neither catch clause below handles that.
                groupLayout.setBackgroundColor(Color.parseColor(converter.method as String))

                // Cleared on every bind so that a recycled holder starts without the previous
                // group's text.
                groupNameView.text = ""
                // A missing groupName key gives an empty string instead of a JSONException.
                val groupName = selectedGroup.optString("groupName", "")
                `JsonReader$1`.b(groupLayout.context, groupNameView, groupName)
                // A zero-width space keeps an empty row announceable
                if (groupName.isEmpty()) {
                    itemView.contentDescription = "\u200b"
                } else {
                    // Reset so that a recycled row with a name does not keep the zero-width
                    // description.
                    itemView.contentDescription = null
                }

                if (Okio.b(groupLayout.context)) {
                    groupNameView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }

                // When focus leaves the row, its colours go back to the menu values. The listener
                // replaces the one set by any earlier bind of this holder.
                itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        groupNameView.setTextColor(Color.parseColor(converter.url as String))
                        groupLayout.setBackgroundColor(Color.parseColor(converter.method as String))
                    }
                }

                // A right press is consumed only on key down and only when hasFocusBridge is set.
                // Every other key returns false, so normal focus search handles it.
                itemView.setOnKeyListener { _, keyCode, keyEvent ->
                    when {
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                                keyEvent.action == KeyEvent.ACTION_DOWN &&
                                hasFocusBridge -> {
                            MathKt.b(itemView, R.id.ot_pc_tv_item_txt)
                            true
                        }
                        else -> false
                    }
                }

                // Runs last, once the row's listeners and content are in place.
                applyFocusBridges(this)
            } catch (e: JSONException) {
                `JsonToken$EnumUnboxingLocalUtility`.m("TV PC: error in rendering groups ", e.message, "OneTrust")
            } catch (ex: StringIndexOutOfBoundsException) {
                OTLogger.c(
                    "OneTrust", "TV PC: error in rendering groups due to corrupted data, "
                            + " $ex"
                )
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.ot_pc_list_item_tv_wcag, parent, false)
        return GroupItemViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val groupHolder = holder as GroupItemViewHolder
        // For example, after setFocusPosition(2), only the holder at position 2 requests focus,
        // and it does so each time it is attached again.
        if (groupHolder.adapterPosition == focusPosition) {
            groupHolder.itemView.requestFocus()
        }
    }

    /**
     * Looks up the same two ids as GroupViewHolder. The bind and attach methods cast every holder
     * to this type, so holders must come from onCreateViewHolder.
     */
    internal class GroupItemViewHolder(
            groupListItemView: View
    ) : RecyclerView.ViewHolder(groupListItemView) {

        val groupNameView: TextView = groupListItemView.findViewById(R.id.tv_grp_name)
        val groupLayout: LinearLayout = groupListItemView.findViewById(R.id.tv_grp_layout)
    }
}
