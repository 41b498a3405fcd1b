/*
 * Holds direct references to the views of the map screen, with the LinearLayout rootView as the
 * top of the tree that getRoot hands out. The constructor receives every view already found and
 * stores each in a public final field, so the set of views is fixed for the life of the object.
 * Callers read the fields instead of searching the view tree again.
 */
package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.pelrivan.android.liveFlightTracker.widgets.CheckableGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBaseMapBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdViewLayout adview;

  @NonNull
  public final ImageButton bannerAdRemoveButton;

  @NonNull
  public final FloatingActionButton buttonMapLayers;

  @NonNull
  public final AppCompatCheckedTextView checkWeather;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout decor;

  @NonNull
  public final ConstraintLayout flightBaseAdContainer;

  @NonNull
  public final ImageView pelrivanLogoColor;

  @NonNull
  public final ImageView pelrivanLogoWhite;

  /**
   * The three radio views for pelrivan, satellite and streets are kept as separate fields next
   * to this group, so callers can reach each one directly.
   */
  @NonNull
  public final CheckableGroup layerRadios;

  @NonNull
  public final MaterialCardView mapLayers;

  @NonNull
  public final FrameLayout mapWrapper;

  @NonNull
  public final AppCompatCheckedTextView radioPelrivan;

  @NonNull
  public final AppCompatCheckedTextView radioSatellite;

  @NonNull
  public final AppCompatCheckedTextView radioStreets;

  /**
   * Typed as plain View, so only View members such as visibility and click listeners are reachable
   * without a cast.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final TextView supplementalText;

  public FragmentBaseMapBinding(@NonNull LinearLayout rootView, @NonNull AdViewLayout adview,
      @NonNull ImageButton bannerAdRemoveButton, @NonNull FloatingActionButton buttonMapLayers,
      @NonNull AppCompatCheckedTextView checkWeather, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout decor, @NonNull ConstraintLayout flightBaseAdContainer,
      @NonNull ImageView pelrivanLogoColor, @NonNull ImageView pelrivanLogoWhite,
      @NonNull CheckableGroup layerRadios, @NonNull MaterialCardView mapLayers,
      @NonNull FrameLayout mapWrapper, @NonNull AppCompatCheckedTextView radioPelrivan,
      @NonNull AppCompatCheckedTextView radioSatellite, @NonNull AppCompatCheckedTextView radioStreets,
      @NonNull View scrim, @NonNull TextView supplementalText) {
    this.rootView = rootView;
    this.adview = adview;
    this.bannerAdRemoveButton = bannerAdRemoveButton;
    this.buttonMapLayers = buttonMapLayers;
    this.checkWeather = checkWeather;
    this.coordinator = coordinator;
    this.decor = decor;
    this.flightBaseAdContainer = flightBaseAdContainer;
    this.pelrivanLogoColor = pelrivanLogoColor;
    this.pelrivanLogoWhite = pelrivanLogoWhite;
    this.layerRadios = layerRadios;
    this.mapLayers = mapLayers;
    this.mapWrapper = mapWrapper;
    this.radioPelrivan = radioPelrivan;
    this.radioSatellite = radioSatellite;
    this.radioStreets = radioStreets;
    this.scrim = scrim;
    this.supplementalText = supplementalText;
  }

  /**
   * Returns rootView, the same object passed first to the constructor, typed as View because the
   * ViewBinding interface requires it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
