/*
 * Widget provider for the aircraft widget. Deleting widgets drops the preference entry keyed by
 * each widget's id, removing the last widget cancels the repeating aircraft update, and each
 * update request restarts that work through AircraftWidgetUpdateService.startJobs.
 */
package com.pelrivan.android.liveFlightTracker.receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.services.AircraftWidgetUpdateService;

public class AircraftWidgetProvider extends AppWidgetProvider
{
    @Override
    public final void onDeleted(final Context context, int[] appWidgetIds)
    {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        for (final int appWidgetId : appWidgetIds)
        {
            final String appWidgetIdS = String.valueOf(appWidgetId);
            // Keys are the widget id as decimal text, the same key the update worker uses to look
            // up the ident to track.
            editor.remove(appWidgetIdS);
        }
        editor.apply();
    }


    @Override
    public final void onDisabled(final Context context)
    {
        WorkManager.getInstance(context).cancelUniqueWork("repeat-aircraft-update");
    }


    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        AircraftWidgetUpdateService.startJobs(context);
    }
}
