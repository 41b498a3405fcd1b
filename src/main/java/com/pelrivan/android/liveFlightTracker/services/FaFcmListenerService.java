/*
 * Turns incoming FCM data messages into flight alert notifications and forwards new registration
 * tokens. onMessageReceived reads the flight id and texts from the message, then looks the flight
 * up through the API to build a title and tap target. It makes sure the channel exists and posts
 * the alert; any exception drops the alert and is reported to Crashlytics. onNewToken passes the
 * token to FcmRegistrationService for background registration.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.splash.SplashActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FaFcmListenerService extends FirebaseMessagingService {
	public static final String CHANNEL_ID = "com.pelrivan.android.liveFlightTracker.notification.channel";

	/**
	 * Flight alerts are posted on one channel, created before the first alert.
	 */
	public static void createChannel(Context context) {
		// Creating a channel whose id already exists does not make a duplicate, so this can be
		// called before every post.
		NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
				CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName(context.getString(R.string.notification_channel_name)).build());
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Messages without a data payload are ignored; missing keys give null strings.
		if (!remoteMessage.getData().isEmpty()) {
			String faFlightId = remoteMessage.getData().get( "faFlightID" );
			String summary = remoteMessage.getData().get( "summary" );
			String longDesc = remoteMessage.getData().get( "longDesc" );

			// Fallback item carrying only the message's flight id, used when the lookup returns no
			// flights.
			FlightItem faFlightItem = new FlightItem();
			faFlightItem.setFaFlightID(faFlightId);

			// Build the notification
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( this, CHANNEL_ID );
			notificationBuilder.setContentTitle(getString(R.string.app_name));
			notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_alert);
			notificationBuilder.setContentText(longDesc);
			notificationBuilder.setTicker(summary);
			try {
				// Asks for one result for the id; the first returned flight replaces the fallback
				// and supplies the ident, airline, status and the item for the tap intent.
				TrackIdentStruct trackIdentStruct = PelriVanApi.getTracksForIdent(faFlightId, 1, "", false);
				FlightItem flightItem = faFlightItem;
				if(trackIdentStruct != null && trackIdentStruct.getFlights() != null && trackIdentStruct.getFlights().size() > 0)
				{
					flightItem = trackIdentStruct.getFlights().get(0);
				}

				String airlineCode = flightItem.getAirline();
				String flightNumber = flightItem.getFlightnumber();
				String flightIdent = flightItem.getIdent();
				StringBuilder sbFlightLabel = new StringBuilder();
				// The title is the airline name plus the flight number when both are set and the
				// airline has a name, else the ident; if the airline lookup returns null, the
				// title stays empty.
				if(!TextUtils.isEmpty(airlineCode) && !TextUtils.isEmpty(flightNumber)) {
					Airline airline = Airline.retrieveByCode(airlineCode, getContentResolver());
					if (airline != null ) {
						if(!TextUtils.isEmpty(airline.getName()))
							sbFlightLabel.append(airline.getName()).append(" ").append(flightNumber);
						else if(!TextUtils.isEmpty(flightIdent))
							sbFlightLabel.append(flightIdent);
					}
				}
				else if(!TextUtils.isEmpty(flightIdent))
					sbFlightLabel.append(flightIdent);

				// text for the expanded view
				NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
				bigText.bigText(longDesc);
				bigText.setSummaryText(flightItem.getStatus());
				bigText.setBigContentTitle(sbFlightLabel.toString());
				notificationBuilder.setStyle(bigText);
				Intent intent = new Intent(this, SplashActivity.class);
				intent.putExtra("flight_extra", flightItem);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Setting the action to the flight id keeps intents for different flights distinct
				// despite the shared request code 0; FLAG_CANCEL_CURRENT replaces a pending intent
				// for the same flight.
				intent.setAction(flightItem.getFaFlightID());
				notificationBuilder.setContentIntent( PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

				NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
				// The ident hash is the notification id, so a newer alert for the same ident
				// replaces the older one. Without an ident, the flight id from the message is used.
				createChannel(this);
				String notificationKey = flightItem.getIdent() != null ? flightItem.getIdent() : faFlightId;
				notificationManager.notify(notificationKey != null ? notificationKey.hashCode() : 0, notificationBuilder.build());

			} catch (Exception e) {
				e.printStackTrace();
				// An alert that fails anywhere in the block is not posted; the flight id, or an
				// empty string, is attached to the report.
				FirebaseCrashlytics.getInstance().setCustomKey("flight_id", faFlightId != null ? faFlightId : "");
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		// Registration is queued to FcmRegistrationService, which runs it in the background rather
		// than in this callback.
		Intent intent = new Intent(this, FcmRegistrationService.class);
		intent.putExtra("token", token);
		FcmRegistrationService.enqueueWork(this, intent);
	}
}
