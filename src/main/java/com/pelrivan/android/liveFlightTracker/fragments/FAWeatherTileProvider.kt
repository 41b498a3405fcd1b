package com.pelrivan.android.liveFlightTracker.fragments

import android.net.Uri

import androidx.fragment.app.Fragment

import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient
import com.google.android.gms.maps.model.TileOverlay

/**
 * Tile provider for the PelriVan weather overlay built from the NEXRAD and EUMETSAT regions
 */
class FAWeatherTileProvider(
    fragment: Fragment
) : FATileProvider(fragment) {
    var overlay: TileOverlay? = null

    override fun getTileUrl(x: Int, y: Int, zoom: Int): Uri? {
        val host = App.sPrefs.getString("map_weather_cdn", "www.pelrivan.com")!!

        // The clock parameter makes each timestamp a distinct URL, so newer radar is not served
        // from an older cached tile.
        return Uri.parse(SharedHttpClient.serviceUrl("https://$host/ajax/weather/google/$zoom/$x/$y.png?region1=us_nexrad&region2=eumetsat&width=256&height=256&clock=$timestamp"))
    }

    var timestamp = 0L
        set(timestamp) {
            // Changes within 300 of the current value are ignored to avoid clearing the cache on every
            // small clock tick; a larger jump refreshes all tiles.
            if (field !in ((timestamp - 300)..(timestamp + 300))) {
                field = timestamp
                overlay?.clearTileCache()
            }
        }
}
