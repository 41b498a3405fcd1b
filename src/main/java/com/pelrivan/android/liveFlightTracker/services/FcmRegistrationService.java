package com.pelrivan.android.liveFlightTracker.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

public class FcmRegistrationService  extends JobIntentService {
	/**
	 * The job id is fixed, as JobIntentService requires one id per service class.
	 */
	public static void enqueueWork(Context context, Intent intent) {
		enqueueWork(context, FcmRegistrationService.class, App.NOTIFICATION_SVC_JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		// A new push token is linked to the user's alerts channel
		String token = intent.getStringExtra("token");
		if (token != null) {
			PelriVanApi.linkChannel(token);
		}
	}
}
