// Stand-in for the Google Maps SDK (its map rendering cannot run here): the map. It keeps its markers, lines and tile overlays as objects and a camera
// position; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<TileOverlay> tileOverlays = new ArrayList<>();

    private LatLng center = new LatLng(0, 0);
    private float zoom = 2f;
    /**
     * These stay fixed until a bounds move sets them; the SDK uses the map view's real size.
     */
    private int width = 1080, height = 1920;
    private boolean myLocationEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    /**
     * Kept but never called, since nothing here is ever tapped.
     */
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    /**
     * Moves at once; a bounds move fits the bounds, less the padding, in a view of the given size.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            width = update.width;
            height = update.height;
            double lngSpan = Math.max(b.northeast.longitude - b.southwest.longitude, 1e-6);
            double latSpan = Math.max(b.northeast.latitude - b.southwest.latitude, 1e-6);
            double fit = Math.min((width - 2.0 * update.padding) / lngSpan, (height - 2.0 * update.padding) / latSpan);
            zoom = clampZoom((float) (Math.log(Math.max(fit, 1e-9) * 360.0 / 256.0) / Math.log(2)));
            center = b.getCenter();
        } else {
            center = update.target;
            if (!Float.isNaN(update.zoom)) zoom = clampZoom(update.zoom);
        }
        // Fires at once, inside the move; the SDK calls it later, once the camera has settled.
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, unlike the SDK.
        moveCamera(update);
    }

    private float clampZoom(float z) {
        return Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), z));
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(center, zoom);
    }

    public Projection getProjection() {
        return new Projection(center, zoom, width, height);
    }

    public float getMinZoomLevel() {
        return 2f;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Only stored: the SDK throws SecurityException here without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdleListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) { onMyLocationButtonClickListener = listener; }
}
