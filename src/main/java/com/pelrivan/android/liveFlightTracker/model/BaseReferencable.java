/*
 * Holds the database id shared by the model classes and reads it from a cursor's "_id" column.
 * Loading by that id is left to subclasses through retrieve.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.database.Cursor;

public abstract class BaseReferencable {

    Long mId;

    public void fromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndex("_id"));
    }

    public Long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public abstract void retrieve(ContentResolver contentResolver);

}
