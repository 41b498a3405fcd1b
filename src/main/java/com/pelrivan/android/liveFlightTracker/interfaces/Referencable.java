/*
 * Declares two ways to populate an implementor: from a Cursor, or through a ContentResolver.
 */
package com.pelrivan.android.liveFlightTracker.interfaces;

import android.content.ContentResolver;
import android.database.Cursor;

@SuppressWarnings("unused")
public interface Referencable {

    void fromCursor(Cursor cursor);

    void retrieve(ContentResolver contentResolver);

}
