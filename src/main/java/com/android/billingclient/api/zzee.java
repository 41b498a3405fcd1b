/*
 * Routes activity results for three more ProxyBillingActivityV2 flows, selected by the constructor
 * id: 0 for the external offer dialog, 1 for the launch-external-link flow, and any other value
 * for subscription management. Each branch derives a billing response code from the returned
 * intent with zzc.zzi and sends it, with extras, to the matching receiver field on the activity
 * (zzh, zzj or zzl). It then reports unsuccessful outcomes through zzc.zzn and finishes the
 * activity. The receiver has to be assigned before the result comes back; otherwise nothing is
 * delivered.
 */
package com.android.billingclient.api;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.internal.play_billing.zzc;

public final class zzee implements ActivityResultCallback {
    /**
     * Any value other than 0 or 1 selects the subscription management branch.
     */
    public final int $r8$classId;
    public final ProxyBillingActivityV2 zza;

    public zzee(ProxyBillingActivityV2 proxyBillingActivityV2, int i) {
        this.$r8$classId = i;
        this.zza = proxyBillingActivityV2;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Bundle extras;
        int i = this.$r8$classId;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = this.zza;
                // Calling getClass() on a null activity reference throws a NullPointerException
                // before any other work.
                proxyBillingActivityV2.getClass();
                int resultCode = activityResult.resultCode;
                Intent intent = activityResult.data;
                int responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").zza;
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzh;
                if (resultReceiver != null) {
                    // A null data intent becomes null extras for the receiver.
                    resultReceiver.send(responseCode, intent != null ? intent.getExtras() : null);
                }
                // Reports unless resultCode is RESULT_OK (-1) and responseCode is 0. For example,
                // resultCode -1 with responseCode 3 is still reported.
                if (resultCode != -1 || responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // The activity finishes on every branch, whether or not a receiver was present.
                proxyBillingActivityV2.finish();
                return;
            }
            case 1: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = this.zza;
                proxyBillingActivityV2.getClass();
                Intent intent = activityResult.data;
                int resultCode = activityResult.resultCode;
                Bundle resultExtras = intent == null ? null : intent.getExtras();
                // For a non-OK result, missing extras are replaced by an empty Bundle so that
                // reason 134 and a details string can be attached. For example, resultCode 0
                // produces details ending in "resultCode: 0".
                if (resultCode != -1) {
                    if (resultExtras == null) {
                        resultExtras = new Bundle();
                    }
                    zzc.zzn("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + resultCode);
                    resultExtras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    resultExtras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: " + resultCode);
                    extras = resultExtras;
                } else {
                    extras = resultExtras;
                }
                // The response code is read from the intent independently of resultCode, so the
                // receiver gets a code even after an error result.
                int responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").zza;
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzj;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, extras);
                } else {
                    // A null receiver is reported here, whereas branch 0 and the default branch
                    // skip it silently.
                    zzc.zzn("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
                }
                // resultCode errors were reported above, so only a nonzero response code is
                // reported here.
                if (responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + responseCode);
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
                // Subscription management results go to zzl.
                ResultReceiver resultReceiver = proxyBillingActivityV2.zzl;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, intent != null ? intent.getExtras() : null);
                }
                // Uses the same success test as branch 0: resultCode -1 together with responseCode
                // 0.
                if (resultCode != -1 || responseCode != 0) {
                    zzc.zzn("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            }
        }
    }
}
