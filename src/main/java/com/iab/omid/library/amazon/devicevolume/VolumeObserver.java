/*
 * Turns the media stream volume into a fraction from 0 to 1 and pushes it to ad web views.
 * onChange reads the current fraction and, only when it differs from the last one sent, stores it
 * and calls notifyVolumeChanged. That method records the value on the WalkerController and sends
 * setDeviceVolume, with the session id, to each registered session's web view through
 * WebViewBridge.
 */
package com.iab.omid.library.amazon.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.internal.SessionRegistry;
import com.iab.omid.library.amazon.internal.WalkerController;
import com.iab.omid.library.amazon.internal.WebViewBridge;
import com.iab.omid.library.amazon.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    /**
     * Last fraction sent; it starts at 0, so a first reading of 0 produces no notification.
     */
    public float lastVolume;
    public final WalkerController stateController;
    public final VolumeHolder volumeHolder;

    public VolumeObserver(Handler handler, Context context, VolumeHolder volumeHolder, WalkerController walkerController) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.volumeHolder = volumeHolder;
        this.stateController = walkerController;
    }

    public final float getVolumeFraction() {
        AudioManager audioManager = this.audioManager;
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        this.volumeHolder.getClass();
        // A zero or negative maximum or a muted stream yields 0; otherwise, for example, volume 7
        // of maximum 15 gives about 0.467, and a reading above the maximum is clamped to 1.
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0f;
        }
        float f = (float) streamVolume / streamMaxVolume;
        return f > 1.0f ? 1.0f : f;
    }

    public final void notifyVolumeChanged() {
        float f = this.lastVolume;
        WalkerController walkerController = this.stateController;
        walkerController.volume = f;
        // When no adapter is set yet, the shared SessionRegistry is stored and used from then on.
        if ((SessionRegistry) walkerController.displayAdapter == null) {
            walkerController.displayAdapter = SessionRegistry.instance;
        }
        Iterator it = Collections.unmodifiableCollection(((SessionRegistry) walkerController.displayAdapter).sessions).iterator();
        while (it.hasNext()) {
            AdSessionStatePublisher adSessionStatePublisher = ((AdSession) it.next()).publisher;
            WebView webView = adSessionStatePublisher.getWebView();
            String str = adSessionStatePublisher.adSessionId;
            Object[] objArr = new Object[2];
            objArr[0] = Float.valueOf(f);
            objArr[1] = str;
            // Every registered session gets the same value, paired with its own ad session id.
            WebViewBridge.instance.callBridge(webView, "setDeviceVolume", objArr);
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        super.onChange(z);
        float volumeFraction = getVolumeFraction();
        // Exact float comparison: only a change in the computed fraction triggers a broadcast, so
        // repeated change events at the same volume send nothing.
        if (volumeFraction != this.lastVolume) {
            this.lastVolume = volumeFraction;
            notifyVolumeChanged();
        }
    }
}
