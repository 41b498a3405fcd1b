/*
 * Periodic WorkManager job that refreshes every aircraft widget with the latest flight for the
 * ident saved under that widget's id in App.sPrefs. startJobs cancels and re-enqueues the unique
 * work so only one schedule exists. doWork then fetches tracks from PelriVanApi for each widget,
 * builds RemoteViews with airline name, aircraft type, departure and arrival lines, status and a
 * state icon or progress bar, and pushes them to the AppWidgetManager. Widgets with no saved
 * ident, or whose fetch fails or returns no flight, are skipped and keep their previous contents.
 * The job always reports success.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.receivers.AircraftWidgetProvider;
import com.pelrivan.android.liveFlightTracker.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

public class AircraftWidgetUpdateService extends Worker
{

    public AircraftWidgetUpdateService(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    public static void startJobs(final Context context)
    {
        // Cancelling first and enqueuing with REPLACE both make a call restart the schedule
        // instead of adding a second one.
        WorkManager.getInstance(context).cancelUniqueWork("repeat-aircraft-update");

        // WorkManager enforces a minimum periodic interval of 15 minutes, so this one-minute
        // request runs at that minimum.
        PeriodicWorkRequest updateRequest =
                new PeriodicWorkRequest.Builder(AircraftWidgetUpdateService.class, 1, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "repeat-aircraft-update", ExistingPeriodicWorkPolicy.REPLACE, updateRequest);
    }

    @NonNull
    @Override
    public final Result doWork()
    {
        final Context context = getApplicationContext();

        // Labels are loaded once per run and reused for every widget; near is a format string that
        // takes a city name.
        final String departs           = context.getString(R.string.text_departs);
        final String arrives           = context.getString(R.string.text_arrives);
        final String departed          = context.getString(R.string.text_departed);
        final String arrived           = context.getString(R.string.text_arrived);
        final String terminal          = context.getString(R.string.text_terminal);
        final String gate              = context.getString(R.string.text_gate);
        final String near              = context.getString(R.string.text_near);

        final ContentResolver resolver = context.getContentResolver();

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName    componentName    = new ComponentName(context, AircraftWidgetProvider.class);

        // Only widgets of AircraftWidgetProvider are refreshed; an empty array means the loop does
        // nothing.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        for (final int appWidgetId : appWidgetIds)
        {
            final String appWidgetIdS = String.valueOf(appWidgetId);
            // The ident is stored under the widget id as text; a widget with no entry is left
            // untouched.
            final String ident = App.sPrefs.getString(appWidgetIdS, null);
            if (!TextUtils.isEmpty(ident))
            {
                TrackIdentStruct tracks = null;
                try
                {
                    // Only the first flight is requested and used. An exception is printed and
                    // leaves tracks null, which skips this widget without failing the job.
                    tracks = PelriVanApi.getTracksForIdent(ident, 1, "", false);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                if ((tracks != null) &&
                    (tracks.getFlights() != null) &&
                    (tracks.getFlights().size() != 0) &&
                    (tracks.getFlights().get(0)  != null))
                {
                    final FlightItem item = tracks.getFlights().get(0);

                    // A new RemoteViews is built on each run and, through updateAppWidget,
                    // replaces the widget's whole previous view state.
                    final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_aircraft);

                    final MyAppWidgetTarget appWidgetTarget = new MyAppWidgetTarget(context, views, componentName);
                    // The airline icon is loaded asynchronously by Glide into MyAppWidgetTarget,
                    // which is given the same RemoteViews; the rest of the widget is filled
                    // regardless of when the icon arrives.
                    item.loadAirlineIcon(Glide.with(context).asBitmap(), context)
                            .into(appWidgetTarget);

                    int stateIconResId;

                    // The state icon id is read once and reused below to choose between icon and
                    // progress bar and to pick the tense of the labels.
                    stateIconResId = item.getStateIconResource();
                    views.setImageViewResource(R.id.icon_state, item.getStateIconResource());

                    context.getColor(item.getStatusColorResource());
                    // For an enroute flight the state icon is swapped for a progress bar scaled 0
                    // to 100 and set to the flight's progress percent; every other state shows the
                    // icon and hides the bar.
                    if (stateIconResId == R.drawable.enroute)
                    {
                        views.setViewVisibility(R.id.icon_state, View.GONE);
                        views.setProgressBar(R.id.icon_progress, 100, item.getProgressPercent(), false);
                        views.setViewVisibility(R.id.icon_progress, View.VISIBLE);
                    }
                    else
                    {
                        views.setViewVisibility(R.id.icon_progress, View.GONE);
                        views.setViewVisibility(R.id.icon_state,    View.VISIBLE);
                    }

                    final String airlineCode      = item.getAirline();
                    final String flightNumber     = item.getFlightnumber();
                    final String flightIdent      = item.getIdent();

                    final String displayAirline   = item.getDisplayAirline();

                    final StringBuilder nameText = new StringBuilder();

                    // The name comes from the display airline, else from the airline name looked
                    // up by code in the local provider, else from the ident. The flight number is
                    // appended only when an airline name was found, so name A with flight number
                    // 12 gives "A 12", while no name gives just the ident.
                    if (!TextUtils.isEmpty(displayAirline))
                    {
                        nameText.append(displayAirline);
                    }
                    else if (!TextUtils.isEmpty(airlineCode))
                    {
                        final Airline airline = Airline.retrieveByCode(airlineCode, resolver);

                        if ((airline != null) && (!TextUtils.isEmpty(airline.getName())))
                        {
                            nameText.append(airline.getName());
                        }
                    }

                    if (nameText.length() > 0)
                    {
                        if (!TextUtils.isEmpty(flightNumber))
                        {
                            nameText.append(" ");
                            nameText.append(flightNumber);
                        }

                        if ((nameText.length() == 0) &&
                                (!TextUtils.isEmpty(flightIdent)))
                        {
                            nameText.append(flightIdent);
                        }
                    }
                    else if (!TextUtils.isEmpty(flightIdent))
                    {
                        nameText.append(flightIdent);
                    }

                    // INVISIBLE rather than GONE keeps the row's space in the layout.
                    if (nameText.length() == 0)
                    {
                        views.setViewVisibility(R.id.name, View.INVISIBLE);
                    }
                    else
                    {
                        views.setTextViewText(R.id.name, nameText.toString().trim());
                        views.setViewVisibility(R.id.name, View.VISIBLE);
                    }

                    // Aircraft type is set without an emptiness check, so the view is updated even
                    // with a null or empty value.
                    views.setTextViewText(R.id.aircraft, item.getDisplayAircrafttype());

                    // Each part is prefixed with a space and the label is inserted at index 0
                    // afterwards. With date D, time T, origin O and gate 5, the text becomes the
                    // departs label, then " D T O, ", the gate label and " 5".
                    final StringBuilder departureText = new StringBuilder();

                    final Timestamp displayDepartureTimestamp =  item.getDisplayDeparturetime();
                    if (displayDepartureTimestamp != null)
                    {
                        final String date = displayDepartureTimestamp.getDate();
                        if (!TextUtils.isEmpty(date))
                        {
                            departureText.append(" ");
                            departureText.append(date);
                        }

                        final String time = displayDepartureTimestamp.getTime();
                        if (!TextUtils.isEmpty(time))
                        {
                            departureText.append(" ");
                            departureText.append(time);
                        }

                        String originCode;
                        Airport originAirport = null;

                        // Without display origin data, the raw origin code is looked up locally
                        // and replaced by the airport's full code when found; otherwise the item's
                        // own full origin code is used.
                        if (item.getDisplayOrigin() == null)
                        {
                            originCode = item.getOrigin();

                            originAirport = Airport.retrieveByCode(originCode, resolver);
                            if (originAirport != null)
                            {
                                originCode = originAirport.getFullCode();
                            }
                        }
                        else
                        {
                            originCode = item.getFullOriginCode();
                        }

                        if (!TextUtils.isEmpty(originCode))
                        {
                            departureText.append(" ");
                            // Codes starting with "L " are replaced by the near format filled with
                            // a city, taken from the display origin data first and the looked-up
                            // airport second; if neither exists, the code is shown as is.
                            if (originCode.startsWith("L "))
                            {
                                AirportDisplayStruct originDisplay = item.getDisplayOrigin();
                                if (originDisplay != null)
                                {
                                    originCode = String.format(near, originDisplay.getCity());
                                }
                                else if (originAirport != null)
                                {
                                    originCode = String.format(near, originAirport.getCityState());
                                }
                            }

                            departureText.append(originCode);
                        }

                        // Terminal and gate are added only when non-empty, each as a comma, its
                        // label, a space and the value.
                        final String orig_term = item.getTerminalOrig();
                        if (!TextUtils.isEmpty(orig_term))
                        {
                            departureText.append(", ");
                            departureText.append(terminal);
                            departureText.append(" ");
                            departureText.append(orig_term);
                        }

                        final String orig_gate = item.getGateOrig();
                        if (!TextUtils.isEmpty(orig_gate))
                        {
                            departureText.append(", ");
                            departureText.append(gate);
                            departureText.append(" ");
                            departureText.append(orig_gate);
                        }
                    }

                    // With no departure timestamp the line stays empty and hidden, because
                    // terminal and gate are only read inside that branch.
                    if (departureText.length() == 0)
                    {
                        views.setViewVisibility(R.id.departs, View.INVISIBLE);
                    }
                    else
                    {
                        // Arrived and enroute flights take the past-tense departed label; every
                        // other state takes departs.
                        if ((stateIconResId == R.drawable.arrived) ||
                            (stateIconResId == R.drawable.enroute))
                        {
                            departureText.insert(0, departed);
                        }
                        else
                        {
                            departureText.insert(0, departs);
                        }

                        views.setTextViewText(R.id.departs, departureText.toString());
                        views.setViewVisibility(R.id.departs, View.VISIBLE);
                    }

                    final StringBuilder arrivalText = new StringBuilder();

                    Timestamp arrivalTimestamp;
                    // When the state icon is delay_unknown, the estimated arrival time is shown
                    // instead of the display arrival time.
                    if (item.getStateIconResource() == R.drawable.delay_unknown)
                    {
                        arrivalTimestamp = item.getEstimatedarrivaltime();
                    }
                    else
                    {
                        arrivalTimestamp = item.getDisplayArrivaltime();
                    }

                    if (arrivalTimestamp != null)
                    {
                        final String date = arrivalTimestamp.getDate();
                        if (!TextUtils.isEmpty(date))
                        {
                            arrivalText.append(" ");
                            arrivalText.append(date);
                        }

                        final String time = arrivalTimestamp.getTime();
                        if (!TextUtils.isEmpty(time))
                        {
                            arrivalText.append(" ");
                            arrivalText.append(time);
                        }

                        String destCode;
                        Airport destAirport = null;
                        // Destination text follows the same lookup and "L " replacement rules as
                        // the origin.
                        if (item.getDisplayDestination() == null)
                        {
                            destCode = item.getDestination();
                            destAirport = Airport.retrieveByCode(destCode, resolver);
                            if (destAirport != null)
                            {
                                destCode = destAirport.getFullCode();
                            }
                        }
                        else
                        {
                            destCode = item.getFullDestinationCode();
                        }

                        if (!TextUtils.isEmpty(destCode))
                        {
                            arrivalText.append(" ");
                            if (destCode.startsWith("L "))
                            {
                                AirportDisplayStruct destDisplay = item.getDisplayDestination();
                                if (destDisplay != null)
                                {
                                    destCode = String.format(near, destDisplay.getCity());
                                }
                                else if (destAirport != null)
                                {
                                    destCode = String.format(near, destAirport.getCityState());
                                }

                            }

                            arrivalText.append(destCode);
                        }

                        final String dest_term = item.getTerminalDest();
                        if (!TextUtils.isEmpty(dest_term))
                        {
                            arrivalText.append(", ");
                            arrivalText.append(terminal);
                            arrivalText.append(" ");
                            arrivalText.append(dest_term);
                        }

                        final String dest_gate = item.getGateDest();
                        if (!TextUtils.isEmpty(dest_gate))
                        {
                            arrivalText.append(", ");
                            arrivalText.append(gate);
                            arrivalText.append(" ");
                            arrivalText.append(dest_gate);
                        }
                    }

                    if (arrivalText.length() == 0)
                    {
                        views.setViewVisibility(R.id.arrives, View.INVISIBLE);
                    }
                    else
                    {
                        // Only arrived flights get the arrived label, so enroute ones still read
                        // arrives; this line is trimmed before display.
                        if (stateIconResId == R.drawable.arrived)
                        {
                            arrivalText.insert(0, arrived);
                        }
                        else
                        {
                            arrivalText.insert(0, arrives);
                        }

                        views.setTextViewText(R.id.arrives, arrivalText.toString().trim());
                        views.setViewVisibility(R.id.arrives, View.VISIBLE);
                    }

                    // Status follows the same hide-when-empty rule as the other lines.
                    final String statusText = item.getStatus();
                    if (TextUtils.isEmpty(statusText))
                    {
                        views.setViewVisibility(R.id.status, View.INVISIBLE);
                    }
                    else
                    {
                        views.setTextViewText(R.id.status, statusText);
                        views.setViewVisibility(R.id.status, View.VISIBLE);
                    }

                    // Tapping the widget opens SplashActivity with the flight attached as an
                    // extra.
                    final Intent intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("flight_extra", (TrackIdentEntry) item);
                    // The flight id as action, together with the widget id as request code, keeps
                    // each widget's PendingIntent distinct, and FLAG_UPDATE_CURRENT replaces the
                    // extra of a matching one with this run's flight.
                    intent.setAction(item.getFaFlightID());

                    // Android 12 and later require a mutability flag; FLAG_IMMUTABLE keeps the
                    // wrapped intent from being filled in by the sender.
                    final int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

                    final PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, flags);
                    views.setOnClickPendingIntent(R.id.widget_aircraft, pendingIntent);

                    // Tell the AppWidgetManager to perform an update on the current app widget
                    appWidgetManager.updateAppWidget(appWidgetId, views);

                }
            }
        }

        // Success is returned even when fetches failed, so WorkManager does not retry and the next
        // period tries again.
        return Result.success();
    }

}
