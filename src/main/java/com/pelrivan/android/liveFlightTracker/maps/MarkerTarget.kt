package com.pelrivan.android.liveFlightTracker.maps

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

import java.lang.ref.WeakReference

class MarkerTarget(marker: Marker) : CustomTarget<Any>() {
    /**
     * A weak reference lets the marker be collected if it is removed before the image load
     * finishes.
     */
    val marker: WeakReference<Marker> = WeakReference(marker)
    override fun onLoadCleared(placeholder: Drawable?) {
        marker.get()?.apply {
            // A null tag is treated as a marker that is no longer tracked, and its icon is left
            // alone.
            if (tag != null) {
                setIcon(placeholderFlightIcon)
            }
        }
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The cast throws if the load delivers anything other than a Bitmap.
        val bitmap = resource as Bitmap
        marker.get()?.apply {
            if (tag != null) {
                setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
        }
    }
}
