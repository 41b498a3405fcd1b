/*
 * Binds flight items into list rows. getView inflates or reuses a row view, caches its child views
 * in a holder stored as the view tag, and hands the holder to populateView. populateView fills in
 * the airline icon, ident, progress or state icon, departure and arrival times, airport and
 * terminal/gate text, and the status. When a bound flight reports itself expired and
 * App.sIsConnected is true, getView starts a MyPelriVanThread on the holder. The attach-state
 * listener interrupts and drops that thread once the row view leaves the window, so the holder's
 * task field keeps at most one such thread per row view.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.fragments.MyPelriVanThread;

import java.util.ArrayList;

public class MyAircraftListAdapter extends BaseListAdapter implements View.OnAttachStateChangeListener {
    /**
     * Passed to FlightItem.loadAirlineIcon to load the airline icon of each row.
     */
    public final RequestManager requestManager;
    /**
     * Localized labels read once in the constructor. mGate and mTerminal prefix gate and terminal
     * values, and mNear is a format pattern filled with a city for airport codes that start with
     * "L ".
     */
    public final String mGate;
    public final String mNear;
    public final String mTerminal;
    /**
     * Always true as set in the constructor; it decides whether newly inflated rows register this
     * adapter for attach-state callbacks.
     */
    public final boolean mUpdateAsync;

    public MyAircraftListAdapter(
            FragmentActivity activity,
            RequestManager requestManager,
            ArrayList objects
    ) {
        super(activity, objects);
        mTerminal = activity.getString(R.string.text_terminal);
        mGate = activity.getString(R.string.text_gate);
        mNear = activity.getString(R.string.text_near);
        this.requestManager = requestManager;
        mUpdateAsync = true;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAircraftListAdapter$ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_flight_number_search, parent, false);
            // Add the listener only in async mode. If it was sync, this would not be needed
            if (mUpdateAsync) {
                // Only freshly inflated views get the listener, so each row view registers once
                // however often it is reused.
                convertView.addOnAttachStateChangeListener(this);
            }
        }

        // A passed-in view may still lack a holder, so the tag is checked separately from the
        // inflate case; the findViewById lookups then run only once per view.
        if (convertView.getTag() == null) {
            holder = new MyAircraftListAdapter$ViewHolder();
            holder.aircraft = convertView.findViewById(R.id.aircraft);
            holder.departingAirport = convertView.findViewById(R.id.departing_airport);
            holder.departingTime = convertView.findViewById(R.id.departing_time);
            holder.departingDate = convertView.findViewById(R.id.departing_date);
            holder.departingTerminal = convertView.findViewById(R.id.departing_terminal);
            holder.departingAirportName = convertView.findViewById(R.id.departing_airport_name);
            holder.arrivingAirport = convertView.findViewById(R.id.arriving_airport);
            holder.arrivingTime = convertView.findViewById(R.id.arriving_time);
            holder.arrivingDate = convertView.findViewById(R.id.arriving_date);
            holder.arrivingTerminal = convertView.findViewById(R.id.arriving_terminal);
            holder.arrivingAirportName = convertView.findViewById(R.id.arriving_airport_name);
            holder.flightStatus = convertView.findViewById(R.id.flight_status);
            holder.iconState = convertView.findViewById(R.id.icon_state);
            holder.iconAirline = convertView.findViewById(R.id.icon_airline);
            holder.ident = convertView.findViewById(R.id.ident);
            holder.progress = convertView.findViewById(R.id.icon_progress);
            convertView.setTag(holder);
        } else {
            holder = (MyAircraftListAdapter$ViewHolder) convertView.getTag();
        }

        // Position and item are reassigned on every bind because a recycled holder may still carry
        // another row's flight.
        holder.position = position;
        holder.flightItem = (FlightItem) mListItems.get(position);
        populateView(holder);

        // Refresh expired flights in the background
        if (holder.task == null && holder.flightItem.isExpired() && App.sIsConnected) {
            // Because of the null check, a row view whose task is still running does not get a
            // second one, even when it is rebound to another flight.
            holder.task = new MyPelriVanThread(this, holder, 1);
            holder.task.start();
        }

        return convertView;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Views without a holder tag are ignored. Clearing the task lets the next bind of this
        // view start a fresh refresh if the flight is still expired.
        final MyAircraftListAdapter$ViewHolder holder = (MyAircraftListAdapter$ViewHolder) v.getTag();
        if (holder != null) {
            if (holder.task != null) {
                holder.task.interrupt();
                holder.task = null;
            }
        }
    }

    /**
     * Writes one flight into the holder's views. The state icon resource picks the visual: for
     * enroute the state icon is hidden and the progress bar shows getProgressPercent, and for any
     * other state the reverse.
     */
    public final void populateView(MyAircraftListAdapter$ViewHolder holder) {
        String airportCode;
        Airport destinationAirport;
        final int stateIconResource = holder.flightItem.getStateIconResource();
        holder.iconState.setImageResource(stateIconResource);
        holder.flightItem.loadAirlineIcon(requestManager, mContext).into(holder.iconAirline);
        holder.ident.setText(holder.flightItem.getIdent());
        int color = mContext.getColor(holder.flightItem.getStatusColorResource());
        if (stateIconResource == R.drawable.enroute) {
            holder.iconState.setVisibility(View.GONE);
            holder.progress.setProgress(holder.flightItem.getProgressPercent());
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.iconState.setVisibility(View.VISIBLE);
        }
        // The status color tints both the progress drawable and the state icon with MULTIPLY on
        // every bind, whichever one is visible, so a reused row does not keep an old color.
        holder.progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        holder.iconState.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        holder.aircraft.setText(holder.flightItem.getAircrafttype());

        Timestamp displayDeparturetime = holder.flightItem.getDisplayDeparturetime();
        // The whole departure block, including origin airport and terminal, is skipped when there
        // is no display departure time.
        if (displayDeparturetime != null) {
            String date = displayDeparturetime.getDate();
            if (!TextUtils.isEmpty(date)) {
                holder.departingDate.setText(date);
            }
            String time = displayDeparturetime.getTime();
            String tz = displayDeparturetime.getTz();
            // Time and zone are shown together only when both are non-empty, e.g. "10:15" and
            // "PST" give "10:15 PST".
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(tz)) {
                holder.departingTime.setText(time + " " + tz);
            }
            Airport airport;
            // Without display origin data, the raw origin code is looked up through the resolver
            // and replaced by the airport's full code when found. With display data, the flight's
            // full origin code is used, no lookup is made and airport stays null.
            if (holder.flightItem.getDisplayOrigin() == null) {
                airportCode = holder.flightItem.getOrigin();
                airport = Airport.retrieveByCode(airportCode, mResolver);
                if (airport != null) {
                    airportCode = airport.getFullCode();
                }
            } else {
                airportCode = holder.flightItem.getFullOriginCode();
                airport = null;
            }
            holder.departingAirport.setText(airportCode);
            AirportDisplayStruct displayOrigin = holder.flightItem.getDisplayOrigin();
            // A code starting with "L " is replaced by the near text formatted with the display
            // origin city, or failing that the looked-up airport's city and state. Any other code
            // stays as is, and the display airport name is added when available.
            if (airportCode.startsWith("L ")) {
                if (displayOrigin != null) {
                    holder.departingAirport.setText(String.format(mNear, displayOrigin.getCity()));
                } else if (airport != null) {
                    holder.departingAirport.setText(String.format(mNear, airport.getCityState()));
                }
            } else if (displayOrigin != null) {
                holder.departingAirportName.setText(displayOrigin.getAirportName());
            }
            // With terminal "2" and gate "B5" this builds the terminal label, " 2/", the gate
            // label and " B5"; the slash appears only when both are present.
            StringBuilder terminalGate = new StringBuilder();
            String terminalOrig = holder.flightItem.getTerminalOrig();
            if (!TextUtils.isEmpty(terminalOrig)) {
                terminalGate.append(mTerminal).append(" ").append(terminalOrig);
            }
            String gateOrig = holder.flightItem.getGateOrig();
            if (!TextUtils.isEmpty(gateOrig)) {
                if (!TextUtils.isEmpty(terminalGate)) {
                    terminalGate.append("/");
                }
                terminalGate.append(mGate).append(" ").append(gateOrig);
            }
            // When there is neither a terminal nor a gate, the origin airport's city and state,
            // from a fresh lookup, fill the terminal line instead.
            if (terminalGate.toString().isEmpty()) {
                Airport airport2 = Airport.retrieveByCode(holder.flightItem.getOrigin(), mResolver);
                if (airport2 != null) {
                    holder.departingTerminal.setText(airport2.getCityState());
                }
            } else {
                holder.departingTerminal.setText(terminalGate.toString());
            }
        }

        Timestamp displayArrivaltime;
        Timestamp actualDeparture = holder.flightItem.getActualdeparturetime();
        Timestamp actualArrival = holder.flightItem.getActualarrivaltime();
        // For the delay_unknown state the display arrival time is used, unless both actual times
        // exist with equal epochs; every other case uses the estimated arrival time. E.g.
        // delay_unknown with no actual arrival uses the display time, while delay_unknown with
        // actual departure and arrival at the same epoch uses the estimate.
        if (holder.flightItem.getStateIconResource() == R.drawable.delay_unknown
                && (actualArrival == null || actualDeparture == null
                || actualArrival.getEpoch() != actualDeparture.getEpoch())) {

            displayArrivaltime = holder.flightItem.getDisplayArrivaltime();
        } else {
            displayArrivaltime = holder.flightItem.getEstimatedarrivaltime();
        }

        // Mirrors the departure block for the destination: full code lookup, "L " near text,
        // airport name, and terminal/gate text or city fallback. All of it is skipped when no
        // arrival time was chosen.
        if (displayArrivaltime != null) {
            String date = displayArrivaltime.getDate();
            if (!TextUtils.isEmpty(date)) {
                holder.arrivingDate.setText(date);
            }
            String time = displayArrivaltime.getTime();
            String tz = displayArrivaltime.getTz();
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(tz)) {
                holder.arrivingTime.setText(time + " " + tz);
            }
            if (holder.flightItem.getDisplayDestination() == null) {
                airportCode = holder.flightItem.getDestination();
                Airport airport = Airport.retrieveByCode(airportCode, mResolver);
                if (airport != null) {
                    airportCode = airport.getFullCode();
                }
                destinationAirport = airport;
            } else {
                airportCode = holder.flightItem.getFullDestinationCode();
                destinationAirport = null;
            }
            holder.arrivingAirport.setText(airportCode);
            AirportDisplayStruct displayDestination = holder.flightItem.getDisplayDestination();
            if (airportCode.startsWith("L ")) {
                if (displayDestination != null) {
                    holder.arrivingAirport.setText(String.format(mNear, displayDestination.getCity()));
                } else if (destinationAirport != null) {
                    holder.arrivingAirport.setText(String.format(mNear, destinationAirport.getCityState()));
                }
            } else if (displayDestination != null) {
                holder.arrivingAirportName.setText(displayDestination.getAirportName());
            }
            StringBuilder terminalGate = new StringBuilder();
            String terminalDest = holder.flightItem.getTerminalDest();
            if (!TextUtils.isEmpty(terminalDest)) {
                terminalGate.append(mTerminal).append(" ").append(terminalDest);
            }
            String gateDest = holder.flightItem.getGateDest();
            if (!TextUtils.isEmpty(gateDest)) {
                if (!TextUtils.isEmpty(terminalGate)) {
                    terminalGate.append("/");
                }
                terminalGate.append(mGate).append(" ").append(gateDest);
            }
            if (terminalGate.toString().isEmpty()) {
                Airport airport2 = Airport.retrieveByCode(holder.flightItem.getDestination(), mResolver);
                if (airport2 != null) {
                    holder.arrivingTerminal.setText(airport2.getCityState());
                }
            } else {
                holder.arrivingTerminal.setText(terminalGate.toString());
            }
        }

        String status = holder.flightItem.getStatus();
        // An empty status hides the status view with INVISIBLE, which keeps its space in the row,
        // and ends the method.
        if (TextUtils.isEmpty(status)) {
            holder.flightStatus.setVisibility(View.INVISIBLE);
            return;
        }
        holder.flightStatus.setText(status);
        holder.flightStatus.setVisibility(View.VISIBLE);
    }
}
