package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Dialog showing filed, actual, estimated and average departure and arrival times for mFlightItem,
 * which must be set before the view is created.
 */
public class FlightTimesDialogFragment extends DialogFragment {

	public FlightItem mFlightItem;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		final View rootView = inflater.inflate( R.layout.fragment_dialog_flight_times, container, false );
		// A recreated dialog gets its flight back from the state saved below.
		if ( mFlightItem == null && savedInstanceState != null ) {
			mFlightItem = savedInstanceState.getParcelable( "flight_item" );
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		outState.putParcelable( "flight_item", mFlightItem );
		super.onSaveInstanceState( outState );
	}

	@Override
	public void onResume() {
		super.onResume();

		// The screen name is reported on every resume so analytics attributes time to this dialog
		// rather than to the activity behind it.
		FirebaseAnalytics.getInstance( requireActivity().getApplicationContext() )
				.setCurrentScreen( requireActivity(), FlightTimesDialogFragment.class.getSimpleName(), null );
	}

	/**
	 * Joins date, time and zone, skipping empty parts, with a leading space before each part; a
	 * null timestamp or all-empty parts give an empty string, which callers use to hide the row.
	 */
	public final String buildDateTimeString( Timestamp timestamp ) {
		final StringBuilder s = new StringBuilder();

		if ( timestamp != null ) {
			String text = timestamp.getDate();

			if ( !TextUtils.isEmpty(text) ) {
				s.append( " " ).append( text );
			}

			text = timestamp.getTime();

			if ( !TextUtils.isEmpty(text) ) {
				s.append( " " ).append( text );
			}

			text = timestamp.getTz();

			if ( !TextUtils.isEmpty(text) ) {
				s.append( " " ).append( text );
			}
		}

		return s.toString();
	}

	/**
	 * A time counts as late when its epoch is equal to or after the filed epoch, so an on-time
	 * flight shows red; a missing value on either side counts as not late.
	 */
	public final boolean isLate( Timestamp timestamp, Timestamp filed ) {
		boolean late = false;

		if ( timestamp != null && filed != null ) {
			// compareTo greater than -1 means greater than or equal; for example epochs 1000 and
			// 1000 give 0, which is late.
			late = Integer.valueOf( timestamp.getEpoch() ).compareTo( Integer.valueOf( filed.getEpoch() ) ) > -1;
		}

		return late;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		// The platform callback delegates to the overload so the dialog is created with the
		// fragment's theme and the flight-times title.
		return onCreateDialog();
	}

	public AppCompatDialog onCreateDialog() {
		AppCompatDialog dialog = new AppCompatDialog( getActivity(), getTheme() );
		dialog.setTitle( R.string.dialog_flight_times_title );

		return dialog;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		// Rows whose time string matches the displayed departure or arrival are tinted with this
		// color to show which source the headline time came from.
		final int ODD_CELL_BACKGROUND_COLOR = Color.parseColor(	"#E4F5FD" );

		TextView departingLabel = view.findViewById( R.id.departing_from_label  );
		// mFlightItem is read without a null check, so the dialog must not be shown before it is
		// assigned; after recreation onCreateView has restored it.
		departingLabel.setText( getString( R.string.departing_from_label, mFlightItem.getFullOriginCode() ) );

		// The displayed departure string is the reference that each departure row is compared
		// against for highlighting.
		String departureTimeString = buildDateTimeString( mFlightItem.getDisplayDeparturetime() );

		TableRow filedDepartureRow = view.findViewById( R.id.filed_departure_row );
		TextView timeView = view.findViewById( R.id.filed_departure_time );
		final String filedDepartureString = buildDateTimeString( mFlightItem.getFiledDeparturetime() );

		// Rows with no data are removed with GONE, so the table collapses instead of leaving blank
		// lines.
		if ( TextUtils.isEmpty(filedDepartureString) ) {
			filedDepartureRow.setVisibility( View.GONE );
		} else {
			timeView.setText(filedDepartureString);

			// The empty check keeps a missing displayed time from matching anything; the
			// comparison is on the formatted text, not the epoch.
			if ( !TextUtils.isEmpty(departureTimeString) && departureTimeString.equals(filedDepartureString) ) {
				filedDepartureRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}
		}

		TableRow actualDepartureRow = view.findViewById( R.id.actual_departure_row );
		// timeView is reused for each row, so it must be reassigned before that row's text and
		// color are set.
		timeView = view.findViewById( R.id.actual_departure_time );
		final Timestamp actualdeparturetime = mFlightItem.getActualdeparturetime();
		final String actualDepartureString = buildDateTimeString( actualdeparturetime );

		if ( TextUtils.isEmpty(actualDepartureString) ) {
			actualDepartureRow.setVisibility( View.GONE );
		} else {
			timeView.setText(actualDepartureString);

			if ( !TextUtils.isEmpty(departureTimeString) && departureTimeString.equals(actualDepartureString) ) {
				actualDepartureRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}

			// Actual departure is colored against the filed departure; a missing filed time leaves
			// it green.
			if ( isLate( actualdeparturetime, mFlightItem.getFiledDeparturetime() ) ) {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_red
        ) );
			} else {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_green
        ) );
			}
		}

		TableRow averageDepartureRow = view.findViewById( R.id.average_departure_row );
		timeView = view.findViewById( R.id.average_departure_time );
		final String averageDepartureString = buildDateTimeString( mFlightItem.getAverageDeparturetime() );

		if ( TextUtils.isEmpty(averageDepartureString) ) {
			averageDepartureRow.setVisibility( View.GONE );
		} else {
			timeView.setText(averageDepartureString);

			if ( !TextUtils.isEmpty(departureTimeString) && departureTimeString.equals(averageDepartureString) ) {
				averageDepartureRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}
		}

		// The displayed arrival string is the reference for highlighting the arrival rows, as the
		// departure string is for the departure rows.
		String arrivalTimeString = buildDateTimeString( mFlightItem.getDisplayArrivaltime() );
		TextView arrivingLabel = view.findViewById( R.id.arriving_at_label  );
		arrivingLabel.setText( getString( R.string.arriving_at_label, mFlightItem.getFullDestinationCode() ) );

		TableRow filedArrivalRow = view.findViewById( R.id.filed_arrival_row );
		timeView = view.findViewById( R.id.filed_arrival_time );
		final String filedArrivalString = buildDateTimeString( mFlightItem.getFiledArrivaltime() );

		if ( TextUtils.isEmpty(filedArrivalString) ) {
			filedArrivalRow.setVisibility( View.GONE );
		} else {
			timeView.setText(filedArrivalString);

			if ( !TextUtils.isEmpty(arrivalTimeString) && arrivalTimeString.equals(filedArrivalString) ) {
				filedArrivalRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}
		}

		TableRow estimatedArrivalRow = view.findViewById( R.id.estimated_arrival_row );
		timeView = view.findViewById( R.id.estimated_arrival_time );
		final Timestamp estimatedarrivaltime = mFlightItem.getEstimatedarrivaltime();
		final String estimatedArrivalString = buildDateTimeString( estimatedarrivaltime );

		if ( TextUtils.isEmpty(estimatedArrivalString) ) {
			estimatedArrivalRow.setVisibility( View.GONE );
		} else {
			timeView.setText(estimatedArrivalString);

			if ( !TextUtils.isEmpty(arrivalTimeString) && arrivalTimeString.equals(estimatedArrivalString) ) {
				estimatedArrivalRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}

			// Estimated and actual arrivals are both judged against the filed arrival.
			if ( isLate( estimatedarrivaltime, mFlightItem.getFiledArrivaltime() ) ) {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_red
        ) );
			} else {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_green
        ) );
			}
		}

		TableRow actualArrivalRow = view.findViewById( R.id.actual_arrival_row );
		timeView = view.findViewById( R.id.actual_arrival_time );
		final Timestamp actualarrivaltime = mFlightItem.getActualarrivaltime();
		final String actualArrivalString = buildDateTimeString( actualarrivaltime );

		if ( TextUtils.isEmpty(actualArrivalString) ) {
			actualArrivalRow.setVisibility( View.GONE );
		} else {
			timeView.setText(actualArrivalString);

			if ( !TextUtils.isEmpty(arrivalTimeString) && arrivalTimeString.equals(actualArrivalString) ) {
				actualArrivalRow.setBackgroundColor( ODD_CELL_BACKGROUND_COLOR );
			}

			if ( isLate( actualarrivaltime, mFlightItem.getFiledArrivaltime() ) ) {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_red
        ) );
			} else {
        timeView.setTextColor( ContextCompat.getColor(
           getActivity(),
           R.color.status_green
        ) );
			}
		}

		TableRow averageArrivalRow = view.findViewById( R.id.average_arrival_row );
		timeView = view.findViewById( R.id.average_arrival_time );
		final String averageArrivalString = buildDateTimeString( mFlightItem.getAverageArrivaltime() );

		if ( TextUtils.isEmpty(averageArrivalString) ) {
			averageArrivalRow.setVisibility( View.GONE );
		} else {
			// The average arrival row is never highlighted or colored, unlike the average
			// departure row, which can be highlighted.
			timeView.setText(averageArrivalString);
		}
	}
}
