/*
 * Runs one of four network fetches off the main thread behind a progress dialog and hands the
 * result to the fragment that started it; kind picks both the fetch and the fragment type.
 * onPreExecute sets the dialog title, doInBackground calls the API and returns a result or null,
 * and onPostExecute or onCancelled dismiss the dialog, clear the owner's task field so another run
 * can start, and update that owner. The owner is cast to a different fragment class per kind, so
 * kind must match the fragment passed in. API exceptions are printed and become null results,
 * which onPostExecute treats as nothing found.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.AirspaceStats;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.FlightTrackLog;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.tasks.ProgressDialogTask;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Background task shared by several fragments; kind selects the job:
 * 0 track log, 1 airport details, 2 airspace statistics, otherwise tail number search.
 */
public final class LogChartFragment$GetFlightTrackLogTask extends ProgressDialogTask {
   /**
    * Fixed at construction; every callback switches on it, so it also decides which fragment class
    * owner is cast to.
    */
   public final int kind;
   /**
    * Fragment that receives the result; its task field is set to null when this task finishes or
    * is cancelled.
    */
   public final Fragment owner;

   public LogChartFragment$GetFlightTrackLogTask(Fragment owner, FragmentActivity activity, int kind) {
      super(activity);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch (this.kind) {
         case 0: {
            // Reads the flight from the fragment on the background thread, so mFlightItem must
            // already be set.
            LogChartFragment fragment = (LogChartFragment) this.owner;
            try {
               FlightTrackLog trackLog = PelriVanApi.getTrackLogForFlight(1, fragment.mFlightItem.getFaFlightID(), fragment.mFlightItem.getIdent());
               // The fetched log is stored on the flight even when it is null or empty, but only a
               // log with at least one position is returned; otherwise null makes onPostExecute
               // just start loading ads without a URL.
               fragment.mFlightItem.setTrackLog(trackLog);
               if (trackLog != null && trackLog.getPositions().size() > 0) {
                  return trackLog;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return null;
         }
         case 1: {
            // params must be an AirportItem array whose first element is the airport to fill in;
            // that same object is returned.
            AirportItem item = ((AirportItem[]) params)[0];
            try {
               String code = item.getCode();
               // With an empty code no calls are made and the item comes back without boards, so
               // onPostExecute shows the no-airports dialog.
               if (!TextUtils.isEmpty(code)) {
                  item.setAirportWeather(PelriVanApi.getAirportWeather(code));
                  item.setAirportBoards(PelriVanApi.getAirportBoards(item.getCode()));
                  AirportDelayStruct delayStruct = PelriVanApi.getAirportDelaysForAirport(code);
                  if (delayStruct != null) {
                     ArrayList<AirportDelayEntry> delays = delayStruct.getDelays();
                     if (delays != null && delays.size() > 0) {
                        // The delay list can cover several airports; only the first entry whose
                        // airport equals this code is attached.
                        for (AirportDelayEntry entry : delays) {
                           if (code.equals(entry.getAirport())) {
                              item.setAirportDelay(entry);
                              break;
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            // Returned even after a failure, carrying whatever was set before the exception.
            return item;
         }
         case 2: {
            AirspaceStats stats;
            try {
               stats = PelriVanApi.getAirspaceStats();
            } catch (Exception e) {
               e.printStackTrace();
               stats = null;
            }
            return stats;
         }
         default: {
            // params must be a String array whose first element is the tail number to search for.
            String tailNumber = ((String[]) params)[0];
            TrackIdentStruct tracks;
            try {
               tracks = PelriVanApi.getTracksForIdent(tailNumber, 10, "", false);
            } catch (Exception e) {
               e.printStackTrace();
               tracks = null;
            }
            return tracks;
         }
      }
   }

   @Override
   public final void onCancelled() {
      switch (this.kind) {
         case 0:
            // Only releases the dialog and the owner's task field; no result is delivered, so the
            // owner keeps its previous data.
            this.dismissDialog();
            ((LogChartFragment) this.owner).mTrackLogTask = null;
            return;
         case 1:
            this.dismissDialog();
            ((AirportDelaysGridFragment) this.owner).mDetailsTask = null;
            return;
         case 2:
            this.dismissDialog();
            ((AirspaceStatsDialogFragment) this.owner).mTask = null;
            return;
         default:
            this.dismissDialog();
            ((TailNumberSearchFragment) this.owner).mTask = null;
            return;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (this.kind) {
         case 0: {
            FlightTrackLog trackLog = (FlightTrackLog) result;
            this.dismissDialog();
            LogChartFragment fragment = (LogChartFragment) this.owner;
            // Cleared before anything else so a refresh can start again whatever the outcome.
            fragment.mTrackLogTask = null;
            if (trackLog != null && trackLog.getPositions() != null) {
               // mItems is refilled in place rather than replaced, keeping the list reference the
               // adapter was built with; sorting by epoch keeps the list and the chart in time
               // order.
               fragment.mItems.clear();
               fragment.mItems.addAll(trackLog.getPositions());
               Collections.sort(fragment.mItems, (a, b) -> Integer.compare(a.getTimestamp().getEpoch(), b.getTimestamp().getEpoch()));
               fragment.mAdapter.notifyDataSetChanged();
               // Both series are emptied before buildDataArrays, which only appends points.
               fragment.mAltSeries.clear();
               fragment.mSpeedSeries.clear();
               fragment.buildDataArrays();
               fragment.drawChart();
               // getTrackLog() here is the log stored in doInBackground, so the ad URL belongs to
               // the fetched data.
               fragment.mAdViewLayout.setUrlAndStartLoadingAds(fragment.mFlightItem.getTrackLog().getAd());
            } else {
               fragment.mAdViewLayout.startLoadingAds();
            }
            return;
         }
         case 1: {
            AirportItem item = (AirportItem) result;
            this.dismissDialog();
            AirportDelaysGridFragment fragment = (AirportDelaysGridFragment) this.owner;
            fragment.mDetailsTask = null;
            // No navigation or dialog once the activity is finishing.
            if (!fragment.getActivity().isFinishing()) {
               if (item != null && item.getAirportBoards() != null) {
                  Intent intent = new Intent(fragment.getActivity(), AirportDetailsActivity.class);
                  // The airport item reaches the details activity through the shared in-memory
                  // cache under "airport_extra", not as an intent extra.
                  InMemoryCache.extra.put("airport_extra", item);
                  fragment.startActivity(intent, null);
               } else {
                  Dialogs.showNoAirportsDialog(fragment.getActivity());
               }
            }
            return;
         }
         case 2: {
            AirspaceStats stats = (AirspaceStats) result;
            this.dismissDialog();
            AirspaceStatsDialogFragment fragment = (AirspaceStatsDialogFragment) this.owner;
            fragment.mTask = null;
            // A failed fetch keeps the previous stats; updateView runs either way.
            if (stats != null) {
               fragment.mStats = stats;
            }
            fragment.updateView();
            return;
         }
         default: {
            TrackIdentStruct struct = (TrackIdentStruct) result;
            this.dismissDialog();
            TailNumberSearchFragment fragment = (TailNumberSearchFragment) this.owner;
            fragment.mTask = null;
            // A null result, a missing flight list or an empty one all lead to the no-flights
            // dialog.
            if (struct != null && struct.getFlights() != null && struct.getFlights().size() != 0) {
               fragment.mAdUrl = struct.getAd();
               fragment.mAdViewLayout.setUrlAndStartLoadingAds(fragment.mAdUrl);
               List<FlightItem> flights = struct.getFlights();
               // Only the first flight decides whether the result is blocked and which ident is
               // recorded.
               FlightItem flight = flights.get(0);
               if (flight.isBlocked()) {
                  Dialogs.showBlockedDialog(fragment.getActivity());
               } else {
                  String ident = flight.getIdent();
                  // The returned ident replaces the searched tail number in the fragment and in
                  // its text view.
                  fragment.mTailNumber = ident;
                  HeapInstrumentation.suppress_android_widget_TextView_setText(fragment.mTailNumberView, ident);
                  TailNumberSearchItem tailItem = new TailNumberSearchItem();
                  tailItem.setTailNumber(ident);
                  tailItem.setFaFlightId(ident);
                  // Records the search in history through the fragment's content resolver.
                  tailItem.store(fragment.mResolver, true);
                  String type = flight.getType();
                  // For airline-type results the ident is split after its third character into
                  // airline code and flight number, e.g. "ABC123" gives "ABC" and "123"; the
                  // number search is only stored when that airline code is known locally.
                  if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("form_airline")) {
                     String airlineCode = ident.substring(0, 3);
                     String flightNumber = ident.substring(3);
                     Airline airline = Airline.retrieveByCode(airlineCode, fragment.mResolver);
                     if (airline != null) {
                        FlightNumberSearchItem numberItem = new FlightNumberSearchItem();
                        numberItem.setAirlineId(airline.getId());
                        numberItem.setFlightNumber(flightNumber);
                        numberItem.setFaFlightId(flightNumber);
                        numberItem.store(fragment.mResolver, true);
                     }
                  }
                  // A single flight opens its details screen directly; several open the schedule
                  // list.
                  if (flights.size() == 1) {
                     // Stores the search again, this time with the flight's own FA flight id when
                     // it has one.
                     TailNumberSearchItem singleItem = new TailNumberSearchItem();
                     singleItem.setTailNumber(fragment.mTailNumber);
                     String faFlightID = flight.getFaFlightID();
                     if (!TextUtils.isEmpty(faFlightID)) {
                        singleItem.setFaFlightId(faFlightID);
                     }
                     singleItem.store(fragment.mResolver, true);
                     String flightType = flight.getType();
                     if (!TextUtils.isEmpty(flightType) && flightType.equalsIgnoreCase("form_airline")) {
                        String airlineCode = fragment.mTailNumber.substring(0, 3);
                        String flightNumber = fragment.mTailNumber.substring(3);
                        Airline airline = Airline.retrieveByCode(airlineCode, fragment.mResolver);
                        if (airline != null) {
                           FlightNumberSearchItem numberItem = new FlightNumberSearchItem();
                           numberItem.setAirlineId(airline.getId());
                           if (!TextUtils.isEmpty(faFlightID)) {
                              numberItem.setFaFlightId(faFlightID);
                           }
                           numberItem.setFlightNumber(flightNumber);
                           numberItem.store(fragment.mResolver, true);
                        }
                     }
                     // The flight goes to the details screen as an intent extra, with the tail
                     // number set on it and the ad URL alongside.
                     flight.setTailNumber(fragment.mTailNumber);
                     Intent intent = new Intent(fragment.getActivity(), FlightDetailsActivity.class);
                     intent.putExtra("flight_extra", flight);
                     intent.putExtra("ad", fragment.mAdUrl);
                     fragment.startActivity(intent, null);
                  } else {
                     String airlineCode = flight.getAirline();
                     String flightNumber = flight.getFlightnumber();
                     String flightIdent = flight.getIdent();
                     String displayAirline = flight.getDisplayAirline();
                     // The title prefers the display airline name, then the locally stored airline
                     // name for the code, followed by the flight number, e.g. "Name" and "12" give
                     // "Name 12"; with no airline name it falls back to the ident alone.
                     StringBuilder title = new StringBuilder();
                     if (!TextUtils.isEmpty(displayAirline)) {
                        title.append(displayAirline);
                     } else if (!TextUtils.isEmpty(airlineCode)) {
                        Airline airline = Airline.retrieveByCode(airlineCode, fragment.mResolver);
                        if (airline != null && !TextUtils.isEmpty(airline.getName())) {
                           title.append(airline.getName());
                        }
                     }
                     if (title.length() > 0) {
                        if (!TextUtils.isEmpty(flightNumber)) {
                           title.append(" ");
                           title.append(flightNumber);
                        }
                        if (title.length() == 0 && !TextUtils.isEmpty(flightIdent)) {
                           title.append(flightIdent);
                        }
                     } else if (!TextUtils.isEmpty(flightIdent)) {
                        title.append(flightIdent);
                     }
                     Intent intent = new Intent(fragment.getActivity(), FlightScheduleActivity.class);
                     intent.putExtra("title", title.toString());
                     // The whole search result is passed so the schedule screen can list every
                     // flight.
                     intent.putExtra("flight_schedule", struct);
                     fragment.startActivity(intent, null);
                  }
                  // Sent after either screen is opened, to receivers registered for this REFRESH
                  // action.
                  LocalBroadcastManager.getInstance(fragment.getActivity())
                        .sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));
               }
            } else {
               Dialogs.showNoFlightsDialog(fragment.getActivity());
            }
            return;
         }
      }
   }

   @Override
   public final void onPreExecute() {
      switch (this.kind) {
         case 0:
            // In each branch the title is set before super.onPreExecute(), so the base class
            // already has it when it runs.
            this.setProgressTitle(R.string.dialog_retrieving_track_log_title);
            super.onPreExecute();
            return;
         case 1:
            this.setProgressTitle(R.string.dialog_retrieving_airport_details_title);
            super.onPreExecute();
            return;
         case 2:
            this.setProgressTitle(R.string.dialog_retrieving_airspace_statistics_title);
            super.onPreExecute();
            return;
         default:
            this.setProgressTitle(R.string.dialog_searching_flights_title);
            super.onPreExecute();
            return;
      }
   }
}
