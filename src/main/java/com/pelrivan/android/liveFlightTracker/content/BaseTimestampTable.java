package com.pelrivan.android.liveFlightTracker.content;

import android.provider.BaseColumns;

/**
 * Base class for the app's tables.
 */
public class BaseTimestampTable implements BaseColumns {
}
