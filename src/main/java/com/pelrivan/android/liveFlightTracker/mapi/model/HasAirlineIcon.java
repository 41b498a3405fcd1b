package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.R;

import java.util.Locale;

public interface HasAirlineIcon {
    String getAirline();

    String getIcon();

    /**
     *
     * @param   resources   Resources object from any available context, used to look up resource
     * @return              integer R.drawable resource id
     */
    default int getAirlineIconResource(Resources resources) {
        if (!TextUtils.isEmpty(getAirline()) && resources != null) {
            int resourceId = resources.getIdentifier(getAirline().toLowerCase(Locale.US), "drawable", "com.pelrivan.android.liveFlightTracker");

            resourceId = (resourceId != 0) ?
                    resourceId :
                    R.drawable.fwr;

            return resourceId;
        }

        // if icon isn't found, show fwr
        return R.drawable.fwr;
    }


   /**
    * The local airline drawable is the placeholder while the remote icon from getIcon loads.
    */
   default <T> RequestBuilder<T> loadAirlineIcon(RequestBuilder<T> requestBuilder, Context context) {
        return requestBuilder
                .placeholder(getAirlineIconResource(context.getResources()))
                .load(getIcon());
    }

    // convenience methods that assume glide is instantiated with <Drawable>
    default RequestBuilder<Drawable> loadAirlineIcon(RequestManager requestManager, Context context) {
        RequestBuilder<Drawable> drawableBuilder = requestManager.asDrawable();
        return loadAirlineIcon(drawableBuilder, context);
    }

}
