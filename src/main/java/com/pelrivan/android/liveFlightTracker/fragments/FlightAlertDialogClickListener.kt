package com.pelrivan.android.liveFlightTracker.fragments

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.heap.autocapture.capture.HeapInstrumentation

/**
 * classId: 0 = event preset chosen, 1 = custom event options confirmed,
 * 2 = channel settings applied, otherwise an upgrade picked from the list.
 */
class FlightAlertDialogClickListener(
    val classId: Int,
    val first: Any,
    val second: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (classId) {
            // Rows 0 to 2 are fixed presets; row 3 opens the custom options dialog.
            0 -> {
                val fragment = first as FlightAlertFragment
                val channel = second as FlightAlertChannel
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, i)
                when (i) {
                    0 -> {
                        channel.isEArrival = false
                        channel.isECancelled = true
                        channel.isEDeparture = false
                        channel.isEDiverted = false
                        channel.isEFiled = true
                    }
                    1 -> {
                        channel.isEArrival = true
                        channel.isECancelled = true
                        channel.isEDeparture = true
                        channel.isEDiverted = true
                        channel.isEFiled = true
                    }
                    2 -> {
                        channel.isEArrival = true
                        channel.isECancelled = true
                        channel.isEDeparture = false
                        channel.isEDiverted = true
                        channel.isEFiled = true
                    }
                    3 -> {
                        // The checked items follow R.array.event_alert_options, the rows that
                        // EventOptionChoiceListener maps: filed, arrival, departure, cancelled, diverted.
                        val checkedItems = booleanArrayOf(channel.isEFiled, channel.isEArrival,
                            channel.isEDeparture, channel.isECancelled, channel.isEDiverted)
                        val activity: FragmentActivity? = fragment.activity
                        // With no attached activity the custom dialog is skipped, but the preset
                        // dialog is still dismissed.
                        if (activity != null) {
                            val builder = MaterialAlertDialogBuilder(activity)
                            // The dialog cannot be cancelled, so the options are only left through
                            // OK, which reopens channel configuration.
                            builder.setCancelable(false)
                            builder.setTitle(R.string.dialog_event_alert_options_title)
                            builder.setMultiChoiceItems(fragment.mEventOptions, checkedItems,
                                EventOptionChoiceListener(channel))
                            builder.setPositiveButton(android.R.string.ok,
                                FlightAlertDialogClickListener(1, fragment, channel))
                            builder.show()
                        }
                        dialogInterface.dismiss()
                    }
                }
            }
            1 -> {
                val fragment = first as FlightAlertFragment
                val channel = second as FlightAlertChannel
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, i)
                fragment.showConfigureAlertChannel(channel)
            }
            2 -> {
                val fragment = first as FlightAlertFragment
                val channel = second as FlightAlertChannel
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, i)
                // Flags are copied onto the fragment's stored channel for this id, so the edited
                // object can be a temporary copy.
                val storedChannel = fragment.getChannel(channel.channelId)
                storedChannel.isEArrival = channel.isEArrival
                storedChannel.isECancelled = channel.isECancelled
                storedChannel.isEDeparture = channel.isEDeparture
                storedChannel.isEDiverted = channel.isEDiverted
                storedChannel.isEFiled = channel.isEFiled
                val summaryText = fragment.getSummaryText(channel.channelId)
                // Each id updates its own summary view; other ids only update the stored flags.
                when (channel.channelId) {
                    -1 -> HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mFriendsEmailSummary,
                        summaryText)
                    14 -> {
                        HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mPushNoticesSummary,
                            summaryText)
                        // copy the push settings to every other connected device
                        for (deviceChannel in fragment.getConnectedDevicesList()) {
                            // Channel 14 was already updated through storedChannel.
                            if (deviceChannel.channelId != 14) {
                                deviceChannel.isEArrival = channel.isEArrival
                                deviceChannel.isECancelled = channel.isECancelled
                                deviceChannel.isEDeparture = channel.isEDeparture
                                deviceChannel.isEDiverted = channel.isEDiverted
                                deviceChannel.isEFiled = channel.isEFiled
                            }
                        }
                    }
                    1 -> HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mEmailSummary,
                        summaryText)
                    2 -> HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mSmsSummary,
                        summaryText)
                }
            }
            else -> {
                // Here first is the list of upgrades and second is the dialog fragment, the
                // reverse of the other branches.
                val list = first as ArrayList<*>
                val fragment = second as AvailableUpgradesDialogFragment
                HeapInstrumentation.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, i)
                // The clicked position indexes the list; an entry with no "id" starts no purchase.
                val sku = (list[i] as Map<*, *>)["id"] as String?
                if (sku != null) {
                    fragment.billingClient.launchBillingFlowForSku(fragment.requireActivity(), sku)
                }
            }
        }
    }
}
