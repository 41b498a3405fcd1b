/*
 * Sends foreground and background notices to ad web views and reports whether any ad view has
 * window focus. It uses the id 0 path of LifecycleTracker, whose start and stop callbacks call
 * notifyStateChanged only once registered is set. notifyStateChanged sends setState with
 * foregrounded or backgrounded to each tracked session. hasFocusedView lets a stop be treated as
 * foreground while an ad view still has focus.
 */
package com.iab.omid.library.amazon.internal;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Iterator;

public final class ForegroundTracker extends LifecycleTracker {
    public static final ForegroundTracker instance = new ForegroundTracker(0);

    @Override // com.iab.omid.library.amazon.internal.LifecycleTracker
    public final void notifyStateChanged(boolean z) {
        // Only trackedSessions are notified here, unlike the volume broadcast and the focus check,
        // which use sessions.
        Iterator it = Collections.unmodifiableCollection(SessionRegistry.instance.trackedSessions).iterator();
        while (it.hasNext()) {
            AdSession adSession = (AdSession) it.next();
            AdSessionStatePublisher adSessionStatePublisher = adSession.publisher;
            // Sessions whose web view reference is empty are skipped.
            if (adSessionStatePublisher.webViewReference.get() != null) {
                String str = "backgrounded";
                if (z) {
                    str = "foregrounded";
                }
                WebView webView = adSessionStatePublisher.getWebView();
                String str2 = adSessionStatePublisher.adSessionId;
                Object[] objArr = new Object[2];
                objArr[0] = str;
                objArr[1] = str2;
                WebViewBridge.instance.callBridge(webView, "setState", objArr);
            }
        }
    }

    @Override // com.iab.omid.library.amazon.internal.LifecycleTracker
    public final boolean hasFocusedView() {
        boolean z;
        // Returns true at the first session whose ad view is still referenced and has window
        // focus; a cleared reference counts as unfocused, and an empty list gives false.
        Iterator it = Collections.unmodifiableCollection(SessionRegistry.instance.sessions).iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
            AdSession adSession = (AdSession) it.next();
            View view = (View) adSession.adView.get();
            if (view != null && view.hasWindowFocus()) {
                z = true;
                continue;
            } else {
                z = false;
                continue;
            }
        } while (!z);
        return true;
    }

    /**
     * Passing 0 selects the notifyStateChanged branch in the base class.
     */
    public ForegroundTracker(int i) {
        super(i);
    }
}
