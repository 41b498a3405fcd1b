/*
 * Renders flight number search results as rows. Each row shows the airline icon, flight name,
 * aircraft, departure and arrival lines, a state icon or progress bar, an alert flag and status
 * text. getView binds each FlightNumberSearchItem, giving it an empty FlightItem on first display,
 * and starts a refresh thread for expired items while the app is connected. When mUpdateAsync is
 * set, new row views register this adapter as their attach listener, so detaching a row interrupts
 * its thread. The caller must set requestManager and the label strings mGate, mTerminal, mDeparts,
 * mArrives, mNear, mDeparted and mArrived before any rows are drawn.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public final class FlightNumberSearchListAdapter extends BaseListAdapter implements View.OnAttachStateChangeListener {


	public String mGate;
	public String mTerminal;
	public String mDeparts;
	public String mArrives;
	/**
	 * Format string with one placeholder. It is filled with a city name when a station code starts
	 * with "L ".
	 */
	public String mNear;
	public String mDeparted;
	public String mArrived;
	public RequestManager requestManager;
	/**
	 * Read only when a row view is first inflated, so changing it later has no effect on views
	 * already created.
	 */
	public boolean mUpdateAsync;

	public FlightNumberSearchListAdapter(Context context, ArrayList objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FlightNumberSearchListAdapter$ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myaircraft_wrapper, parent, false);
			// Added only to newly inflated views, so each view registers the listener once.
			if (mUpdateAsync)
				convertView.addOnAttachStateChangeListener(this);
		}

		// The holder is built once per view and stored in its tag; recycled views reuse it.
		if (convertView.getTag() == null) {
			holder = new FlightNumberSearchListAdapter$ViewHolder();
			holder.iconAirline = convertView.findViewById(R.id.icon_airline);
			holder.flightName = convertView.findViewById(R.id.flight_name);
			holder.aircraft = convertView.findViewById(R.id.aircraft);
			holder.departs = convertView.findViewById(R.id.departs);
			holder.arrives = convertView.findViewById(R.id.arrives);
			holder.flightStatus = convertView.findViewById(R.id.flight_status);
			holder.iconState = convertView.findViewById(R.id.icon_state);
			holder.progress = convertView.findViewById(R.id.icon_progress);
			holder.iconAlert = convertView.findViewById(R.id.icon_alert);
			convertView.setTag(holder);
		} else {
			holder = (FlightNumberSearchListAdapter$ViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		final FlightNumberSearchItem fnsItem = (FlightNumberSearchItem) mListItems.get(position);
		// Joins code and flight number with no separator; for example, "AB" and "12" give "AB12".
		String flightIdent = fnsItem.getCode()+fnsItem.getFlightNumber();
		// An item shown for the first time gets an empty FlightItem. The binding below then works
		// on blank data until a refresh fills it in.
		if (fnsItem.getFlight() == null) {
			FlightItem f = new FlightItem();
			fnsItem.setFlight(f);
			fnsItem.setFaFlightId(fnsItem.getFaFlightId());
			fnsItem.setFlightIdent(flightIdent);
			f.invalidate();
		}

		String station1 = "";
		String station2 = "";
		String terminal1 = "";
		String terminal2 = "";
		String gate;
		String airline = "";
		String flightnumber = "";
		String ident = "";

		String status = "";

		// Set icon and progress bar based on flight state
		int stateIcon = 0;
		int backgroundColor = 0xFFFFFFFF;

		FlightItem f = fnsItem.getFlight();
		// Loads the airline icon through Glide into the row, which needs requestManager to be set.
		f.loadAirlineIcon(requestManager, mContext).into(holder.iconAirline);


		FlightItem.FlightState state = f.getState();

		stateIcon = f.getStateIconResource();
		holder.iconState.setImageResource(stateIcon);
		backgroundColor = mContext.getColor(f.getStatusColorResource());

		// Show either status icon or progress bar
		if (state == FlightItem.FlightState.EN_ROUTE) {
			holder.iconState.setVisibility(View.GONE);
			holder.progress.setProgress(f.getProgressPercent());
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			holder.progress.setVisibility(View.GONE);
			holder.iconState.setVisibility(View.VISIBLE);
		}
		holder.progress.getProgressDrawable().setColorFilter(backgroundColor,
				PorterDuff.Mode.MULTIPLY);
		holder.iconState.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);

		// Alert icon.
		if (f.hasAlert()) {
			holder.iconAlert.setVisibility(View.VISIBLE);
		} else {
			holder.iconAlert.setVisibility(View.GONE);
		}

		airline = f.getAirline();
		flightnumber = f.getFlightnumber();
		ident = f.getIdent();

		status = f.getStatus();

		String displayAirline = f.getDisplayAirline();
		StringBuilder flightNameBuffer = new StringBuilder();
		// Name precedence is the display airline, then the name found by looking up the airline
		// code, then the bare ident. For example, display airline "X" with number "12" gives "X
		// 12". When no name is found, the ident is shown on its own, without the number.
		if (!TextUtils.isEmpty(displayAirline)) {
			flightNameBuffer.append(displayAirline);
		} else if (!TextUtils.isEmpty(airline)) {
			Airline a = Airline.retrieveByCode(airline, mResolver);
			if (a != null && !TextUtils.isEmpty(a.getName())) {
				flightNameBuffer.append(a.getName());
			}
		}

		if (flightNameBuffer.length() > 0) {
			if (!TextUtils.isEmpty(flightnumber)) {
				flightNameBuffer.append(" ").append(flightnumber);
			}
			if (flightNameBuffer.length() == 0 && !TextUtils.isEmpty(ident)) {
				flightNameBuffer.append(ident);
			}
		} else if (!TextUtils.isEmpty(ident)) {
			flightNameBuffer.append(ident);
		}
		// INVISIBLE keeps the line's space in the layout, unlike GONE.
		if (flightNameBuffer.length() == 0) {
			holder.flightName.setVisibility(View.INVISIBLE);
		} else {
			HeapInstrumentation.suppress_android_widget_TextView_setText(holder.flightName, flightNameBuffer.toString().trim());
			holder.flightName.setVisibility(View.VISIBLE);
		}

		HeapInstrumentation.suppress_android_widget_TextView_setText(holder.aircraft, f.getDisplayAircrafttype());

		// Departures:
		// |Departed| 7/20/2012 4:34 AM PDT LAX, Los Angeles, CA, United States,
		// Terminal APC, Gate B
		StringBuilder departsBuffer = new StringBuilder();
		Timestamp departureTS = f.getDisplayDeparturetime();
		// A departure line is built only when there is a departure timestamp; otherwise the line
		// is hidden. Each part is added with a leading space, and the result is trimmed at the
		// end.
		if (departureTS != null) {
			String departureDate = departureTS.getDate();
			if (!TextUtils.isEmpty(departureDate)) {
				departsBuffer.append(" ").append(departureDate);
			}
			String departureTime = departureTS.getTime();
			if (!TextUtils.isEmpty(departureTime)) {
				departsBuffer.append(" ").append(departureTime);
			}

			// Add origin airport's city, state, and code
			Airport a = null;
			AirportDisplayStruct originDisplay = f.getDisplayOrigin();
			// With no display origin, the raw origin code is replaced by the stored airport's full
			// code when the lookup finds one; otherwise the raw code stays.
			if (originDisplay == null) {
				station1 = f.getOrigin();
				a = Airport.retrieveByCode(station1, mResolver);
				if (a != null) {
					station1 = a.getFullCode();
				}
			} else {
				station1 = f.getFullOriginCode();
			}
			if (!TextUtils.isEmpty(station1)) {
				departsBuffer.append(" ");
				// A code starting with "L " is replaced by mNear formatted with the display
				// origin's city, or else with the stored airport's city and state. If neither is
				// available, the code is kept as it is.
				if (station1.startsWith("L ")) {
					if (originDisplay != null) {
						station1 = String.format(mNear, originDisplay.getCity());
					} else if (a != null) {
						station1 = String.format(mNear, a.getCityState());
					}
				}
				departsBuffer.append(station1);
			}
			// Add origin terminal
			terminal1 = f.getTerminalOrig();
			if (!TextUtils.isEmpty(terminal1)) {
				departsBuffer.append(", ").append(mTerminal).append(" ")
						.append(terminal1);
			}
			// Add origin gate
			gate = f.getGateOrig();
			if (!TextUtils.isEmpty(gate)) {
				departsBuffer.append(", ").append(mGate).append(" ").append(gate);
			}
		}
		if (departsBuffer.length() == 0) {
			holder.departs.setVisibility(View.INVISIBLE);
		} else {
			// The prefix is mDeparted when the state icon is arrived or enroute, and mDeparts
			// otherwise. It is inserted after the buffer is built, so the single trim removes the
			// leading space.
			if (stateIcon == R.drawable.arrived || stateIcon == R.drawable.enroute) {
				departsBuffer.insert(0, mDeparted);
			} else {
				departsBuffer.insert(0, mDeparts);
			}
			HeapInstrumentation.suppress_android_widget_TextView_setText(holder.departs, departsBuffer.toString().trim());
			holder.departs.setVisibility(View.VISIBLE);
		}

		// Arrivals:
		// |Arrives| 7/20/2012 7:02 AM PDT SJC, San Jose,
		// CA, United States, Terminal 1 (domestic)
		StringBuilder arrivesBuffer = new StringBuilder();
		// The delay_unknown case falls back to the estimated arrival time when actual arrival and
		// actual departure both exist with equal epochs. The same equality later selects the
		// mArrived label.
		Timestamp arrivalTS = null;
		// if the state of the flight is delayed until further notice then use
		// the display arrival time for the label. otherwise, use the estimated
		if (stateIcon == R.drawable.delay_unknown
				&& (f.getActualarrivaltime() == null
					|| f.getActualdeparturetime() == null
					|| f.getActualarrivaltime().getEpoch() != f
						.getActualdeparturetime().getEpoch())) {
			arrivalTS = f.getDisplayArrivaltime();
			holder.arrives.setTypeface(null, Typeface.ITALIC);
		} else {
			arrivalTS = f.getEstimatedarrivaltime();
			holder.arrives.setTypeface(null, Typeface.NORMAL);
		}

		// Built the same way as the departure line: date, time, destination, terminal, then gate.
		if (arrivalTS != null) {
			String arrivalDate = arrivalTS.getDate();
			if (!TextUtils.isEmpty(arrivalDate)) {
				arrivesBuffer.append(" ").append(arrivalDate);
			}
			String arrivalTime = arrivalTS.getTime();
			if (!TextUtils.isEmpty(arrivalTime)) {
				arrivesBuffer.append(" ").append(arrivalTime);
			}

			// Add destination's city, state, and airport code
			Airport a = null;
			AirportDisplayStruct destDisplay = f.getDisplayDestination();
			if (destDisplay == null) {
				station2 = f.getDestination();
				a = Airport.retrieveByCode(station2, mResolver);
				if (a != null) {
					station2 = a.getFullCode();
				}
			} else {
				station2 = f.getFullDestinationCode();
			}
			if (!TextUtils.isEmpty(station2)) {
				arrivesBuffer.append(" ");
				if (station2.startsWith("L ")) {
					if (destDisplay != null) {
						station2 = String.format(mNear, destDisplay.getCity());
					} else if (a != null) {
						station2 = String.format(mNear, a.getCityState());
					}
				}
				arrivesBuffer.append(station2);
			}

			// Add destination terminal
			terminal2 = f.getTerminalDest();
			if (!TextUtils.isEmpty(terminal2)) {
				arrivesBuffer.append(", ").append(mTerminal).append(" ")
						.append(terminal2);
			}
			// Add destination gate
			gate = f.getGateDest();
			if (!TextUtils.isEmpty(gate)) {
				arrivesBuffer.append(", ").append(mGate).append(" ").append(gate);
			}
		}
		if (arrivesBuffer.length() == 0) {
			holder.arrives.setVisibility(View.INVISIBLE);
		} else {
			// Uses mArrived when the state icon is arrived, or when the actual arrival and
			// departure epochs are equal. For example, both at epoch 1000 give mArrived whatever
			// the icon is.
			if (stateIcon == R.drawable.arrived
					|| (f.getActualarrivaltime() != null
							&& f.getActualdeparturetime() != null && f
							.getActualarrivaltime().getEpoch() == f
							.getActualdeparturetime().getEpoch())) {
				arrivesBuffer.insert(0, mArrived);
			} else {
				arrivesBuffer.insert(0, mArrives);
			}
			HeapInstrumentation.suppress_android_widget_TextView_setText(holder.arrives, arrivesBuffer.toString().trim());
			holder.arrives.setVisibility(View.VISIBLE);
		}

		// Update flight status
		if (TextUtils.isEmpty(status)) {
			holder.flightStatus.setVisibility(View.INVISIBLE);
		} else {
			HeapInstrumentation.suppress_android_widget_TextView_setText(holder.flightStatus, status);
			holder.flightStatus.setVisibility(View.VISIBLE);
		}

		// update any flights that are too out of date
		if (fnsItem.isExpired() && App.sIsConnected) {
			if (holder.task != null) {
				holder.task.interrupt();
				holder.task = null;
			}
			holder.task = new RecentActivityListAdapter$GetDelayThread(this, holder, fnsItem, 3);
			holder.task.start();
		}
		return convertView;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// nothing to do here
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// Interrupts the refresh thread of a row leaving the window. Views without a holder tag
		// are ignored.
		FlightNumberSearchListAdapter$ViewHolder h = (FlightNumberSearchListAdapter$ViewHolder) v.getTag();
		if (h != null && h.task != null) {
			h.task.interrupt();
			h.task = null;
		}
	}

}
