// Stand-in for the Google Maps SDK (its map rendering cannot run here): a tile layer on the map: its provider is kept, no tile is fetched or drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider tileProvider;
    private boolean visible;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner) {
        this.owner = owner;
        tileProvider = options.tileProvider;
        visible = options.visible;
    }

    public TileProvider getTileProvider() { return tileProvider; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void clearTileCache() {
    }

    public void remove() {
        owner.remove(this);
    }
}
