/*
 * Keeps one saved airport code as a row through a ContentResolver. remove, retrieve and store
 * address the row by a positive id when held and otherwise by the code column. When neither key is
 * usable they do nothing. store tries an update first, inserts only when nothing was updated, and
 * records the id the provider returns.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.content.MyAirports;

public class MyAirport extends BaseCachable {
    /**
     * Fallback lookup key; store writes nothing while it is null or empty.
     */
    private String mCode;

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        mCode = cursor.getString(cursor.getColumnIndex("code"));
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public void remove(ContentResolver resolver, boolean notify) {
        int rows = 0;
        if (mId != null && mId > 0l) {
            rows = resolver.delete(Uri.withAppendedPath(MyAirports.CONTENT_URI, String.valueOf(mId)), null, null);
        } else if (!TextUtils.isEmpty(mCode)) {
            rows = resolver.delete(MyAirports.CONTENT_URI,
                    "code = ?",
                    new String[] { mCode });
        }
        if (rows > 0 && notify) resolver.notifyChange(MyAirports.CONTENT_URI, null);
    }

    @Override
    public void retrieve(ContentResolver resolver) {
        Cursor cursor = null;
        if (mId != null && mId > 0l) {
            cursor = resolver.query(Uri.withAppendedPath(MyAirports.CONTENT_URI, String.valueOf(mId)), null, null, null, null);
        } else if (!TextUtils.isEmpty(mCode)) {
            cursor = resolver.query(MyAirports.CONTENT_URI,
                    null,
                    "code = ?",
                    new String[] { mCode },
                    null);
        }

        if (cursor != null) {
            // Reads just the first match; no match leaves the fields as they were, and the cursor
            // is closed either way.
            if (cursor.moveToFirst()) fromCursor(cursor);
            cursor.close();
        }
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public void store(ContentResolver resolver, boolean notify) {
        if (!TextUtils.isEmpty(mCode)) {
            ContentValues cv = new ContentValues();
            cv.put("code", mCode);

            int rows = 0;
            if (mId != null && mId > 0l) {
                rows = resolver.update(Uri.withAppendedPath(MyAirports.CONTENT_URI, String.valueOf(mId)), cv, null, null);
            } else {
                rows = resolver.update(MyAirports.CONTENT_URI,
                        cv,
                        "code = ?",
                        new String[] { mCode });
            }

            if (rows == 0) {
                Uri uri = resolver.insert(MyAirports.CONTENT_URI, cv);
                if (uri != null) {
                    mId = Long.parseLong(uri.getLastPathSegment());
                    // Counting the inserted row lets the check below notify after an insert but
                    // stay quiet when neither update nor insert changed anything.
                    ++rows;
                }
            }

            if (notify && rows > 0) resolver.notifyChange(MyAirports.CONTENT_URI, null);
        }
    }
}
