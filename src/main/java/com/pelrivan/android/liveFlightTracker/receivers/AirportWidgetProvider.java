/*
 * Widget provider for the airport widget. It removes the preference entry stored under each
 * deleted widget's id, cancels the repeating airport update when the last widget goes, and
 * restarts that work on each update request.
 */
package com.pelrivan.android.liveFlightTracker.receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.services.AirportWidgetUpdateService;

public class AirportWidgetProvider extends AppWidgetProvider
{
    @Override
    public final void onDeleted(final Context context, int[] appWidgetIds)
    {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        for (final int appWidgetId : appWidgetIds)
        {
            final String appWidgetIdS = String.valueOf(appWidgetId);
            editor.remove(appWidgetIdS);
        }

        // commit writes the removals synchronously and returns whether they were saved, unlike
        // apply.
        editor.commit();
    }


    @Override
    public final void onDisabled(final Context context)
    {
        WorkManager.getInstance(context).cancelUniqueWork("repeat-airport-update");
    }


    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Every onUpdate replaces the scheduled work rather than updating only the given widget
        // ids.
        AirportWidgetUpdateService.startJobs(context);
    }
}
