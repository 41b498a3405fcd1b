package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.view.View

import com.google.android.gms.internal.ads.zztl
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

import io.heap.autocapture.capture.HeapInstrumentation

/**
 * classId 0 reports on the consent toggle; any other value reports on the legitimate-interest
 * toggle.
 */
class VendorConsentInfoClickListener(private val fragment: VendorConsentFragment, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(view)
        if (classId == 0) {
            val host = fragment
            val uiEvent = zztl(15, 3)
            uiEvent.zza = host.vendorId ?: ""
            // The event carries the toggle's state at click time, 1 when checked and 0 when not.
            uiEvent.zzd = if (host.vdConsentToggle.isChecked) 1 else 0
            uiEvent.zze = "iab"
            // With no event handler the event is dropped and only an error is logged, so the
            // activity must set the handler again after it is recreated.
            if (host.eventHandler != null) {
                host.eventHandler!!.record(uiEvent)
            } else {
                OTLogger.log(
                    6, "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be because " +
                            "the activity has been recreated. \n Please set listener to get UI event callbacks."
                )
            }
        } else {
            val host = fragment
            // As in the consent branch the event is recorded once, but zze is never set.
            val uiEvent = zztl(16, 3)
            uiEvent.zza = host.vendorId ?: ""
            uiEvent.zzd = if (host.vdLIToggle.isChecked) 1 else 0
            if (host.eventHandler != null) {
                host.eventHandler!!.record(uiEvent)
            } else {
                OTLogger.log(
                    6, "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be because " +
                            "the activity has been recreated. \n Please set listener to get UI event callbacks."
                )
            }
        }
    }
}
