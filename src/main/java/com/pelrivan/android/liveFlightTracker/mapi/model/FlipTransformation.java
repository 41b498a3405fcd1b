/*
 * A Glide bitmap transformation that mirrors an image left to right when built with true and
 * returns it unchanged when built with false. equals, hashCode and updateDiskCacheKey each depend
 * on the same flag, so Glide keeps flipped and unflipped results as separate cache entries.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

 class FlipTransformation extends BitmapTransformation {
     private static final String ID =
             "com.pelrivan.android.liveFlightTracker.mapi.model.HasAircraftIcon.FlipTransformation";
     /**
      * Encoded once and fed into every disk cache key, so keys from this transformation differ
      * from those of other transformations.
      */
     private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

     private boolean shouldFlip;

     public FlipTransformation(boolean flip) {
         super();
         shouldFlip = flip;
     }

     @Override
     public boolean equals(Object o) {
         return o instanceof FlipTransformation && shouldFlip == ((FlipTransformation)o).shouldFlip;
     }

     @Override
     public int hashCode() {
         int hash = 17;
         hash = Util.hashCode(shouldFlip ? 1 : 0, hash);
         // Mixes the flag with a fixed constant, so two instances with the same flag hash alike,
         // which matches equals.
         return Util.hashCode(-1835279069, hash);
     }

     @Override
     public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
         if ( shouldFlip ) {
             Matrix flipHorizontalMatrix = new Matrix();
             // A scale of -1 on x around the bitmap's centre mirrors it horizontally and leaves y
             // as it is.
             flipHorizontalMatrix.postScale(-1f, 1f, (float) toTransform.getWidth() / 2, (float) toTransform.getHeight() / 2);
             // Covers the whole source bitmap, so the entire image is mirrored whatever its size.
             return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), flipHorizontalMatrix, false);
         }
         else {
             return toTransform;
         }
     }

     @Override
     public void updateDiskCacheKey(MessageDigest messageDigest) {
         messageDigest.update(ID_BYTES);
         messageDigest.update((byte)(shouldFlip ? 1 : 0));
     }
 }
