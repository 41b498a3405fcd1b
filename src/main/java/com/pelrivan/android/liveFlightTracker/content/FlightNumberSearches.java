/*
 * Gives the flight-number search table's URI; PelriVanContent reads this table joined with
 * airlines through fk_airline_id.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

public abstract class FlightNumberSearches
    extends BaseReferenceTable
{
    /**
     * Content URI for flight number search entries under the app's content authority.
     */
    public static final Uri CONTENT_URI = Uri.parse(
        "content://com.pelrivan.android.liveFlightTracker.PelriVanContent" +
        "/flightnumbersearches"
    );
}
