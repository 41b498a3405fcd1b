/*
 * Binds recent-activity entries into list rows of three kinds (flight, airport and route), showing
 * only the wrapper view for that kind. getView reuses a ViewHolder cached in the row's tag. It
 * fills flight rows with airline, times, airports, gates and status, and airport rows with name,
 * weather and delay text. When the device is connected and an entry is expired, getView starts
 * GetDelayThread fetches; these store their results on the entry and post notifyDataSetChanged,
 * which rebinds the rows. Detaching a row from the window interrupts its running fetches, and a
 * change to the "pref_fahrenheit" preference redraws the list.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportInfoStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.RecentActivityItem;

import java.util.ArrayList;

public final class RecentActivityListAdapter extends BaseListAdapter implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnAttachStateChangeListener {
    /**
     * Label texts used by getView: mGate and mTerminal precede gate and terminal numbers, mNear is
     * a format pattern taking a city, and the others prefix departure, arrival and delay text.
     * This class never assigns them.
     */
    public String mGate;
    public String mTerminal;
    public String mNear;
    public String mDeparts;
    public String mArrives;
    public String mArrived;
    public String mDelayed;
    public String mDeparted;
    /**
     * Glide request manager passed to FlightItem.loadAirlineIcon to load the airline logo into the
     * row.
     */
    public RequestManager requestManager;

    public RecentActivityListAdapter(Context context, ArrayList listItems) {
        super(context,listItems);
    }

    /**
     * Removes this adapter from the App.sPrefs change callbacks when the object is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        App.sPrefs.unregisterOnSharedPreferenceChangeListener(this);
        super.finalize();
    }

    @Override
    public View getView(int position,
                        View view,
                        ViewGroup parent) {
        View rowView;
        RecentActivityListAdapter$ViewHolder holder;
        // A new row is inflated only when there is no view to recycle, and the attach-state
        // listener is added only then, so a recycled row is not registered twice.
        if (view==null) {
            rowView = mInflater.inflate(R.layout.item_recent_activity_wrapper,parent,false);
            rowView.addOnAttachStateChangeListener(this);
        } else {
            rowView = view;
        }
        // The holder is built once per row view and kept in its tag, so later binds skip the
        // findViewById calls; the map view is hidden when the holder is created.
        if(rowView.getTag()==null) {
            holder = new RecentActivityListAdapter$ViewHolder();
            holder.flight_wrapper = rowView.findViewById(R.id.flight_wrapper);
            holder.iconAirline=rowView.findViewById(R.id.icon_airline);
            holder.flightName=rowView.findViewById(R.id.flight_name);
            holder.aircraft=rowView.findViewById(R.id.aircraft);
            holder.departs=rowView.findViewById(R.id.departs);
            holder.arrives=rowView.findViewById(R.id.arrives);
            holder.flightStatus=rowView.findViewById(R.id.flight_status);
            holder.iconState=rowView.findViewById(R.id.icon_state);
            holder.progress=rowView.findViewById(R.id.icon_progress);
            holder.iconAlert=rowView.findViewById(R.id.icon_alert);
            holder.airport_wrapper = rowView.findViewById(R.id.airport_wrapper);
            holder.mapWrapper=rowView.findViewById(R.id.map_wrapper);
            holder.mapWrapper.setVisibility(View.GONE);
            holder.city=rowView.findViewById(R.id.city);
            holder.airportName=rowView.findViewById(R.id.airport_name);
            holder.airportStatus=rowView.findViewById(R.id.airport_status);
            holder.iconDelay=rowView.findViewById(R.id.icon_delay);

            holder.weather = new WeatherViewHolder(
                    (ImageView)rowView.findViewById(R.id.icon_weather),
                    (TextView)rowView.findViewById(R.id.weather),
                    (TextView)rowView.findViewById(R.id.temperature)
            );

            holder.route_wrapper = rowView.findViewById(R.id.route_wrapper);

            rowView.setTag(holder);
        } else {
            holder= (RecentActivityListAdapter$ViewHolder)rowView.getTag();
        }

        // The checks run in the order flight, airport, route, and each branch shows its own
        // wrapper and hides the other two; an item of none of these kinds leaves the row's
        // visibility as it was.
        RecentActivityItem activityItem = (RecentActivityItem) mListItems.get(position);
        if (activityItem.isFlight()) {
            holder.flight_wrapper.setVisibility(View.VISIBLE);
            holder.airport_wrapper.setVisibility(View.GONE);
            holder.route_wrapper.setVisibility(View.GONE);

            final String GATE=mGate;
            final String TERMINAL=mTerminal;
            final Context CONTEXT=mContext;
            final ContentResolver RESOLVER=mResolver;
            final String NEAR=mNear;

            FlightItem flightItem = activityItem.getFlight();
            if (flightItem != null) {
                flightItem.loadAirlineIcon(requestManager,CONTEXT).into(holder.iconAirline);
                int stateIcon = flightItem.getStateIconResource();
                holder.iconState.setImageResource(stateIcon);
                final int ICON_COLOR = CONTEXT.getColor(flightItem.getStatusColorResource());

                // An en-route flight shows a progress bar filled to its progress percent in place
                // of the state icon; both views get the status color applied with MULTIPLY.
                if (stateIcon == R.drawable.enroute) {
                    holder.iconState.setVisibility(View.GONE);
                    holder.progress.setProgress(flightItem.getProgressPercent());
                    holder.progress.setVisibility(View.VISIBLE);
                } else {
                    holder.progress.setVisibility(View.GONE);
                    holder.iconState.setVisibility(View.VISIBLE);
                }
                holder.progress.getProgressDrawable().setColorFilter(ICON_COLOR,android.graphics.PorterDuff.Mode.MULTIPLY);
                holder.iconState.setColorFilter(ICON_COLOR,android.graphics.PorterDuff.Mode.MULTIPLY);

                //set flight airline and number
                String airlineCode = flightItem.getAirline();
                String flightNum = flightItem.getFlightnumber();
                String ident = flightItem.getIdent();
                // The name is the display airline, or else the airline name looked up by code,
                // followed by a space and the flight number; with no airline name it is the ident
                // alone. Example: display airline "X Air" and number "123" give "X Air 123", while
                // no airline and ident "XA123" give "XA123".
                StringBuilder flightName=new StringBuilder();
                String displayName = flightItem.getDisplayAirline();
                if (!TextUtils.isEmpty(displayName)) {
                    flightName.append(displayName);
                } else if (!TextUtils.isEmpty(airlineCode)) {
                    Airline airline=Airline.retrieveByCode(airlineCode,RESOLVER);
                    if (airline!=null && !TextUtils.isEmpty(airline.getName())) {
                        flightName.append(airline.getName());
                    }
                }
                if (flightName.length()>0) {
                    if (!TextUtils.isEmpty(flightNum)) {
                        flightName.append(" ").append(flightNum);
                    }
                    if (flightName.length()==0 && !TextUtils.isEmpty(ident)) {
                        flightName.append(ident);
                    }
                } else if (!TextUtils.isEmpty(ident)) {
                    flightName.append(ident);
                }
                // An empty name hides the field with INVISIBLE, so it keeps its space in the
                // layout.
                if (flightName.length()==0) {
                    holder.flightName.setVisibility(View.INVISIBLE);
                } else {
                    holder.flightName.setText(flightName.toString().trim());
                    holder.flightName.setVisibility(View.VISIBLE);
                }

                //set aircraft type
                holder.aircraft.setText(flightItem.getDisplayAircrafttype());

                //set departs
                StringBuilder flightDepartsName = new StringBuilder();
                // Departure text is built as date, time, origin, terminal and gate, each preceded
                // by a separator; the leading space separates the prefix inserted later. Example:
                // time "10:05", origin "XYZ" and gate "A1" give mDeparts + " 10:05 XYZ, " + mGate
                // + " A1".
                Timestamp time = flightItem.getDisplayDeparturetime();
                if (time!=null) {
                    String date = time.getDate();
                    if (!TextUtils.isEmpty(date)) {
                        flightDepartsName.append(" ").append(date);
                    }
                    String hour_min = time.getTime();
                    if (!TextUtils.isEmpty(hour_min)) {
                        flightDepartsName.append(" ").append(hour_min);
                    }
                    AirportDisplayStruct display = flightItem.getDisplayOrigin();
                    String depKey;
                    Airport airport=null;
                    // Without display data, the origin code is looked up through the content
                    // resolver and replaced by the airport's full code when found; otherwise the
                    // item's own full origin code is used.
                    if (display==null) {
                        depKey=flightItem.getOrigin();
                        airport = Airport.retrieveByCode(depKey, RESOLVER);
                        if (airport != null) {
                            depKey = airport.getFullCode();
                        }
                    } else {
                        depKey=flightItem.getFullOriginCode();
                    }
                    if (!TextUtils.isEmpty(depKey)) {
                        flightDepartsName.append(" ");
                        // A key starting with "L " is replaced by the mNear pattern filled with
                        // the display city, or failing that the resolved airport's city and state;
                        // if neither exists, the raw key is kept.
                        if (depKey.startsWith("L ")) {
                            if (display != null) {
                                depKey = String.format(NEAR, display.getCity());
                            } else if (airport!=null) {
                                depKey = String.format(NEAR, airport.getCityState());
                            }
                        }
                        flightDepartsName.append(depKey);
                    }
                    String terminal = flightItem.getTerminalOrig();
                    if (!TextUtils.isEmpty(terminal)) {
                        flightDepartsName.append(", ").append(TERMINAL).append(" ").append(terminal);
                    }
                    String gate = flightItem.getGateOrig();
                    if (!TextUtils.isEmpty(gate)) {
                        flightDepartsName.append(", ").append(GATE).append(" ").append(gate);
                    }
                }
                // Empty departure text is hidden. Otherwise arrived and en-route flights get the
                // mDeparted prefix and all others get mDeparts, and the outer spaces are trimmed.
                if (flightDepartsName.length()==0) {
                    holder.departs.setVisibility(View.INVISIBLE);
                } else {
                    if (stateIcon == R.drawable.arrived || stateIcon == R.drawable.enroute) {
                        flightDepartsName.insert(0, mDeparted);
                    } else {
                        flightDepartsName.insert(0, mDeparts);
                    }
                    holder.departs.setText(flightDepartsName.toString().trim());
                    holder.departs.setVisibility(View.VISIBLE);
                }

                //set arrives
                StringBuilder flightArrivesName = new StringBuilder();
                // For the unknown-delay state, unless both actual times exist and share an epoch,
                // the display arrival time is shown in italics; all other cases show the estimated
                // arrival time in normal type. Both branches set the typeface, so a recycled row
                // never keeps italics from an earlier item.
                if (flightItem.getStateIconResource()==R.drawable.delay_unknown
                        && (
                                flightItem.getActualarrivaltime()==null
                                ||
                                flightItem.getActualdeparturetime()==null
                                ||
                                flightItem.getActualarrivaltime().getEpoch()!=flightItem.getActualdeparturetime().getEpoch()
                        )
                ) {
                    time = flightItem.getDisplayArrivaltime();
                    holder.arrives.setTypeface(null, Typeface.ITALIC);
                } else {
                    time = flightItem.getEstimatedarrivaltime();
                    holder.arrives.setTypeface(null, Typeface.NORMAL);
                }
                if (time!=null) {
                    String date = time.getDate();
                    if (!TextUtils.isEmpty(date)) {
                        flightArrivesName.append(" ").append(date);
                    }
                    String hour_min = time.getTime();
                    if (!TextUtils.isEmpty(hour_min)) {
                        flightArrivesName.append(" ").append(hour_min);
                    }
                    // The destination key is resolved the same way as the origin, including the "L
                    // " replacement.
                    AirportDisplayStruct display = flightItem.getDisplayDestination();
                    String arrKey;
                    Airport airport=null;
                    if (display == null) {
                        arrKey=flightItem.getDestination();
                        airport = Airport.retrieveByCode(arrKey, RESOLVER);
                        if (airport != null) {
                            arrKey = airport.getFullCode();
                        }
                    } else {
                        arrKey=flightItem.getFullDestinationCode();
                    }
                    if (!TextUtils.isEmpty(arrKey)) {
                        flightArrivesName.append(" ");
                        if (arrKey.startsWith("L ")) {
                            if (display != null) {
                                arrKey = String.format(NEAR, display.getCity());
                            } else if (airport!=null) {
                                arrKey = String.format(NEAR, airport.getCityState());
                            }
                        }
                        flightArrivesName.append(arrKey);
                    }
                    String terminal = flightItem.getTerminalDest();
                    if (!TextUtils.isEmpty(terminal)) {
                        flightArrivesName.append(", ").append(TERMINAL).append(" ").append(terminal);
                    }
                    String gate = flightItem.getGateDest();
                    if (!TextUtils.isEmpty(gate)) {
                        flightArrivesName.append(", ").append(GATE).append(" ").append(gate);
                    }
                }
                if (flightArrivesName.length() == 0) {
                    holder.arrives.setVisibility(View.INVISIBLE);
                } else {
                    // The mArrived prefix is used for the arrived state, or when both actual times
                    // exist and the arrival epoch is nonzero and equal to the departure epoch;
                    // otherwise mArrives is used.
                    if (stateIcon == R.drawable.arrived
                            || (
                                    flightItem.getActualarrivaltime() != null
                                            && flightItem.getActualdeparturetime() != null
                                            && flightItem.getActualarrivaltime().getEpoch() != 0
                                            && flightItem.getActualarrivaltime().getEpoch() == flightItem.getActualdeparturetime().getEpoch()
                            )
                    ) {
                        flightArrivesName.insert(0, mArrived);
                    } else {
                        flightArrivesName.insert(0, mArrives);
                    }
                    holder.arrives.setText(flightArrivesName.toString().trim());
                    holder.arrives.setVisibility(View.VISIBLE);
                }

                //set flight status
                String status = flightItem.getStatus();
                if (TextUtils.isEmpty(status)) {
                    holder.flightStatus.setVisibility(View.INVISIBLE);
                } else {
                    holder.flightStatus.setText(status);
                    holder.flightStatus.setVisibility(View.VISIBLE);
                }

                // The alert icon shows when either the flight or the recent-activity item carries
                // an alert.
                if (!flightItem.hasAlert() && !activityItem.isAlert()) {
                    holder.iconAlert.setVisibility(View.GONE);
                } else {
                    holder.iconAlert.setVisibility(View.VISIBLE);
                }
            }

            // A flight refresh starts only when the device is connected, the item is expired and
            // has a flight, and the holder has no flight task. The thread clears flightTask when
            // done, so a later expired bind can start another.
            if (App.sIsConnected && activityItem.isExpired() && holder.flightTask==null && activityItem.getFlight()!=null) {
                holder.flightTask = new RecentActivityListAdapter$GetDelayThread(this,holder,activityItem,RecentActivityListAdapter$GetDelayThread.TYPE_FLIGHT);
                holder.flightTask.start();
            }

        } else if (activityItem.isAirport()) {
            holder.flight_wrapper.setVisibility(View.GONE);
            holder.airport_wrapper.setVisibility(View.VISIBLE);
            holder.route_wrapper.setVisibility(View.GONE);
            holder.iconAlert.setVisibility(View.GONE);

            // When the AirportItem cannot be resolved through the resolver, the name and city come
            // straight from the item's stored airport info.
            AirportItem airportItem = activityItem.getAirport(mResolver);
            if (airportItem==null) {
                AirportInfoStruct airport = activityItem.getAirport();
                holder.airportName.setText(airport.getDisplayAirport().getAirportName());
                holder.city.setText(airport.getDisplayAirport().getCity());
            } else {
                // The name is the airport name followed by its full code in parentheses. Example:
                // "Central Field" with code "XYZ" gives "Central Field (XYZ)"; a code alone gives
                // "(XYZ)".
                StringBuilder name= new StringBuilder();
                String airport = airportItem.getName();
                if (!TextUtils.isEmpty(airport)) {
                    name.append(airport);
                }
                airport = airportItem.getFullCode();
                if (!TextUtils.isEmpty(airport)) {
                    if (name.length()>0) {
                        name.append(" ");
                    }
                    name.append("(").append(airport).append(")");
                }
                if (name.length()>0) {
                    holder.airportName.setText(name.toString());
                    holder.airportName.setVisibility(View.VISIBLE);
                } else {
                    holder.airportName.setVisibility(View.INVISIBLE);
                }
                String cityState=airportItem.getCityState();
                if (TextUtils.isEmpty(cityState)) {
                    holder.city.setVisibility(View.INVISIBLE);
                } else {
                    holder.city.setText(cityState);
                    holder.city.setVisibility(View.VISIBLE);
                }
                // The weather views are filled from the AirportItem, which the TYPE_WEATHER thread
                // updates.
                airportItem.populateWeatherViewHolder(holder.weather);
                AirportItem item = activityItem.getAirport(mResolver);
                if (item == null) {
                    holder.airportStatus.setText(null);
                } else {
                    // The delay icon and its color come from the item; the text depends on the
                    // delay entry stored by the TYPE_DELAY thread.
                    AirportDelayEntry delay = item.getAirportDelay();
                    holder.iconDelay.setImageResource(item.getDelayIconResource());
                    final int ICON_COLOR = mContext.getColor(item.getStatusColorResource());
                    holder.iconDelay.setColorFilter(ICON_COLOR,android.graphics.PorterDuff.Mode.MULTIPLY);
                    // A missing entry, an empty category or the category "ontime" in any case
                    // shows the on-time text. Other categories show a duration only when it
                    // exceeds 60 seconds; otherwise the text is cleared.
                    if (delay!=null && !TextUtils.isEmpty(delay.getCategory()) && !delay.getCategory().equalsIgnoreCase("ontime")) {
                        int delaySecs = delay.getDelaySecs();
                        if (delaySecs > 60) {
                            // Splits the seconds into whole hours and rounded minutes. Example:
                            // 5430 s gives 1 hour and round(1830 / 60 = 30.5) = 31 minutes, shown
                            // as mDelayed, the hours plural, a comma, then the minutes plural. 90
                            // s gives 0 hours and round(1.5) = 2 minutes, with no hours part and
                            // no comma.
                            int hours = delaySecs/3600;
                            int minutes = Math.round((delaySecs%3600F)/60F);
                            StringBuilder builder = new StringBuilder(mDelayed);
                            if (hours > 0) {
                                builder.append(" ").append(mResources.getQuantityString(R.plurals.hours,hours,hours));
                            }
                            if (minutes > 0) {
                                if (hours>0) {
                                    builder.append(",");
                                }
                                builder.append(" ").append(mResources.getQuantityString(R.plurals.minutes,minutes,minutes));
                            }
                            holder.airportStatus.setText(builder.toString());
                        } else {
                            holder.airportStatus.setText(null);
                        }
                    } else {
                        holder.airportStatus.setText(R.string.text_on_time);
                    }
                }
            }

            // Airport rows need an airport value to query. Weather and delay are fetched by
            // separate threads, and each starts only if its own slot in the holder is empty.
            if (App.sIsConnected && activityItem.isExpired() && !TextUtils.isEmpty(activityItem.getValue())) {
                if (holder.weatherTask==null) {
                    holder.weatherTask = new RecentActivityListAdapter$GetDelayThread(this,holder,activityItem,RecentActivityListAdapter$GetDelayThread.TYPE_WEATHER);
                    holder.weatherTask.start();
                }
                if (holder.delayTask==null) {
                    holder.delayTask = new RecentActivityListAdapter$GetDelayThread(this,holder,activityItem,RecentActivityListAdapter$GetDelayThread.TYPE_DELAY);
                    holder.delayTask.start();
                }
            }

        } else if (activityItem.isRoute()) {
            holder.flight_wrapper.setVisibility(View.GONE);
            holder.airport_wrapper.setVisibility(View.GONE);
            holder.route_wrapper.setVisibility(View.VISIBLE);
            holder.iconAlert.setVisibility(View.GONE);
        }
        return rowView;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "pref_fahrenheit" key triggers a full redraw; other preference changes are
        // ignored.
        if (key.equals("pref_fahrenheit")) {
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens on attach; fetches are started from getView.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /**
     * When a row leaves the window, each running fetch for it is interrupted and its slot cleared,
     * so a later bind of that row starts fresh fetches.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        RecentActivityListAdapter$ViewHolder holder = (RecentActivityListAdapter$ViewHolder)v.getTag();
        // Rows without a holder in their tag are skipped.
        if (holder!=null) {
            if (holder.flightTask!=null) {
                holder.flightTask.interrupt();
                holder.flightTask=null;
            }
            if (holder.weatherTask!=null) {
                holder.weatherTask.interrupt();
                holder.weatherTask=null;
            }
            if (holder.delayTask!=null) {
                holder.delayTask.interrupt();
                holder.delayTask=null;
            }
        }
    }

}
