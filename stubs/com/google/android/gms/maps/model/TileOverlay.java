// Stand-in for the Google Maps SDK (its map rendering cannot run here): a tile layer on the map: no tile is fetched or drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> owner;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner) {
        this.owner = owner;
    }

    public void clearTileCache() {
    }

    public void remove() {
        owner.remove(this);
    }
}
