/*
 * Glide target that writes a loaded bitmap into the airline icon view of a given RemoteViews and
 * pushes it to the app widget component. A successful load goes through onResourceReady, which
 * sets the bitmap and then updates the widget. A failed load that supplies an error drawable takes
 * the same path.
 */
package com.pelrivan.android.liveFlightTracker.services;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.pelrivan.android.liveFlightTracker.R;

public final class MyAppWidgetTarget extends BaseTarget<Bitmap> {

    public final Context context;
    public final RemoteViews remoteViews;
    public final int viewId;
    public final ComponentName componentName;

    /**
     * Constructor using the {@link android.appwidget.AppWidgetManager} to update the widget's
     * airline icon.
     *
     * @param context       The context of the application the widget lives in.
     */
    public MyAppWidgetTarget(Context context, RemoteViews remoteViews, ComponentName componentName) {
        this.context = context;
        this.remoteViews = remoteViews;
        this.componentName = componentName;
        // The target always draws into the airline icon view; no constructor sets another.
        viewId = R.id.icon_airline;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        remoteViews.setImageViewBitmap(viewId, resource);
        updateWidget();
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Reports the original size at once, so Glide loads the image unscaled instead of waiting
        // for a view to be measured.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, we don't retain a reference to our SizeReadyCallbacks.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Without an error drawable, the views are left as they were and no update is sent.
        if (errorDrawable != null) {
            onResourceReady(((BitmapDrawable) errorDrawable).getBitmap(), null);
        }
    }

    private void updateWidget() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        if (componentName != null) {
            widgetManager.updateAppWidget(componentName, remoteViews);
        } else {
            widgetManager.updateAppWidget((int[]) null, remoteViews);
        }
    }
}
