/*
 * Holds the splash screen's views: a ConstraintLayout root, two buttons, two message texts and a
 * progress indicator. inflate builds the tree from R.layout.fragment_splash and hands the root to
 * bind, which fetches each child by id and passes them to the constructor, so bind alone serves a
 * tree inflated elsewhere.
 */
package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.pelrivan.android.liveFlightTracker.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton splashPrimaryButton;

  @NonNull
  public final MaterialTextView splashPrimaryMessage;

  @NonNull
  public final CircularProgressIndicator splashProgress;

  @NonNull
  public final MaterialButton splashSecondaryButton;

  @NonNull
  public final MaterialTextView splashSecondaryMessage;

  /**
   * The two MaterialButton and two MaterialTextView parameters share types, so primary and
   * secondary can be swapped at a call site without a compile error; the order must match the
   * fields.
   */
  public FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton splashPrimaryButton,
      @NonNull MaterialTextView splashPrimaryMessage,
      @NonNull CircularProgressIndicator splashProgress,
      @NonNull MaterialButton splashSecondaryButton,
      @NonNull MaterialTextView splashSecondaryMessage) {
    this.rootView = rootView;
    this.splashPrimaryButton = splashPrimaryButton;
    this.splashPrimaryMessage = splashPrimaryMessage;
    this.splashProgress = splashProgress;
    this.splashSecondaryButton = splashSecondaryButton;
    this.splashSecondaryMessage = splashSecondaryMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Each id must exist in the layout and match its parameter's type; a wrong type throws
    // ClassCastException and a missing id stores null.
    return new FragmentSplashBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.splash_primary_button),
        rootView.findViewById(R.id.splash_primary_message),
        rootView.findViewById(R.id.splash_progress),
        rootView.findViewById(R.id.splash_secondary_button),
        rootView.findViewById(R.id.splash_secondary_message));
  }
}
