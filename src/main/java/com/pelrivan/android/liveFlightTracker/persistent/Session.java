/*
 * Reads the stored session id from the "session_id" pref. isLive reports whether it is present and
 * non-empty, and every call reads the prefs again.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.App;

public final class Session  {
    public String mSessionId;
    
    public static boolean isLive() {
        return !TextUtils.isEmpty(retrieve().mSessionId);
    }

    public static Session retrieve(){
        Session session = new Session();

        String key = "session_id";
        session.mSessionId = App.sPrefs.getString(key, null);

        return session;
    }
}
