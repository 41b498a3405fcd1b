/*
 * Pager that draws one raw-resource image behind its pages and pans it as they scroll. setAdapter
 * and onLayout call setBackground, which measures the image against the view height, checks free
 * memory, decodes a subsampled copy and computes zoom and overlap factors. onPageScrolled stores
 * the position and offset, and onDraw combines them with those factors to choose the slice of the
 * bitmap drawn under the visible area. Nothing is drawn when memory was judged too low or parallax
 * is off.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Debug;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.BaseFragmentPagerAdapter;

import java.io.IOException;
import java.io.InputStream;

public class ViewPagerParallax extends com.pelrivan.android.liveFlightTracker.widgets.ViewPager {
    public Bitmap mBitmap;
    /**
     * Stays -1 until a scroll or setCurrentItem sets it; onDraw then falls back to
     * getCurrentItem().
     */
    public int mCurrentPosition = -1;
    public float mCurrentOffset = 0;
    public final Rect mDest = new Rect();
    public int mHeight;
    /**
     * The saved height, page count and width hold the values from the last successful
     * setBackground; -1 forces the first decode.
     */
    public int mHeightSaved = -1;
    /**
     * Number of bitmap pixels the background slides per page.
     */
    public float mOverlapLevel;
    public int mPageCount;
    public int mPageCountSaved = -1;
    public boolean mParallaxEnabled = true;
    public final Rect mSource = new Rect();
    /**
     * Set by setBackground's memory check; false stops onDraw drawing and stops onLayout calling
     * setBackground.
     */
    public boolean mSufficientMemory = true;
    public int mWidthSaved = -1;
    /**
     * Decoded bitmap height divided by view height, so bitmap pixels per view pixel.
     */
    public float mZoomLevel;

    public ViewPagerParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base pager starts with paging off; this one enables it.
        mPagingEnabled = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Frees the pixels; once the field is null, onDraw draws nothing.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int left;
        int right;

        super.onDraw(canvas);
        if (!isInEditMode() && mSufficientMemory && mParallaxEnabled) {
            if (mCurrentPosition == -1) {
                mCurrentPosition = getCurrentItem();
            }
            // Example: width 1080, zoom 2, overlap 300, position 1, offset 0.5 gives a source from
            // x 450 to 2610, the view width in bitmap pixels.
            left = (int)((mCurrentPosition + mCurrentOffset) * mOverlapLevel);
            right = (int)(getWidth() * mZoomLevel + (mCurrentPosition + mCurrentOffset) * mOverlapLevel);
            mSource.set(left, 0, right, mHeight);
            // The destination follows scrollX so the image stays under the visible area while the
            // canvas scrolls with the pages.
            left = getScrollX();
            right = getScrollX() + canvas.getWidth();
            mDest.set(left, 0, right, canvas.getHeight());
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, mSource, mDest, null);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSufficientMemory && mParallaxEnabled) {
            setBackground();
        }
    }

    @Override
    @SuppressWarnings("RedundantCast")
    public final void onPageScrolled(float positionOffset, int position, int positionOffsetPixels) {
        int childLeft;
        int nextPaddingLeft;
        int width;
        int paddingLeft;
        int paddingRight;
        int b;
        int childCount;
        View child;
        ViewPager.LayoutParams lp;
        int gravity;
        int childOffset;
        // Keep decor views in place while the pages scroll
        if (mDecorChildCount > 0) {
            int scrollX = getScrollX();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            width = getWidth();
            childCount = getChildCount();
            for (b = 0; b < childCount; b++) {
                child = getChildAt(b);
                lp = (ViewPager.LayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    gravity = lp.gravity & 7;
                    switch (gravity) {
                        case 1:
                            childLeft = Math.max((width - child.getMeasuredWidth()) / 2, paddingLeft);
                            nextPaddingLeft = paddingLeft;
                            break;
                        // Left-aligned decor children move the left padding along for the next
                        // one.
                        case 3:
                            childLeft = paddingLeft;
                            nextPaddingLeft = paddingLeft + child.getWidth();
                            break;
                        // Right-aligned children stack leftwards from the right padding.
                        case 5:
                            childLeft = (width - paddingRight) - child.getMeasuredWidth();
                            paddingRight += child.getMeasuredWidth();
                            nextPaddingLeft = paddingLeft;
                            break;
                        default:
                            childLeft = paddingLeft;
                            nextPaddingLeft = paddingLeft;
                            break;
                    }
                    // Example: slot 0, scrollX 2160, current left 1080 gives an offset of 1080.
                    childOffset = (childLeft + scrollX) - child.getLeft();
                    if (childOffset != 0) {
                        child.offsetLeftAndRight(childOffset);
                    }
                    paddingLeft = nextPaddingLeft;
                }
            }
        }
        // Tells the single listener first, then each registered one, skipping null entries.
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(positionOffset, position);
        }
        if (mOnPageChangeListeners != null) {
            for (int i2 = 0, size = this.mOnPageChangeListeners.size(); i2 < size; i2++) {
                ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) this.mOnPageChangeListeners.get(i2);
                if (listener != null) {
                    listener.onPageScrolled(positionOffset, position);
                }
            }
        }
        // Sets the base pager's flag recording that onPageScrolled was handled.
        this.mCalledSuper = true;

        // Stored for onDraw, which uses position plus offset as a fractional page index.
        mCurrentPosition = position;
        mCurrentOffset = positionOffset;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a BaseFragmentPagerAdapter, because the page count is read from its
        // title array; any other adapter fails this cast.
        mPageCount = ((BaseFragmentPagerAdapter)adapter).mTitles.length;
        setBackground();
    }

    public final void setBackground() {
        // Waits until pages exist and the view has a nonzero size, and skips the work when neither
        // the size nor the page count has changed since the last success.
        if (mPageCount != 0 && getWidth() != 0 && getHeight() != 0 && (mHeightSaved != getHeight() || mWidthSaved != getWidth() || mPageCountSaved != mPageCount)) {
            boolean bool;
            int width;
            int mem;
            InputStream stream;
            BitmapFactory.Options options;
            float scaling;
            try {
                stream = getContext().getResources().openRawResource(R.raw.background_light);
                options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                mHeight = options.outHeight;
                width = options.outWidth;
                scaling = (float)mHeight / getHeight();
                mZoomLevel = scaling;
                options.inJustDecodeBounds = false;
                // Largest power of two not above the rounded zoom. Example: image height 3000 and
                // view height 1000 give zoom 3.0, rounded 3, sample 2, so the image decodes at
                // 1500 high. Below 0.5 the sample is 0, which the decoder treats as 1.
                int sample = Integer.highestOneBit(Math.round(mZoomLevel));
                options.inSampleSize = sample;
                if (sample > 1) {
                    mHeight /= sample;
                    width /= sample;
                }
                bool = false;
                // Available memory in KB
                mem = (int) ((Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) - (double) Debug.getNativeHeapAllocatedSize()) / 1024.0);
                // Needs the decoded bitmap, at 4 bytes a pixel, to use under a fifth of that.
                // Example: 1500×2000 pixels is 11718 KB, so more than about 58590 KB must be free.
                if (4 * mHeight * width / 1024 < mem / 5) {
                    bool = true;
                }
                mSufficientMemory = bool;
                // Returns without updating the saved sizes, so a later setAdapter call checks
                // again.
                if (!mSufficientMemory) {
                    stream.close();
                    return;
                }
                // Zoom is recomputed from the subsampled height so that it matches the decoded
                // bitmap.
                mZoomLevel = (float)mHeight / getHeight();
                // The image's extra width in view pixels is spread over the gaps between pages,
                // capped at half the view width, then scaled back to bitmap pixels. Example: width
                // 4000, zoom 2, view 1080, 3 pages gives (2000−1080)/2 = 460, under 540, times 2 =
                // 920.
                mOverlapLevel = mZoomLevel * Math.min((Math.max((float)width / mZoomLevel - (float)getWidth(), 0) / (float)(mPageCount - 1)), getWidth() / 2);
                // Rewinds to the start for the full decode after the bounds pass.
                stream.reset();
                mBitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (IOException e) {
                // On an I/O failure the saved sizes are not updated, so the next call tries again.
                return;
            }
            mHeightSaved = getHeight();
            mWidthSaved = getWidth();
            mPageCountSaved = mPageCount;
        }
    }

    @Override
    public void setCurrentItem(int currentItem) {
        // Records the item so that onDraw places the background for it before any scroll callback
        // arrives.
        if (mPagingEnabled) {
            super.setCurrentItem(currentItem);
            mCurrentPosition = currentItem;
        }
    }

    @Override
    public final void setCurrentItem$1(int currentItem) {
        if (mPagingEnabled) {
            if (mPagingEnabled) {
                this.mPopulatePending = false;
                setCurrentItemInternal(currentItem, 0, true, false);
            }
            mCurrentPosition = currentItem;
        }
    }

    /**
     * Turning parallax off stops onDraw and onLayout from using the background but keeps the
     * decoded bitmap.
     */
    public void setParallaxEnabled(boolean parallaxEnabled) {
        mParallaxEnabled = parallaxEnabled;
    }
}
