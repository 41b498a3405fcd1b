/*
 * Applies a change of one of a vendor's toggles. classId 0 treats it as vdConsentToggle and calls
 * updateVendorConsent; any other value treats it as vdLIToggle and calls
 * updateVendorLegitInterest, both with "iab" and the host's vendorId. The SDK call is skipped when
 * the host's otPublishersSdk is null. Afterwards, only if the host has a listener,
 * `JsonReader$1`.a receives the toggle and accentColor, plus onColor when checked or offColor when
 * unchecked.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.widget.CompoundButton

import com.google.gson.stream.`JsonReader$1`

import io.heap.autocapture.capture.HeapInstrumentation

class VendorConsentToggleListener(private val fragment: VendorConsentFragment, private val classId: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (classId == 0) {
            HeapInstrumentation.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(buttonView, isChecked)
            val host = fragment
            val otPublishersSdk = host.otPublishersSdk
            if (otPublishersSdk != null) {
                // A null vendorId is sent as an empty string.
                otPublishersSdk.updateVendorConsent("iab", host.vendorId ?: "", isChecked)
            }
            if (isChecked) {
                host.listener?.let {
                    // Uses the host's own toggle field rather than buttonView; requireContext()
                    // throws if the host is no longer attached.
                    `JsonReader$1`.a(host.requireContext(), host.vdConsentToggle, host.accentColor, host.onColor)
                }
            } else {
                host.listener?.let {
                    `JsonReader$1`.a(host.requireContext(), host.vdConsentToggle, host.accentColor, host.offColor)
                }
            }
        } else {
            HeapInstrumentation.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(buttonView, isChecked)
            val host = fragment
            val otPublishersSdk = host.otPublishersSdk
            if (otPublishersSdk != null) {
                // Counterpart of the consent update above, fed by the same isChecked value.
                otPublishersSdk.updateVendorLegitInterest("iab", host.vendorId ?: "", isChecked)
            }
            if (isChecked) {
                host.listener?.let {
                    `JsonReader$1`.a(host.requireContext(), host.vdLIToggle, host.accentColor, host.onColor)
                }
            } else {
                host.listener?.let {
                    `JsonReader$1`.a(host.requireContext(), host.vdLIToggle, host.accentColor, host.offColor)
                }
            }
        }
    }
}
