/*
 * Refreshes each home-screen airport widget that has an airport code saved for it. startJobs
 * schedules doWork as one named periodic job. Each run loads the airport from the content resolver
 * and fetches its map, weather, boards and delays from the API. It then pushes a rebuilt
 * RemoteViews to that widget. A failed fetch leaves only the parts already set, and the widget is
 * still drawn from them.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherStruct;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.receivers.AirportWidgetProvider;
import com.pelrivan.android.liveFlightTracker.splash.SplashActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs as a WorkManager worker, so doWork executes on a background thread and can make the
 * blocking API calls directly.
 */
public class AirportWidgetUpdateService extends Worker {

	public AirportWidgetUpdateService(@NonNull Context context, @NonNull WorkerParameters workerParams)
	{
		super(context, workerParams);
	}

	public static void startJobs(Context context)
	{
		WorkManager workManager = WorkManager.getInstance(context);
		// The cancel and the enqueue below use the same unique name, so they act on the same
		// periodic job.
		workManager.cancelUniqueWork("repeat-airport-update");

		// Fifteen minutes is the shortest interval WorkManager allows for periodic work.
		PeriodicWorkRequest workRequest =
				new PeriodicWorkRequest.Builder(AirportWidgetUpdateService.class, 15, TimeUnit.MINUTES)
						.build();

		WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(context);
		workManagerImpl.enqueueUniquePeriodicWork(
				"repeat-airport-update",
				ExistingPeriodicWorkPolicy.KEEP, //Existing Periodic Work
				//policy
				workRequest);
	}

	@NonNull
	@Override
	public Result doWork() {
		Context context = getApplicationContext();
		Resources resources = context.getResources();
		ContentResolver contentResolver = context.getContentResolver();

		String delayed = context.getString(R.string.text_delayed);
		float mapDensity = 1;
		// Inverse of the screen density, e.g. 0.5 on a 2.0-density screen; it is passed to the map
		// request along with the 256 by 256 size.
		mapDensity /= resources.getDisplayMetrics().density;

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		// for each widget, update content
		ComponentName widgetComponent = new ComponentName(context, AirportWidgetProvider.class);
		// Only AirportWidgetProvider widgets are refreshed; with none placed the loop does nothing
		// and the run still succeeds.
		int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
		for (int widgetId : widgetIds) {
			//get airport code from prefs
			String airportCode = App.sPrefs.getString(String.valueOf(widgetId), null);
			// Preferences map the widget id, as a string, to its airport code; a widget without
			// one is left untouched this run.
			if(!TextUtils.isEmpty(airportCode))
			{
				AirportItem airportItem = null;
				// The item is assigned before the fetches, so if a later call throws, the widget
				// is still built from what was set. Only a failed lookup or a missing row for the
				// code skips the widget.
				try {
					// fetch all new data
					airportItem = AirportItem.retrieveByCode(airportCode, contentResolver);
					if(airportItem != null)
					{
						// The same preference, defaulting to a resource boolean, is checked again
						// when drawing, so the map is fetched only when it will be shown.
						if (App.sPrefs.getBoolean("pref_show_airport_airspace_maps",
								resources.getBoolean(R.bool.show_airport_airspace_maps)))
							airportItem.setMap( PelriVanApi.getNearbyMapForAirport(airportItem.getLatitude(), airportItem.getLongitude(), 256, 256, mapDensity, airportItem.getIcao()) );
						airportItem.setAirportWeather( PelriVanApi.getAirportWeather( airportCode ) );
						airportItem.setAirportBoards( PelriVanApi.getAirportBoards( airportCode ) );

						// Only the first delay entry is kept; a null struct or an empty list
						// leaves the delay as loaded.
						AirportDelayStruct airportDelayStruct = PelriVanApi.getAirportDelaysForAirport(airportCode);
						if(airportDelayStruct != null)
						{
							List<AirportDelayEntry> delays = airportDelayStruct.getDelays();
							if(delays != null && delays.size() > 0)
							{
								airportItem.setAirportDelay(delays.get(0));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				//build a new remoteview with whatever data we have for the airport
				if(airportItem != null)
				{
					// create a new view and update content
					RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_airport);

					//static map image
					if ( App.sPrefs.getBoolean("pref_show_airport_airspace_maps",
							context.getResources().getBoolean( R.bool.show_airport_airspace_maps )))
					{
						updateViews.setImageViewBitmap(R.id.static_map, airportItem.getMap());
						updateViews.setViewVisibility(R.id.static_map, View.VISIBLE);
					}
					else
						updateViews.setViewVisibility(R.id.static_map, View.GONE);

					//delay icon
					updateViews.setImageViewResource(R.id.icon_delay, airportItem.getDelayIconResource());

					String airportName = airportItem.getName();
					// The name and code are joined as "Name (CODE)". An empty name hides the view
					// with INVISIBLE rather than GONE, so its space in the layout is kept.
					if(TextUtils.isEmpty(airportName))
						updateViews.setViewVisibility(R.id.name, View.INVISIBLE);
					else {
						StringBuilder sbName = new StringBuilder(airportName);
						String fullCode = airportItem.getFullCode();
						if(!TextUtils.isEmpty(fullCode))
							sbName.append(" (").append(fullCode).append(")");
						updateViews.setTextViewText(R.id.name, sbName.toString());
						updateViews.setViewVisibility(R.id.name, View.VISIBLE);
					}

					String city = airportItem.getCityState();
					if(TextUtils.isEmpty(city))
						updateViews.setViewVisibility(R.id.city, View.INVISIBLE);
					else {
						updateViews.setTextViewText(R.id.city, city);
						updateViews.setViewVisibility(R.id.city, View.VISIBLE);
					}

					AirportWeatherStruct airportWeatherStruct = airportItem.getAirportWeather();
					if(airportWeatherStruct !=  null)
					{
						//weather text
						StringBuilder sbFriendlyWeather = new StringBuilder();
						// Wind and cloud text are joined with ", ", so no separator appears when
						// only one is present; with neither, the view is hidden.
						String wind = airportWeatherStruct.getWindFriendly();
						if(!TextUtils.isEmpty(wind))
							sbFriendlyWeather.append(wind);
						String cloudFriendly = airportWeatherStruct.getCloudFriendly();
						if(!TextUtils.isEmpty(cloudFriendly))
						{
							if(sbFriendlyWeather.length() > 0)
								sbFriendlyWeather.append(", ");
							sbFriendlyWeather.append(cloudFriendly);
						}
						if(sbFriendlyWeather.length() > 0)
						{
							updateViews.setTextViewText(R.id.weather, sbFriendlyWeather.toString());
							updateViews.setViewVisibility(R.id.weather, View.VISIBLE);
						}
						else
							updateViews.setViewVisibility(R.id.weather, View.INVISIBLE);

						//weather icon
						if(!TextUtils.isEmpty(airportWeatherStruct.getIcon()))
						{
							// The icon resource comes from the item; the struct's icon string only
							// decides whether it is shown.
							updateViews.setImageViewResource( R.id.icon_weather, airportItem.getWeatherIcon(resources));
							updateViews.setViewVisibility(R.id.icon_weather, View.VISIBLE);
						}
						else
							updateViews.setViewVisibility(R.id.icon_weather, View.INVISIBLE);

						//temperature display
						StringBuilder sbTemp = new StringBuilder();
						Integer tempC = airportWeatherStruct.getTempAir();
						if (tempC != null)
						{
							boolean shouldUseFarherenheit = App.sPrefs.getBoolean("pref_fahrenheit", false);
							if (shouldUseFarherenheit)
							{
								// The cast truncates toward zero before 32 is added: 21 °C gives
								// 37.8, then 37, then 69 °F, and -3 °C gives -5.4, then -5, then
								// 27 °F.
								Integer tempInF = (int)(tempC * 1.8) + 32;
								sbTemp.append(tempInF).append(" \u00B0F");
							}
							else
								sbTemp.append(tempC).append(" \u00B0C");
							updateViews.setTextViewText(R.id.temperature, sbTemp.toString());
							updateViews.setViewVisibility(R.id.temperature, View.VISIBLE);
						}
						else
							updateViews.setViewVisibility(R.id.temperature, View.INVISIBLE);
					}
					else
					{
						updateViews.setViewVisibility(R.id.weather, View.INVISIBLE);
						updateViews.setViewVisibility(R.id.icon_weather, View.INVISIBLE);
						updateViews.setViewVisibility(R.id.temperature, View.INVISIBLE);
					}

					//delay info
					AirportDelayEntry airportDelay = airportItem.getAirportDelay();
					// A missing category, or "ontime" in any letter case, shows the on-time text;
					// otherwise the delay length decides the text.
					if( airportDelay != null && !TextUtils.isEmpty(airportDelay.getCategory()) && !airportDelay.getCategory().equalsIgnoreCase("ontime") )
					{
						int delaySecs = airportDelay.getDelaySecs();
						// Delays of a minute or less clear the status text instead of showing the
						// on-time text.
						if( delaySecs > 60 )
						{
							int hours = delaySecs / 3600;
							// Minutes are rounded from the remainder, so 5430 s gives 1 hour and
							// round(30.5) = 31 minutes, while 3590 s gives 0 hours and 60 minutes.
							int mins = Math.round((delaySecs % 3600) / 60f);

							StringBuilder sbDelayStatus = new StringBuilder(delayed);
							if (hours > 0) {
								sbDelayStatus.append(" ").append(resources.getQuantityString(R.plurals.hours, hours, hours));
							}
							if (mins > 0) {
								// The comma goes only between hours and minutes; a whole number of
								// hours, e.g. 7200 s, shows the hours alone.
								if(hours > 0)
									sbDelayStatus.append(",");
								sbDelayStatus.append(" ").append(resources.getQuantityString(R.plurals.minutes, mins, mins));
							}
							updateViews.setTextViewText( R.id.status, sbDelayStatus.toString());
						}
						else
							updateViews.setTextViewText( R.id.status, null);

					}
					else //on time message
					{
						updateViews.setTextViewText( R.id.status, context.getString( R.string.text_on_time ));
					}

					//click intent
					Intent airportIntent = new Intent(context, SplashActivity.class);

					//add airport code
					if(airportItem.getAirportBoards() != null) {
						// The code extra is added only when boards were fetched; the action is set
						// either way.
						airportIntent.putExtra("airport_code_extra", airportItem.getCode());
					}
					// The full code as action and the widget id as request code keep each widget's
					// PendingIntent separate, and FLAG_UPDATE_CURRENT swaps in this run's extras.
					airportIntent.setAction(airportItem.getFullCode());
					PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, airportIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					updateViews.setOnClickPendingIntent(R.id.widget_airport, pendingIntent);

					// Update this widget
					appWidgetManager.updateAppWidget(widgetId, updateViews);
				}
			}
		}

		// Success is returned even when fetches failed, so WorkManager does not retry and the next
		// run comes on schedule.
		return Result.success();
	}
}
