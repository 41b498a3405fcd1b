// Stand-in for the Google Maps SDK (its map rendering cannot run here): the source of an overlay's tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
