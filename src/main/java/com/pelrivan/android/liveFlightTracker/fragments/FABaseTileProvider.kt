/*
 * Builds base map tile URLs on the host stored in the "map_tile_cdn" preference, falling back to
 * the default host when none is stored.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.net.Uri

import androidx.fragment.app.Fragment

import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient

/**
 * Tile provider for the PelriVan base map tiles, available for zoom levels 1 to 10
 */
class FABaseTileProvider(
    fragment: Fragment
) : FATileProvider(fragment) {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): Uri? {
        val host = App.sPrefs.getString("map_tile_cdn", "www.pelrivan.com")!!

        // Any zoom outside 1 to 10 gives null, which getTile turns into NO_TILE.
        return Uri.parse(SharedHttpClient.serviceUrl("https://$host/images/tilecache/classic/mobile.2.0.2/$zoom/$x/$y.png"))
            .takeIf { zoom in 1 until 11 }
    }
}
