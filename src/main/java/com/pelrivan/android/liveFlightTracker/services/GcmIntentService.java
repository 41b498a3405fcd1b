/*
 * Turns an incoming cloud message into a flight alert notification. Send-error and deleted notices
 * are ignored; for a data message the flight id, summary and long description are read, the
 * flight's current tracks are looked up, a title is built from the airline name and flight number
 * or from the ident, and a notification is posted that opens MainActivity with the flight. A
 * failure during the lookup or posting is printed and swallowed, and once handling returns
 * normally the wake lock held through GcmBroadcastReceiver is released.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.receivers.GcmBroadcastReceiver;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

  public GcmIntentService() {
    super("GCM Intent Service");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    // The getMessageType() intent parameter must be the intent you received
    // in your BroadcastReceiver.
    String messageType = gcm.getMessageType(intent);

    // An intent with empty extras skips straight to releasing the wake lock without posting
    // anything.
    if (!extras.isEmpty()) {
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
        // Send errors are ignored.
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
        // Deleted-message notices are ignored.
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
        
        String faFlightId = extras.getString("faFlightID");
        String summary = extras.getString("summary");
        String longDesc = extras.getString("longDesc");
        // Starts as a placeholder holding only the flight id, so the notification can still be
        // built and open the app when the lookup returns no flights.
        FlightItem flight = new FlightItem();
        flight.setFaFlightID(faFlightId);
        
        // Decoded here and recycled in the finally block below, after the notification has been
        // posted or the lookup has failed.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.fwr_alert);

        // Put the message into a notification and post it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FaFcmListenerService.CHANNEL_ID)
        .setContentTitle(getString(R.string.app_name))
        .setColor(Color.WHITE)
        .setLargeIcon(bitmap)
        .setAutoCancel(true)
        .setSmallIcon(R.drawable.ic_stat_notify_alert)
        .setContentText(summary)
        .setTicker(summary);
        
        try {
          // Only the first returned flight is used; a null or empty result keeps the placeholder
          // built above.
          TrackIdentStruct tracks = PelriVanApi.getTracksForIdent(faFlightId, 1, "", false);
          if(tracks != null && tracks.getFlights() != null && tracks.getFlights().size() > 0) {
            flight = tracks.getFlights().get(0);
          }
        
          String airlineCode = flight.getAirline();
          String flightnumber = flight.getFlightnumber();
          String ident = flight.getIdent();
        
          // Title choice: when the airline code resolves, the airline name followed by the flight
          // number, e.g. name "Air" and number "123" give "Air 123"; when the code does not
          // resolve or is empty, the ident; with neither, an empty title.
          StringBuilder identStr = new StringBuilder();
          if(!TextUtils.isEmpty(airlineCode)) {
            Airline airline = Airline.retrieveByCode(airlineCode, getContentResolver());
            if(airline != null) {
              if(!TextUtils.isEmpty(airline.getName())) {
                identStr.append(airline.getName());
              }
              if(!TextUtils.isEmpty(flightnumber)) {
                identStr.append(" ").append(flightnumber);
              }
            }
            else if(!TextUtils.isEmpty(ident)) {
              identStr.append(ident);
            }
          }
          else if(!TextUtils.isEmpty(ident)) {
            identStr.append(ident);
          }
        
          NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
          style.bigText(longDesc)
          .setSummaryText(flight.getStatus())
          .setBigContentTitle(identStr.toString());
        
          builder.setStyle(style);
        
          Intent startIntent = new Intent(this, MainActivity.class);
          startIntent.putExtra("flight_extra", flight);
          startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Using the flight id as the action makes intents for different flights unequal when
          // compared, so each flight keeps its own pending intent even though the request code is
          // always 0; FLAG_CANCEL_CURRENT replaces the one for the same flight.
          startIntent.setAction(flight.getFaFlightID());
        
          PendingIntent pi = PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        
          builder.setContentIntent(pi);

          NotificationManagerCompat notifManager = NotificationManagerCompat.from(this);

          // The ident's hash is the notification ID, so a repeat alert for the same ident replaces
          // the earlier one. A null ident falls back to the flight ID for the notification ID.
          FaFcmListenerService.createChannel(this);
          notifManager.notify(String.valueOf(ident != null ? ident : flight.getFaFlightID()).hashCode(), builder.build());
        }
        catch(Exception ex) {
          // Everything from the lookup to notify sits in this try, so any failure means no
          // notification is posted; the error is only printed.
          ex.printStackTrace();
        }
        finally {
          bitmap.recycle();
        }
        
      }
    }
    // Release the wake lock provided by the WakefulBroadcastReceiver.
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }
}
