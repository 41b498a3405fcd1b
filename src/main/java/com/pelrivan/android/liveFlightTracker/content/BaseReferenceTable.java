package com.pelrivan.android.liveFlightTracker.content;

import android.provider.BaseColumns;

/**
 * Columns from the reference tables that are used by other tables.
 */
public abstract class BaseReferenceTable implements BaseColumns {
}
