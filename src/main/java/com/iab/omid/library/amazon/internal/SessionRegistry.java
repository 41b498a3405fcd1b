/*
 * Process-wide pair of session lists: sessions feeds volume updates, focus checks and timestamps,
 * while trackedSessions feeds foreground and background notices.
 */
package com.iab.omid.library.amazon.internal;

import java.util.ArrayList;

public final class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();
    public final ArrayList trackedSessions = new ArrayList();
    public final ArrayList sessions = new ArrayList();
}
