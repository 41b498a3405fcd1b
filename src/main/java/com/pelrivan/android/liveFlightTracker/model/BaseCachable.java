/*
 * Extends the id-bearing base with abstract store and remove operations against a ContentResolver,
 * each taking a flag for whether to notify observers.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;

public abstract class BaseCachable extends BaseReferencable {

    public abstract void remove(ContentResolver contentResolver, boolean notify);

    @Override
    public abstract void retrieve(ContentResolver contentResolver);

    public abstract void store(ContentResolver contentResolver, boolean notify);

}
