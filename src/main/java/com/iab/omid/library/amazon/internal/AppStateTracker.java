/*
 * Keeps the app's foreground state and stamps sessions when the app returns to the foreground. The
 * singleton is built on class load with its own LifecycleTracker, which Omid.activate later
 * registers and points back here. Each announced transition reaches onStateChanged. On a
 * background-to-foreground change, that method records a new time and copies it to every session's
 * publisher.
 */
package com.iab.omid.library.amazon.internal;

import com.google.gson.stream.JsonReader$1;
import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class AppStateTracker implements StateChangeListener {
    public static final AppStateTracker instance;
    public JsonReader$1 clock;
    public boolean foreground;
    public boolean hasSessions;
    public LifecycleTracker lifecycleTracker;
    /**
     * Time of the last background-to-foreground switch; null until the first one.
     */
    public Date lastUpdate;

    static {
        LifecycleTracker lifecycleTracker = new LifecycleTracker(0);
        AppStateTracker instance2 = new AppStateTracker();
        instance2.clock = new JsonReader$1(24);
        instance2.lifecycleTracker = lifecycleTracker;
        instance = instance2;
    }

    @Override // com.iab.omid.library.amazon.internal.StateChangeListener
    public final void onStateChanged(boolean z) {
        if (!this.foreground && z) {
            JsonReader$1 jsonReader$1 = this.clock;
            jsonReader$1.getClass();
            Date date = new Date();
            Date date2 = this.lastUpdate;
            // The new time is kept only if it is later than the stored one, so the stored time
            // never moves backwards; sessions are updated only when the time changes.
            if (date2 == null || date.after(date2)) {
                this.lastUpdate = date;
                if (this.hasSessions) {
                    Iterator it = Collections.unmodifiableCollection(SessionRegistry.instance.sessions).iterator();
                    while (it.hasNext()) {
                        AdSessionStatePublisher adSessionStatePublisher = ((AdSession) it.next()).publisher;
                        Date date3 = this.lastUpdate;
                        // Each publisher gets its own clone, so a change to one Date object does
                        // not alter the others or this field.
                        adSessionStatePublisher.setLastUpdate(date3 != null ? (Date) date3.clone() : null);
                    }
                }
            }
        }
        // Updated last, so the check above compares against the previous state;
        // foreground-to-foreground and background reports only store the flag.
        this.foreground = z;
    }
}
