/*
 * Persists one tail-number search, holding a flight id, a tail number and a timestamp, to the
 * TailNumberSearches content provider, and mirrors its removal on the server. Each of store,
 * retrieve and remove picks its row by the inherited mId when it is positive, otherwise by
 * matching tail_number, so an item with neither key does nothing. The three-argument remove
 * deletes the local row first and then starts RemoveActivity, which calls PelriVanApi on its own
 * thread and broadcasts a refresh only if that call returns without throwing.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.content.TailNumberSearches;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

public class TailNumberSearchItem extends BaseCachable
{
    private Long   mTimestamp;
    private String mFaFlightId;
    private String mTailNumber;


    @Override
    public void fromCursor(final Cursor cursor)
    {
        // Base fields, including mId, are filled first; the column names read here must match the
        // ones written in store.
        super.fromCursor(cursor);

        mFaFlightId     = cursor.getString(cursor.getColumnIndex("fa_flight_id"));
        mTailNumber     = cursor.getString(cursor.getColumnIndex("tail_number"));
        mTimestamp      = cursor.getLong  (cursor.getColumnIndex("timestamp"));
    }


    public String getFaFlightId()
    {
        return mFaFlightId;
    }


    public String getTailNumber()
    {
        return mTailNumber;
    }


    public Long getTimestamp()
    {
        return mTimestamp;
    }


    @Override
    public void remove(final ContentResolver resolver, final boolean notify)
    {
        int rows = 0;

        // A positive id wins over the tail number; a null or non-positive id falls back to a
        // tail_number match, which deletes every row with that tail number.
        if ((mId != null) && (mId > 0))
        {
            final Uri uri = Uri.withAppendedPath(TailNumberSearches.CONTENT_URI, String.valueOf(mId));
            rows          = resolver.delete(uri, null, null);
        }
        else if (!TextUtils.isEmpty(mTailNumber))
        {
            final Uri      uri  = TailNumberSearches.CONTENT_URI;
            final String   selection     = "tail_number = ?";
            final String[] selectionArgs = {mTailNumber};

            rows         = resolver.delete(uri, selection, selectionArgs);
        }

        // Observers are notified only when a row was actually deleted and the caller asked for it.
        if ((rows > 0) && notify)
        {
            resolver.notifyChange(TailNumberSearches.CONTENT_URI, null);
        }
    }


    @Override
    public void retrieve(final ContentResolver resolver)
    {
        Cursor cursor = null;
        if ((mId != null) && (mId > 0))
        {
            final Uri uri = Uri.withAppendedPath(TailNumberSearches.CONTENT_URI, String.valueOf(mId));
            cursor        = resolver.query(uri, null, null, null, null);
        }
        else if (!TextUtils.isEmpty(mTailNumber))
        {
            final Uri      uri           = TailNumberSearches.CONTENT_URI;
            final String   selection     = "tail_number = ?";
            final String[] selectionArgs = {mTailNumber};

            cursor = resolver.query(uri, null, selection, selectionArgs, null);
        }

        if (cursor != null)
        {
            // Only the first matching row is read; if none matches, the fields keep their current
            // values, and the cursor is closed either way.
            if (cursor.moveToFirst())
            {
                fromCursor(cursor);
            }
            cursor.close();
        }
    }


    public void setFaFlightId(String faFlightId)
    {
        mFaFlightId = faFlightId;
    }


    public void setTailNumber(String tailNumber)
    {
        mTailNumber = tailNumber;
    }


    public void setTimestamp(long timestamp)
    {
        mTimestamp = timestamp;
    }


    @Override
    public void store(final ContentResolver resolver, final boolean notify)
    {

        // Nothing is written without a tail number, since it is the fallback key for both the
        // update and later lookups.
        if (!TextUtils.isEmpty(mTailNumber))
        {
            final ContentValues values = new ContentValues();

            values.put("fa_flight_id", mFaFlightId);
            values.put("tail_number",  mTailNumber);
            // The stored timestamp is always the time of this call; a value set through
            // setTimestamp is not written.
            values.put("timestamp",    System.currentTimeMillis());

            int rows = 0;
            if ((mId != null) && (mId > 0))
            {
                final Uri uri = Uri.withAppendedPath(TailNumberSearches.CONTENT_URI, String.valueOf(mId));
                rows          = resolver.update(uri, values, null, null);
            }
            else
            {
                final Uri      uri           = TailNumberSearches.CONTENT_URI;
                final String   selection     = "tail_number = ?";
                final String[] selectionArgs = {mTailNumber};

                rows = resolver.update(uri, values, selection, selectionArgs);
            }

            // An update that touched no row becomes an insert, so store acts as an upsert; the new
            // row's id is parsed from the last segment of the returned URI and kept in mId, so
            // later calls go by id.
            if (rows == 0)
            {
                final Uri inserted = resolver.insert(TailNumberSearches.CONTENT_URI, values);
                if (inserted != null)
                {
                    rows += 1;
                    mId = Long.parseLong(inserted.getLastPathSegment());
                }
            }

            if (notify && (rows > 0))
            {
                resolver.notifyChange(TailNumberSearches.CONTENT_URI, null);
            }
        }
    }


    /**
     * Non-static so it reads the enclosing item's tail number and flight id when it runs, not when
     * it is constructed.
     */
    public final class RemoveActivity extends Thread
    {
        private final LocalBroadcastManager mBroadcastManager;


        public RemoveActivity(final LocalBroadcastManager broadcastManager)
        {
            mBroadcastManager = broadcastManager;
        }


        @Override
        public void run()
        {
            try
            {
                PelriVanApi.removeFlightActivity(getTailNumber(), getFaFlightId());
                // The refresh broadcast is posted through App.sHandler rather than sent from this
                // thread, and only after the server call returned without an exception; any
                // failure is printed and dropped.
                App.sHandler.post(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mBroadcastManager.sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));
                        }
                    });
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    public void remove(final LocalBroadcastManager broadcastManager, final ContentResolver resolver, final boolean notify)
    {
        // The local delete runs synchronously on the caller's thread before the server removal
        // starts on a new thread.
        remove(resolver, notify);
        new RemoveActivity(broadcastManager).start();
    }
}
