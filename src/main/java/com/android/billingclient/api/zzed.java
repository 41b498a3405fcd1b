/*
 * Routes activity results for three ProxyBillingActivityV2 flows, picking a branch by the id
 * passed to the constructor: 0 for the alternative-billing-only dialog, 1 for the external offer
 * flow, and any other value for the billing program info dialog. Each branch reads a billing
 * response code from the returned intent through zzc.zzi and forwards it, with extras, to the
 * activity's receiver field for that flow (zzg, zzi or zzk). It then reports unsuccessful outcomes
 * through zzc.zzn and finishes the activity. If the receiver field is still null when the result
 * arrives, the result is not delivered.
 */
package com.android.billingclient.api;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.internal.play_billing.zzc;

public final class zzed implements ActivityResultCallback {
    /**
     * Chooses the branch in onActivityResult; values other than 0 and 1 fall to the default
     * branch.
     */
    public final int $r8$classId;
    public final ProxyBillingActivityV2 zza;

    public zzed(ProxyBillingActivityV2 activity, int i) {
        this.$r8$classId = i;
        this.zza = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Bundle extras;
        int i = this.$r8$classId;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = this.zza;
                // Calling getClass() throws a NullPointerException right away if the activity
                // reference is null.
                proxyBillingActivityV2.getClass();
                int resultCode = activityResult.resultCode;
                Intent intent = activityResult.data;
                // The intent may be null here and is passed to zzi as it is; the string only tags
                // the messages.
                int responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").zza;
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzg;
                if (resultReceiver != null) {
                    // With no data intent, the receiver gets a null Bundle instead of extras.
                    resultReceiver.send(responseCode, intent != null ? intent.getExtras() : null);
                }
                // -1 is Activity.RESULT_OK and 0 counts as the success response code, so a
                // cancelled dialog (resultCode 0, responseCode 0) is still reported.
                if (resultCode != -1 || responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // Each branch finishes the activity after forwarding its result.
                proxyBillingActivityV2.finish();
                return;
            }
            case 1: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = this.zza;
                proxyBillingActivityV2.getClass();
                Intent intent = activityResult.data;
                int resultCode = activityResult.resultCode;
                Bundle resultExtras = intent == null ? null : intent.getExtras();
                // For a non-OK result, a Bundle is created when none came back so that the error
                // reason and details can be attached. For example, resultCode 0 gives reason 134
                // and details ending in "resultCode: 0".
                if (resultCode != -1) {
                    if (resultExtras == null) {
                        resultExtras = new Bundle();
                    }
                    zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
                    resultExtras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    resultExtras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                    extras = resultExtras;
                } else {
                    extras = resultExtras;
                }
                // The response code still comes from the intent whatever resultCode was, so it is
                // sent even when the flow was cancelled.
                int responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").zza;
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzi;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, extras);
                } else {
                    // Unlike branches 0 and default, a missing receiver here is reported instead
                    // of being ignored silently.
                    zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                // Only responseCode is checked here because a non-OK resultCode was already
                // reported above.
                if (responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            }
            default: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = this.zza;
                proxyBillingActivityV2.getClass();
                int resultCode = activityResult.resultCode;
                Intent intent = activityResult.data;
                int responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").zza;
                // The default branch delivers to zzk, the third receiver field.
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzk;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, intent != null ? intent.getExtras() : null);
                }
                if (resultCode != -1 || responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            }
        }
    }
}
