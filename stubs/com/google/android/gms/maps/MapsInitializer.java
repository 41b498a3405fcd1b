// Stand-in for the Google Maps SDK (its map rendering cannot run here): starts the SDK; here it only reports the renderer asked for.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    public static synchronized int initialize(Context context) {
        return 0;
    }

    public static synchronized int initialize(Context context, Renderer renderer, OnMapsSdkInitializedCallback callback) {
        // Echoes the request, not the renderer the SDK picks.
        if (callback != null) callback.onMapsSdkInitialized(renderer == null ? Renderer.LEGACY : renderer);
        return 0;
    }
}
