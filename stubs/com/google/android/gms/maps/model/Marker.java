// Stand-in for the Google Maps SDK (its map rendering cannot run here): a marker on the map: its state is kept, nothing is drawn.
package com.google.android.gms.maps.model;

/**
 * Nothing is drawn, and remove() only drops the marker from the list it was given, unlike the Maps
 * SDK, which draws the marker on the map and erases it from there.
 */
public final class Marker {
    private final java.util.List<Marker> owner;
    private LatLng position;
    private float rotation, anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV;
    private BitmapDescriptor icon;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        rotation = options.rotation;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        infoWindowAnchorU = options.infoWindowAnchorU;
        infoWindowAnchorV = options.infoWindowAnchorV;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public void setInfoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void remove() {
        owner.remove(this);
    }
}
