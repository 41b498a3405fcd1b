// Stand-in for OTPublishersHeadlessSDK of the consent SDK (com.lansano.otpublishers.headless, not a
// registry package): only the members the app's own code calls. Consent is kept in
// SharedPreferences, one int per SDK id (1 or more = consent given, 0 = refused).
package com.lansano.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;

public class OTPublishersHeadlessSDK {
    /** Preferences file holding one consent status per SDK id. */
    public static final String PREFS_NAME = "ot_sdk_consent_status";

    private final SharedPreferences prefs;

    public OTPublishersHeadlessSDK(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored status for the SDK id, or -1 when no consent has been given yet. */
    public int getConsentStatusForSDKId(String sdkId) {
        return prefs.getInt(sdkId, -1);
    }
}
