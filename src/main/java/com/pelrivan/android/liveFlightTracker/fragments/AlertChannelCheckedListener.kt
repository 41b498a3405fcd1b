/*
 * Reacts to the three alert-channel switches, with kind choosing the branch as the KDoc describes.
 * Turning a switch on fills in its summary text and shows it. Turning a switch off hides that text
 * and removes the matching channels from the fragment. In every branch the options view is then
 * enabled to match the switch, and the fragment's save button is refreshed last, so it sees the
 * channel changes made above it.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import io.heap.autocapture.capture.HeapInstrumentation

/**
 * kind: 0 = own e-mail, 1 = friends' e-mail, otherwise device notifications.
 */
class AlertChannelCheckedListener(
    val fragment: FlightAlertFragment,
    val optionsView: View,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Each branch reports the change through HeapInstrumentation first and only then touches
        // the fragment's views and channels.
        when (kind) {
            0 -> {
                HeapInstrumentation.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(
                    compoundButton, isChecked)
                if (isChecked) {
                    HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mEmailSummary,
                        fragment.getSummaryText(1))
                    fragment.mEmailSummary.visibility = View.VISIBLE
                } else {
                    fragment.mEmailSummary.visibility = View.GONE
                    fragment.removeChannel(1)
                }
                optionsView.isEnabled = isChecked
                fragment.setSaveButton()
            }
            1 -> {
                HeapInstrumentation.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(
                    compoundButton, isChecked)
                if (isChecked) {
                    // Joins the target address of every channel with id -1 into one
                    // comma-separated line, skipping empty addresses; e.g. addresses "a@x", "" and
                    // "b@y" give "a@x, b@y".
                    val builder = StringBuilder()
                    for (channel in fragment.mFlightAlertTemp.channels) {
                        if (channel.channelId == -1) {
                            val targetAddress = channel.targetAddress
                            if (TextUtils.isEmpty(targetAddress)) {
                                continue
                            }
                            if (builder.length > 0) {
                                builder.append(", ")
                            }
                            builder.append(targetAddress)
                        }
                    }
                    // getChannel(-1) is called only when no non-empty friend address was found in
                    // the loop above.
                    if (builder.length == 0) {
                        fragment.getChannel(-1)
                    }
                    HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mFriendsEmailList,
                        builder.toString())
                    fragment.mFriendsEmailList.visibility = View.VISIBLE
                    HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mFriendsEmailSummary,
                        fragment.getSummaryText(-1))
                    fragment.mFriendsEmailSummary.visibility = View.VISIBLE
                } else {
                    fragment.mFriendsEmailList.visibility = View.GONE
                    fragment.mFriendsEmailSummary.visibility = View.GONE
                    fragment.removeChannel(-1)
                }
                optionsView.isEnabled = isChecked
                fragment.setSaveButton()
            }
            else -> {
                HeapInstrumentation.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(
                    compoundButton, isChecked)
                if (isChecked) {
                    HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mSmsSummary,
                        fragment.getSummaryText(14))
                    fragment.mSmsSummary.visibility = View.VISIBLE
                } else {
                    fragment.mSmsSummary.visibility = View.GONE
                    // The bound is fixed at two, not the array length, so only the first two
                    // entries of sDeviceChannels are removed and the array must hold at least two.
                    for (i in 0 until 2) {
                        fragment.removeChannel(FlightAlertFragment.sDeviceChannels[i])
                    }
                }
                optionsView.isEnabled = isChecked
                fragment.setSaveButton()
            }
        }
    }
}
