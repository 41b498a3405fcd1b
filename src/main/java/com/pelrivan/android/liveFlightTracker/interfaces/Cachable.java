/*
 * Extends Referencable with storing to and removing from a ContentResolver, each taking a boolean
 * flag.
 */
package com.pelrivan.android.liveFlightTracker.interfaces;

import android.content.ContentResolver;

@SuppressWarnings("unused")
public interface Cachable extends Referencable {

    void store(ContentResolver contentResolver, boolean update);

    void remove(ContentResolver contentResolver, boolean clear);

}
