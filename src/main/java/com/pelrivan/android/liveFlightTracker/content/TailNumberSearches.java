/*
 * Holds the content URI that addresses tail-number search records through the app's content
 * provider.
 */
package com.pelrivan.android.liveFlightTracker.content;

import android.net.Uri;

public abstract class TailNumberSearches
    extends BaseReferenceTable
{
    public static final Uri CONTENT_URI = Uri.parse(
        "content://com.pelrivan.android.liveFlightTracker.PelriVanContent" +
        "/tailnumbersearches"
    );
}
