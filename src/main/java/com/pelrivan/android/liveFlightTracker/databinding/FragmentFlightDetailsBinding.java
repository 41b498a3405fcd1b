/*
 * Holds references to the views of the flight details screen, rooted at a NestedScrollView that
 * getRoot returns. All views arrive through the single constructor, which stores each in a public
 * final field; no method here looks views up or changes them, so whatever creates the object
 * decides which view each field points to. Most fields are MaterialTextViews, alongside a
 * MotionLayout, a SeekBar, a constraint Group, an ImageView, an AdViewLayout, two MaterialButtons
 * and six plain Views.
 */
package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentFlightDetailsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView aircraftType;

  @NonNull
  public final MaterialTextView arrDate;

  @NonNull
  public final MaterialTextView arrGate;

  @NonNull
  public final MaterialTextView arrTime;

  @NonNull
  public final MaterialTextView depDate;

  @NonNull
  public final MaterialTextView depGate;

  @NonNull
  public final MaterialTextView depTime;

  @NonNull
  public final MaterialTextView destCity;

  @NonNull
  public final MaterialTextView destIcao;

  @NonNull
  public final MaterialTextView destName;

  /**
   * Typed as plain View, like originSelector and the four dividers, so only View members such as
   * click listeners and visibility are reachable without a cast.
   */
  @NonNull
  public final View destinationSelector;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final MaterialTextView duration;

  @NonNull
  public final MaterialTextView elapsed;

  @NonNull
  public final MaterialTextView filedAltitude;

  @NonNull
  public final MaterialTextView filedDuration;

  @NonNull
  public final MaterialTextView filedRoute;

  @NonNull
  public final MaterialTextView filedSpeed;

  @NonNull
  public final MaterialTextView flightNumber;

  @NonNull
  public final ImageView iconAirline;

  @NonNull
  public final AdViewLayout inlineAd;

  @NonNull
  public final MaterialButton largeAdRemoveButton;

  /**
   * A MotionLayout moves its children between constraint sets; this field only gives access to it,
   * and no transition is started here.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final MaterialTextView origCity;

  @NonNull
  public final MaterialTextView origIcao;

  @NonNull
  public final MaterialTextView origName;

  @NonNull
  public final View originSelector;

  /**
   * A SeekBar holds an integer progress between its min and max and, by default, lets the user
   * drag it.
   */
  @NonNull
  public final SeekBar progress;

  /**
   * A ConstraintLayout Group applies the visibility and elevation set on it to every view it
   * references, so hiding it hides those views together; the referenced views are listed in the
   * layout.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final MaterialTextView remaining;

  @NonNull
  public final MaterialTextView status;

  @NonNull
  public final MaterialTextView statusExpanded;

  @NonNull
  public final MaterialButton trackInboundButton;

  public FragmentFlightDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView aircraftType, @NonNull MaterialTextView arrDate,
      @NonNull MaterialTextView arrGate, @NonNull MaterialTextView arrTime,
      @NonNull MaterialTextView depDate, @NonNull MaterialTextView depGate,
      @NonNull MaterialTextView depTime, @NonNull MaterialTextView destCity,
      @NonNull MaterialTextView destIcao, @NonNull MaterialTextView destName,
      @NonNull View destinationSelector, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull MaterialTextView duration,
      @NonNull MaterialTextView elapsed, @NonNull MaterialTextView filedAltitude,
      @NonNull MaterialTextView filedDuration, @NonNull MaterialTextView filedRoute,
      @NonNull MaterialTextView filedSpeed, @NonNull MaterialTextView flightNumber,
      @NonNull ImageView iconAirline, @NonNull AdViewLayout inlineAd,
      @NonNull MaterialButton largeAdRemoveButton, @NonNull MotionLayout motionLayout,
      @NonNull MaterialTextView origCity, @NonNull MaterialTextView origIcao,
      @NonNull MaterialTextView origName, @NonNull View originSelector, @NonNull SeekBar progress,
      @NonNull Group progressGroup, @NonNull MaterialTextView remaining,
      @NonNull MaterialTextView status, @NonNull MaterialTextView statusExpanded,
      @NonNull MaterialButton trackInboundButton) {
    this.rootView = rootView;
    this.aircraftType = aircraftType;
    this.arrDate = arrDate;
    this.arrGate = arrGate;
    this.arrTime = arrTime;
    this.depDate = depDate;
    this.depGate = depGate;
    this.depTime = depTime;
    this.destCity = destCity;
    this.destIcao = destIcao;
    this.destName = destName;
    this.destinationSelector = destinationSelector;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.duration = duration;
    this.elapsed = elapsed;
    this.filedAltitude = filedAltitude;
    this.filedDuration = filedDuration;
    this.filedRoute = filedRoute;
    this.filedSpeed = filedSpeed;
    this.flightNumber = flightNumber;
    this.iconAirline = iconAirline;
    this.inlineAd = inlineAd;
    this.largeAdRemoveButton = largeAdRemoveButton;
    this.motionLayout = motionLayout;
    this.origCity = origCity;
    this.origIcao = origIcao;
    this.origName = origName;
    this.originSelector = originSelector;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.remaining = remaining;
    this.status = status;
    this.statusExpanded = statusExpanded;
    this.trackInboundButton = trackInboundButton;
  }

  /**
   * Returns the NestedScrollView passed first to the constructor, typed as View as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
