/*
 * A Glide FitCenter variant that scales the target size by a fixed ratio before fitting the bitmap
 * inside it. equals, hashCode and updateDiskCacheKey all depend on ratio, so Glide caches results
 * for different ratios separately.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

class RatioFitCenterTransformation extends FitCenter {
    private static final String ID = "com.pelrivan.android.liveFlightTracker.mapi.model.HasAircraftIcon.RatioFitCenterTransformation";
    /**
     * Encoded once and fed into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
    private float ratio;

    public RatioFitCenterTransformation(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RatioFitCenterTransformation && ratio == ((RatioFitCenterTransformation) o).ratio;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(605171697,
                Util.hashCode(Float.floatToIntBits(ratio)));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Rounds half up: ratio 0.5 with outWidth 101 gives 50.5 + 0.5 = 51.0, which truncates to
        // 51.
        int transformedWidth = (int) (ratio * outWidth + 0.5f);
        int transformedHeight = (int) (ratio * outHeight + 0.5f);
        return TransformationUtils.fitCenter(pool, toTransform, transformedWidth, transformedHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds the four big-endian bytes of the float, so different ratio values give different
        // keys.
        byte[] bytes = ByteBuffer.allocate(4).putFloat(ratio).array();
        messageDigest.update(bytes);
    }
}
