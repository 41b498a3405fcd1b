/*
 * Holds the text views of the weather dialog under a ScrollView root and creates itself in two
 * steps: inflate builds the view tree from R.layout.fragment_dialog_weather and passes its root to
 * bind, which looks up each child by id and hands them all to the constructor. Callers that
 * already have the inflated tree can call bind directly.
 */
package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.android.liveFlightTracker.R;

public final class FragmentDialogWeatherBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView clouds;

  @NonNull
  public final TextView dewpoint;

  @NonNull
  public final TextView gusts;

  @NonNull
  public final TextView metar;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final TextView relhum;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView visibility;

  @NonNull
  public final TextView wind;

  public FragmentDialogWeatherBinding(@NonNull ScrollView rootView, @NonNull TextView clouds,
      @NonNull TextView dewpoint, @NonNull TextView gusts, @NonNull TextView metar,
      @NonNull TextView pressure, @NonNull TextView relhum, @NonNull TextView remarks,
      @NonNull TextView temp, @NonNull TextView timestamp, @NonNull TextView visibility,
      @NonNull TextView wind) {
    this.rootView = rootView;
    this.clouds = clouds;
    this.dewpoint = dewpoint;
    this.gusts = gusts;
    this.metar = metar;
    this.pressure = pressure;
    this.relhum = relhum;
    this.remarks = remarks;
    this.temp = temp;
    this.timestamp = timestamp;
    this.visibility = visibility;
    this.wind = wind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params while
    // leaving it detached; the root is then added by hand only when asked, so attachToParent true
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWeatherBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a ScrollView; each findViewById result
    // is cast to its TextView parameter type, and a missing id yields null, which is stored
    // unchecked.
    return new FragmentDialogWeatherBinding((ScrollView) rootView,
        rootView.findViewById(R.id.clouds),
        rootView.findViewById(R.id.dewpoint),
        rootView.findViewById(R.id.gusts),
        rootView.findViewById(R.id.metar),
        rootView.findViewById(R.id.pressure),
        rootView.findViewById(R.id.relhum),
        rootView.findViewById(R.id.remarks),
        rootView.findViewById(R.id.temp),
        rootView.findViewById(R.id.timestamp),
        rootView.findViewById(R.id.visibility),
        rootView.findViewById(R.id.wind));
  }
}
