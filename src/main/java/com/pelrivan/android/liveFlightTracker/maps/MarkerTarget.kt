/*
 * Puts loaded aircraft images on map markers: a Glide target holds the marker weakly and sets the
 * loaded bitmap as its icon, or placeholderFlightIcon when the load is cleared.
 */
package com.pelrivan.android.liveFlightTracker.maps

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.pelrivan.android.liveFlightTracker.R

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

import java.lang.ref.WeakReference

/** The icon a flight marker shows until its aircraft image has loaded. */
val placeholderFlightIcon: BitmapDescriptor by lazy { BitmapDescriptorFactory.fromResource(R.drawable.ic_aircraft_unknown_fill) }

class MarkerTarget(marker: Marker) : CustomTarget<Bitmap>() {
    /**
     * Weak, so a pending load does not keep a marker alive; once collected, both callbacks do
     * nothing.
     */
    val marker: WeakReference<Marker> = WeakReference(marker)
    override fun onLoadCleared(placeholder: Drawable?) {
        marker.get()?.apply {
            // Only markers with a tag change icon; an untagged marker keeps its current one.
            if (tag != null) {
                setIcon(placeholderFlightIcon)
            }
        }
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        marker.get()?.apply {
            if (tag != null) {
                setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
        }
    }
}
