/*
 * Points the received intent at GcmIntentService in this package and starts it through
 * WakefulBroadcastReceiver's startWakefulService, then sets RESULT_OK as the broadcast's result
 * code.
 */
package com.pelrivan.android.liveFlightTracker.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.pelrivan.android.liveFlightTracker.services.GcmIntentService;

/**
 * Hands each received GCM message to GcmIntentService, holding a wake lock until the service
 * releases it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        // setComponent changes only the target and keeps the intent's extras, so the service
        // receives the message as it arrived.
        startWakefulService(context, intent.setComponent(service));
        setResultCode(android.app.Activity.RESULT_OK);
    }
}
