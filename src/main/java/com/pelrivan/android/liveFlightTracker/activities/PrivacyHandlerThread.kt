/*
 * Runs user-property updates that depend on consent on a separate thread, with classId choosing
 * which updates are made. The denial checks are queried on the handler when run executes, not when
 * the thread is built.
 */
package com.pelrivan.android.liveFlightTracker.activities

import com.pelrivan.android.liveFlightTracker.analytics.updateAnalyticsUserProperties
import com.pelrivan.android.liveFlightTracker.analytics.updateHeapUserProperties

class PrivacyHandlerThread(private val handler : PrivacyHandler, private val classId : Int) : Thread()  {
    override fun run() {
        // Id 1 runs both updates and id 2 runs only analytics; id 0 and any other value, such as
        // the 3 used by PrivacyHandler, run only the Heap update.
        if (classId == 0) {
            updateHeapUserProperties(handler.isHeapDenied());
        } else if (classId == 1) {
            updateHeapUserProperties(handler.isHeapDenied());
            updateAnalyticsUserProperties(handler.isAnalyticsDenied(), handler.appContext);
        } else if (classId == 2) {
            updateAnalyticsUserProperties(handler.isAnalyticsDenied(), handler.appContext);
        } else {
            updateHeapUserProperties(handler.isHeapDenied());
        }
    }
}
