/*
 * Activates the measurement library once per process and wires platform hooks into shared
 * singletons. activate takes the application context and marks the shared OmidState, so later
 * calls return at once. It then builds a VolumeObserver on the WalkerController singleton and
 * registers ForegroundTracker for activity callbacks. It also stores the UI mode manager, display
 * density and window manager, registers an HDMI audio receiver, and records the context in
 * ContextHolder. Last, it attaches AppStateTracker's LifecycleTracker, seeds the foreground state
 * from the process importance, and sets hasSessions so that this wiring runs only once.
 */
package com.iab.omid.library.amazon;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.WindowManager;

import androidx.work.OperationKt;

import com.iab.omid.library.amazon.devicevolume.VolumeHolder;
import com.iab.omid.library.amazon.devicevolume.VolumeObserver;
import com.iab.omid.library.amazon.internal.AppStateTracker;
import com.iab.omid.library.amazon.internal.ContextHolder;
import com.iab.omid.library.amazon.internal.ForegroundTracker;
import com.iab.omid.library.amazon.internal.LifecycleTracker;
import com.iab.omid.library.amazon.internal.WalkerController;
import com.iab.omid.library.amazon.utils.DisplayUtils;
import com.iab.omid.library.amazon.utils.HdmiAudioReceiver;

import okio._SegmentedByteString;

public abstract class Omid {
    /**
     * Process-wide state shared by every call to activate; its activated flag is the guard checked
     * below.
     */
    public static final OmidState INSTANCE = new OmidState();

    public static void activate(Context context) {
        AppStateTracker appStateTracker;
        // The application context is used instead of the passed one, so the registrations below
        // are tied to the process rather than to a single activity.
        Context context2 = context.getApplicationContext();
        _SegmentedByteString.a(context2, "Application Context cannot be null");
        OmidState omidState = INSTANCE;
        // Second and later calls return here, so this method registers its receiver and callbacks
        // at most once.
        if (omidState.activated) {
            return;
        }
        omidState.activated = true;
        WalkerController walkerController = WalkerController.getInstance();
        Object obj = walkerController.clock;
        VolumeHolder volumeHolder = new VolumeHolder(0);
        // The no-argument Handler binds to the calling thread's looper, so the observer's onChange
        // callbacks run on that thread; the new observer replaces whatever systemService held.
        Handler handler = new Handler();
        walkerController.systemService = new VolumeObserver(handler, context2, volumeHolder, walkerController);
        // Only an Application can take activity lifecycle callbacks; any other context skips
        // foreground tracking.
        if (context2 instanceof Application) {
            ((Application) context2).registerActivityLifecycleCallbacks(ForegroundTracker.instance);
        }
        OperationKt.a = (UiModeManager) context2.getSystemService("uimode");
        WindowManager windowManager = DisplayUtils.windowManager;
        DisplayUtils.density = context2.getResources().getDisplayMetrics().density;
        DisplayUtils.windowManager = (WindowManager) context2.getSystemService("window");
        IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        context2.registerReceiver(new HdmiAudioReceiver(0), intentFilter);
        ContextHolder contextHolder = ContextHolder.instance;
        contextHolder.appContext = context2.getApplicationContext();
        appStateTracker = AppStateTracker.instance;
        LifecycleTracker lifecycleTracker = appStateTracker.lifecycleTracker;
        boolean z = appStateTracker.hasSessions;
        // hasSessions doubles as a done flag for the lifecycle wiring: once it is true, the
        // tracker is not registered again.
        if (z) {
            return;
        }
        lifecycleTracker.getClass();
        if (context2 instanceof Application) {
            ((Application) context2).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
        // Setting listener and registered lets the tracker forward later start and stop
        // transitions to AppStateTracker.onStateChanged.
        lifecycleTracker.listener = appStateTracker;
        lifecycleTracker.registered = true;
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // Importance 100 is the platform's IMPORTANCE_FOREGROUND, so the starting state reflects
        // the process at activation, before any activity callback arrives.
        lifecycleTracker.inForeground = runningAppProcessInfo.importance == 100;
        appStateTracker.foreground = lifecycleTracker.inForeground;
        appStateTracker.hasSessions = true;
    }
}
