package com.pelrivan.android.liveFlightTracker.fragments

import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelrivan.android.liveFlightTracker.App
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import java.io.ByteArrayOutputStream

abstract class FATileProvider(val fragment: Fragment) : TileProvider {

    /**
     * Returning null means no tile exists at this position.
     */
    abstract fun getTileUrl(x: Int, y: Int, zoom: Int): Uri?

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val uri = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        var tile: Tile? = null

        // Load the tile bitmap synchronously through Glide and re-encode it as PNG
        val future: FutureTarget<Bitmap> = Glide.with(fragment).asBitmap().load(uri).listener(
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false in both callbacks lets Glide complete the future normally
                    // instead of the listener consuming the result.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).submit()
        // Any load failure or interruption becomes null, so the method returns null rather than
        // throwing.
        runCatching { future.get() }.getOrNull()?.let { bmp ->
            val stream = ByteArrayOutputStream()
            // PNG keeps overlay transparency; the quality argument has no effect for PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray: ByteArray = stream.toByteArray()
            // Releases the bitmap back to Glide once its bytes have been copied.
            Glide.with(fragment).clear(future)
            // Tiles are always reported as 256x256, matching the size requested from the server.
            tile = Tile(256, 256, byteArray)
        }

        return tile
    }

    companion object {
        @JvmStatic
        fun setTileHost(value: String) =
            App.sPrefs.edit { putString("map_tile_cdn", value) }

        @JvmStatic
        fun setWeatherHost(value: String) =
            App.sPrefs.edit { putString("map_weather_cdn", value) }
    }
}
