/*
 * Turns activity start and stop callbacks into foreground and background transitions for one
 * listener. A start always means foreground. A stop asks the platform for the process importance
 * and falls back to a focus check supplied by subclasses. A state is announced only when it
 * differs from inForeground and registered is true; the subclass hook then runs before the
 * listener. Omid.activate sets the listener to AppStateTracker for that class's tracker, and the
 * other lifecycle callbacks do nothing.
 */
package com.iab.omid.library.amazon.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

/**
 * One class serves two behaviours selected by the class id: 0 notifies the state change, any other
 * value the legacy state change; both then tell the StateChangeListener.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * ForegroundTracker and AppStateTracker's tracker both pass 0, so both instances shown use the
     * notifyStateChanged path.
     */
    public final int classId;
    /** A StateChangeListener; any other object causes a ClassCastException on cast. */
    public Object listener;
    /**
     * Until this is set, transitions still update inForeground, but nothing is announced.
     */
    public boolean registered;
    /**
     * Last state announced or seeded; Omid.activate seeds it from the process importance so that
     * the first callback compares against the actual process state.
     */
    public boolean inForeground = false;

    public LifecycleTracker(int classId) {
        this.classId = classId;
    }

    /**
     * Base hooks return false, so without a subclass only the process importance decides
     * foreground on stop.
     */
    public boolean hasFocusedView() {
        return false;
    }

    public boolean hasFocusedWindow() {
        return false;
    }

    /**
     * Empty hooks; a subclass overrides the one that its id selects.
     */
    public void notifyLegacyStateChanged(boolean foreground) {
    }

    public void notifyStateChanged(boolean foreground) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // Starting any activity means foreground; if the state is already foreground nothing
        // happens, so starts from several activities announce only once.
        switch (this.classId) {
            case 0:
                if (!this.inForeground) {
                    this.inForeground = true;
                    if (this.registered) {
                        notifyStateChanged(true);
                        // The listener is cast at each call; a null listener is skipped after the
                        // hook has run.
                        StateChangeListener stateChangeListener = (StateChangeListener) this.listener;
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!this.inForeground) {
                    this.inForeground = true;
                    if (this.registered) {
                        notifyLegacyStateChanged(true);
                        StateChangeListener stateChangeListener = (StateChangeListener) this.listener;
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        boolean legacyForeground;
        boolean foreground;
        switch (this.classId) {
            case 0:
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                // A stop alone does not mean background: foreground importance or a focused ad
                // view keeps the state foreground, for example when one activity stops while
                // another of the app is still shown.
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || hasFocusedView()) {
                    foreground = true;
                } else {
                    foreground = false;
                }
                // Only a real change is announced, so a stop that leaves the app in the foreground
                // is silent.
                if (this.inForeground != foreground) {
                    this.inForeground = foreground;
                    if (this.registered) {
                        notifyStateChanged(foreground);
                        StateChangeListener stateChangeListener = (StateChangeListener) this.listener;
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(foreground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo2 = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo2);
                // Same rule as case 0, but it uses the window focus hook and the legacy
                // notification.
                if (runningAppProcessInfo2.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || hasFocusedWindow()) {
                    legacyForeground = true;
                } else {
                    legacyForeground = false;
                }
                if (this.inForeground != legacyForeground) {
                    this.inForeground = legacyForeground;
                    if (this.registered) {
                        notifyLegacyStateChanged(legacyForeground);
                        StateChangeListener stateChangeListener = (StateChangeListener) this.listener;
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(legacyForeground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
