package com.lanvalor.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvalor.sdk.controller.MeasureListener;
import com.lanvalor.sdk.util.BitmapCache;
import com.lanvalor.sdk.util.DeviceType;
import com.lanvalor.sdk.logging.Logger;

/**
 * Placements View for individual creatives.
 * Placements can be clicked or tapped, and their height can be set proportionally or animated to the maximum.
 **/
public class YMWrapperPlacementView extends LinearLayout {

    private int maxHeight = 0;

    boolean heightLocked = false;
    MeasureListener controller;
    YMWrapperContentView contentView = null;


    public YMWrapperPlacementView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        initContentView();
    }

    public YMWrapperPlacementView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initContentView();
    }

    public YMWrapperPlacementView(Context context) {
        super( context );
        initContentView();
    }

    /**
     * @param controller - listener notified of the measured width
     */
    public void setController(MeasureListener controller) {
        this.controller = controller;
    }


    /**
     * @param originalImage - cache key of the downloaded bitmap
     * @param deviceType - device type that decides the max height ratio
     */
    public void applyCachedBitmap(final String originalImage, DeviceType deviceType) {

        if (contentView != null) {

            // A missing entry is only logged; maxHeight then stays at its previous value.
            if (BitmapCache.getInstance().contains( originalImage )) {

                Bitmap originalBitmap = BitmapCache.getInstance().get( originalImage );

                if (originalBitmap != null) {

                    contentView.setOriginalBitmap( originalBitmap );

                    // Cap is a fraction of the measured width: a 1080px-wide phone gives 324px, a
                    // 1080px tablet 162px. Width 0 (not yet measured) gives a cap of 0, so later
                    // proportional and animated heights collapse to 0.
                    maxHeight = (int) (getMeasuredWidth() * (deviceType == DeviceType.PHONE ? .3f : .15f));
                    contentView.setScaleType( ImageView.ScaleType.CENTER_CROP );
                    contentView.setOnClickListener( new PlacementClickListener( this ) );
                }

            } else {
                Logger.log( "YMWrapperPlacementView", "Downloaded Bitmap not present in Cache" );
            }
        }

    }

    /**
     * @return max height in pixels
     */
    public int getMaxHeight() {
        return maxHeight;
    }


    /**
     * @return current height in pixels
     */
    public int getCurrentHeight() {

        // Needs layout params to be set, which holds once the view is attached to a parent.
        return getLayoutParams().height;
    }

    /**
     * instantiates the image view that contains the placements
     */
    private void initContentView() {
        contentView = new YMWrapperContentView( getContext() );
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        contentView.setLayoutParams( lp );
        addView( contentView );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        // Runs on every measure pass, so the listener may see the same width many times; a null
        // controller here throws, so setController must come before the first layout.
        controller.onWidthMeasured( getMeasuredWidth() );
    }

    /**
     * Animates height of the view to maxheight
     */
    public void animateHeight() {

        int initialHeight = getLayoutParams().height;

        // Grows from whatever height the layout params hold now; if that already equals maxHeight
        // the animation changes nothing visible.
        ValueAnimator growAnimator = ValueAnimator.ofInt( initialHeight, maxHeight );
        growAnimator.addUpdateListener( new HeightUpdateListener( this ) );
        growAnimator.addListener( new HeightAnimationListener( this ) );

        growAnimator.setDuration( 750 );
        growAnimator.start();

    }

    /****
     * Sets the background color on the view
     * @param hex - background color in hex
     */
    public void setBackgroundColor(String hex) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string.
        setBackgroundColor( Color.parseColor( hex ) );
    }

    /**
     * Resizes the height of the image to proportion of the ORIGINAL maxheight, and updates alpha on the content image view.
     * @param proportion defines size as a proportion of the original size, capped at the original size
     */
    public void setProportionalHeight(float proportion) {

        // Once heightLocked is set, proportional resizing is ignored, so scroll-driven updates
        // cannot undo a locked height.
        if (!heightLocked) {
            // Proportions above 1 are clamped to maxHeight; negative proportions are not clamped
            // and yield a negative height.
            int newHeight = Math.min( (int) (((float) maxHeight) * proportion), maxHeight );

            // Skipping an unchanged height avoids a needless relayout on every call.
            if (newHeight != getLayoutParams().height) {
                ViewGroup.LayoutParams lp = getLayoutParams();

                lp.height = newHeight;

                setLayoutParams( lp );

                if (contentView != null) {
                    contentView.updateAlpha( newHeight, maxHeight );
                }
            }
        }
    }
}
