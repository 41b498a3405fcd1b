// Stand-in for the Google Maps SDK (its map rendering cannot run here): told which renderer the SDK started with.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
