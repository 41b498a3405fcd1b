/*
 * Registers a new FCM token with the backend by joining the queued intent's token and the device's
 * ANDROID_ID into a "token&id&fcm" string passed to linkChannel.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

public class FcmRegistrationService  extends JobIntentService {
	public static void enqueueWork(Context context, Intent intent) {
		// JobIntentService requires the same job id for every enqueue of a given service class.
		enqueueWork(context, FcmRegistrationService.class, App.NOTIFICATION_SVC_JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		String token = intent.getStringExtra("token");
		try {
			// An empty token sends nothing, and a failed call is only printed, with no retry.
			if (!TextUtils.isEmpty(token)) {
				StringBuilder channel = new StringBuilder()
						.append(token)
						.append("&")
						.append(
								Settings.Secure.getString(
										getContentResolver(),
										Settings.Secure.ANDROID_ID
								)
						)
						.append("&fcm");
				PelriVanApi.linkChannel(channel.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
