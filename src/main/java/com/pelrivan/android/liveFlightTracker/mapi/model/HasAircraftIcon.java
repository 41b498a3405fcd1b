/*
 * Supplies default behavior for anything that can be drawn as an aircraft marker. getColor
 * compares a home airport code with the origin and destination to pick a category: "out", "in" or
 * "vicinity". getAircraftIconBitmap turns that category and the lowercased icon name into a bitmap
 * built from tinted fill and stroke drawables, held in a 20-entry LruCache shared by every
 * implementer. loadAircraftIcon returns that bitmap directly when there is no base URL. Otherwise
 * it has Glide fetch a per-status PNG from the base URL, with the local bitmap as placeholder and
 * flip and scale transformations applied.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.core.util.Pair;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrivan.android.liveFlightTracker.R;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

public interface HasAircraftIcon {

  /**
   * Maps each category to a pair of color resource ids: first is the fill tint, second is the
   * stroke tint.
   */
  Map<String, Pair> colorToResource = ImmutableMap.of(
      "in", new Pair(R.color.ic_aircraft_arrival_fill, R.color.ic_aircraft_arrival_stroke),
      "out", new Pair(R.color.ic_aircraft_departure_fill, R.color.ic_aircraft_departure_stroke),
      "vicinity", new Pair(R.color.ic_aircraft_nearby_fill, R.color.ic_aircraft_nearby_stroke));
  /**
   * Maps each category to the status name used as the remote PNG file name. "vicinity" maps to
   * "nearby".
   */
  Map<String, String> colorToStatus = ImmutableMap.of(
      "in", "arrival",
      "out", "departure",
      "vicinity", "nearby");

  int getLatestHeading();

  String getAircraftIconText();

  String getAircraftIcon();

  String getOrigin();

  String getDestination();

  String getAircraftIconBaseURL();

  default RequestBuilder<Bitmap> loadAircraftIcon(RequestManager requestManager, Context context, String homeCode) {
    RequestBuilder<Bitmap> aircraftBitmap = requestManager.asBitmap();
    return loadAircraftIcon(aircraftBitmap, context, homeCode);
  }

  /**
   * With an empty base URL, the bitmap drawn locally is loaded as-is and disk caching is turned
   * off. With a base URL, the request is built from the local bitmap as placeholder, a flip and a
   * scale. For example, base "B" with homeCode equal to the origin gives category "out", status
   * "departure" and the URL "B/departure.png".
   */
  default <T> RequestBuilder<T> loadAircraftIcon(RequestBuilder<T> requestBuilder, Context context, String homeCode) {
    if (TextUtils.isEmpty(getAircraftIconBaseURL())) {
      return requestBuilder.load(getAircraftIconBitmap(context, homeCode)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    // Scales relative to a screen density of 3. A density of 3.0 gives a ratio of 1.0, and a
    // density of 1.5 gives 0.5.
    final float scaleRatio = context.getResources().getDisplayMetrics().density / 3.0f;
    // The flip flag is true only for headings above 180 up to 360. For example, 270 and 360 pass
    // true, while 0, 90 and 180 pass false.
    Transformation flipper = new FlipTransformation(
        getLatestHeading() > 180 && getLatestHeading() <= 360);
    Transformation ratioCenter = new RatioFitCenterTransformation(scaleRatio);
    String status = colorToStatus.containsKey(getColor(homeCode)) ? colorToStatus.get(getColor(homeCode)) : "nearby";
    return requestBuilder
        .placeholder(new BitmapDrawable(context.getResources(), getAircraftIconBitmap(context, homeCode)))
        .transform(new MultiTransformation(flipper, ratioCenter))
        .load(String.format("%s/%s.png", getAircraftIconBaseURL(), status));

  }

  /**
   * Interface fields are static, so one cache is shared by every implementer. The LruCache is
   * built with a maximum size of 20 and no custom sizing.
   */
  static LruCache aircraftIconCache = new LruCache(20);

  default Bitmap getAircraftIconBitmap(Context context, String homeCode) {
    final String color = getColor(homeCode);
    // A null or empty icon name becomes "unknown". The cache key joins the name and the category,
    // for example "unknownvicinity".
    String iconURL = TextUtils.isEmpty(getAircraftIcon()) ? "unknown" : getAircraftIcon().toLowerCase(Locale.US);

    String key = iconURL + color;
    boolean isCached = aircraftIconCache.get(key) != null;

    if (!isCached) {
      // The colorToResource lookup finds a pair because getColor only returns one of the map's
      // three keys.
      Drawable drawable = getAircraftIconDrawable(context, colorToResource.get(color));
      Canvas canvas = new Canvas();
      // The bitmap takes the drawable's intrinsic size, and the drawable is drawn over the full
      // bitmap with bounds starting at 0,0.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888);
      canvas.setBitmap(bitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);

      aircraftIconCache.put(key, bitmap);
    }
    return (Bitmap) aircraftIconCache.get(key);
  }


  /**
   * A null or empty homeCode gives "vicinity". The origin is checked first, so a code matching
   * both origin and destination gives "out". A code matching neither also gives "vicinity".
   */
  default String getColor(String homeCode) {
    String color = "vicinity";
    if (TextUtils.isEmpty(homeCode)) {
      return color;
    }

    if (homeCode.equals(getOrigin())) {
      color = "out";
    } else if (homeCode.equals(getDestination())) {
      color = "in";
    }
    return color;
  }


  /**
   * Looks up drawables named ic_aircraft_<type>_fill and ic_aircraft_<type>_stroke by name. When
   * getIdentifier returns 0, it uses the unknown fill or stroke instead. Each drawable is mutated
   * before tinting so the tint does not change other users of the same resource. The stroke is
   * layered over the fill. A RuntimeException is thrown only if ContextCompat.getDrawable returns
   * null for either resource.
   */
  default Drawable getAircraftIconDrawable(Context context, Pair res) {
    Resources resources = context.getResources();
    String aircraftType = TextUtils.isEmpty(getAircraftIcon()) ? "unknown" : getAircraftIcon().toLowerCase(Locale.US);
    String resourceName = "ic_aircraft_" + aircraftType;
    int resourceId = resources.getIdentifier(resourceName + "_fill", "drawable", "com.pelrivan.android.liveFlightTracker") != 0
        ? resources.getIdentifier(resourceName + "_fill", "drawable", "com.pelrivan.android.liveFlightTracker")
        : R.drawable.ic_aircraft_unknown_fill;

    Drawable fillSource = ContextCompat.getDrawable(context, resourceId);

    if (fillSource != null) {
      Drawable fill = fillSource.mutate();
      fill.setTint(context.getColor((int) res.first));

      resourceId = resources.getIdentifier(resourceName + "_stroke", "drawable", "com.pelrivan.android.liveFlightTracker") != 0
          ? resources.getIdentifier(resourceName + "_stroke", "drawable", "com.pelrivan.android.liveFlightTracker")
          : R.drawable.ic_aircraft_unknown_stroke;

      Drawable strokeSource = ContextCompat.getDrawable(context, resourceId);

      if (strokeSource != null) {
        Drawable stroke = strokeSource.mutate();
        stroke.setTint(context.getColor((int) res.second));

        return new LayerDrawable(new Drawable[]{fill, stroke});
      }
    }
    throw new RuntimeException("aircraftIcon fallback check failed somehow, should never happen");
  }


}
