/*
 * Saves one aircraft identity string as a row through a ContentResolver. remove, retrieve and
 * store find the row by its numeric id when one above zero is held, and otherwise match on the
 * identity column. store updates first, then inserts when no row was updated and keeps the new id.
 * fromCursor fills the identity on top of what the base class reads, and retrieve uses it to load
 * a row.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class MyAircraft extends BaseCachable {
    /**
     * Lookup key when no positive id is held; store does nothing while it is null or empty.
     */
    private String mIdentity;

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        mIdentity = cursor.getString(cursor.getColumnIndex("identity"));
    }

    public String getIdentity() {
        return mIdentity;
    }

    @Override
    public void remove(ContentResolver resolver, boolean notify) {
        int rows = 0;
        if (mId != null && mId > 0l) {
            // The content class has the same simple name, so it is written fully qualified here;
            // the id path addresses one row by appending the id, e.g. id 7 gives CONTENT_URI/7.
            rows = resolver.delete(Uri.withAppendedPath(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, String.valueOf(mId)), null, null);
        } else if (!TextUtils.isEmpty(mIdentity)) {
            rows = resolver.delete(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI,
                    "identity = ?",
                    new String[] { mIdentity });
        }
        // Observers hear only when the caller asked for it and a row was actually deleted.
        if (rows > 0 && notify) resolver.notifyChange(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, null);
    }

    @Override
    public void retrieve(ContentResolver resolver) {
        Cursor cursor = null;
        if (mId != null && mId > 0l) {
            cursor = resolver.query(Uri.withAppendedPath(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, String.valueOf(mId)), null, null, null, null);
        } else if (!TextUtils.isEmpty(mIdentity)) {
            cursor = resolver.query(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI,
                    null,
                    "identity = ?",
                    new String[] { mIdentity },
                    null);
        }

        if (cursor != null) {
            // Only the first matching row is read; with no match the fields keep their current
            // values.
            if (cursor.moveToFirst()) fromCursor(cursor);
            cursor.close();
        }
    }

    public void setIdentity(String identity) {
        mIdentity = identity;
    }

    @Override
    public void store(ContentResolver resolver, boolean notify) {
        if (!TextUtils.isEmpty(mIdentity)) {
            ContentValues cv = new ContentValues();
            cv.put("identity", mIdentity);

            int rows = 0;
            if (mId != null && mId > 0l) {
                rows = resolver.update(Uri.withAppendedPath(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, String.valueOf(mId)), cv, null, null);
            } else {
                rows = resolver.update(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI,
                        cv,
                        "identity = ?",
                        new String[] { mIdentity });
            }

            // Zero updated rows means no row exists yet, so one is inserted and its id is parsed
            // from the last segment of the returned URI, which lets later calls use the id path.
            if (rows == 0) {
                Uri uri = resolver.insert(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, cv);
                if (uri != null) mId = Long.parseLong(uri.getLastPathSegment());
            }

            // Unlike remove, this notifies whenever notify is set, even when the insert returned
            // null.
            if (notify) resolver.notifyChange(com.pelrivan.android.liveFlightTracker.content.MyAircraft.CONTENT_URI, null);
        }
    }
}
