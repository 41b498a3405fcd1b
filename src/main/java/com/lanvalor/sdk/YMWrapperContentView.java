/*
 * An image button that shows a bitmap with no padding on a transparent background and fades its
 * opacity with a position value.
 */
package com.lanvalor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class YMWrapperContentView extends ImageButton {

    private Bitmap originalBitmap;

    public YMWrapperContentView(Context context) {
        super(context);
    }

    public YMWrapperContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YMWrapperContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        setImageBitmap(bitmap);
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Sets opacity to position divided by targetPosition, so 30 of 60 gives 0.5. Nothing changes
     * before a bitmap is set or when position is zero or negative, so the previous alpha stays.
     */
    public void updateAlpha(int position, int targetPosition) {
        if(originalBitmap != null && position > 0) {
            setAlpha((float) position / (float) targetPosition);
        }
    }
}
