/*
 * Loads one aircraft row from the content provider into the public fields, looking it up by
 * numeric id or else by code. retrieveByType seeds the code, queries, and keeps the object only if
 * mId is set afterwards.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class Aircraft extends BaseReferencable {
	
	public String mCode;
	public String mManufacturer;
	public String mType;
	
	/**
	 * Null or empty type returns null without a query, and the type string is matched against the
	 * code column.
	 */
	public static Aircraft retrieveByType(String type, ContentResolver resolver) {
		if (TextUtils.isEmpty(type)) {
			return null;
		}
		
		Aircraft aircraft = new Aircraft();
		aircraft.mCode = type;
		aircraft.retrieve(resolver);
		
		return null == aircraft.mId ? null : aircraft;
	}
	
	@Override
	public void retrieve(ContentResolver resolver) {
		Cursor cursor = null;
		try {
			// A positive id takes priority over the code, and with neither set no query runs and
			// the fields stay unchanged.
			if (null != mId && 0 < mId) {
				cursor = resolver.query(Uri.withAppendedPath(com.pelrivan.android.liveFlightTracker.content.Aircraft.CONTENT_URI, String.valueOf(mId)), null, null, null, null);
			} else if (false == TextUtils.isEmpty(mCode)) {
				cursor = resolver.query(com.pelrivan.android.liveFlightTracker.content.Aircraft.CONTENT_URI, null, "code = ?", new String[] { mCode }, null);
			}
		} finally {
			// Only the first matching row is copied in, and the cursor is closed in finally even
			// when it is empty.
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					fromCursor(cursor);
				}
				cursor.close();
			}
		}
	}
	
	@Override
	public void fromCursor(Cursor cursor) {
		super.fromCursor(cursor);
		
		mCode = cursor.getString(cursor.getColumnIndex("code"));
		// The engine column is read but not kept
		cursor.getString(cursor.getColumnIndex("engine"));
		mManufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
		mType = cursor.getString(cursor.getColumnIndex("type"));
	}
}
