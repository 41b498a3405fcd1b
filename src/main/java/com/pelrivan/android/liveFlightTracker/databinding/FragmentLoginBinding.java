package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View holder for the login screen, which pairs a WebView with a progress indicator.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator loginProgress;

  @NonNull
  public final WebView loginWebview;

  /**
   * Only stores the references it is given. Loading the WebView is left to the caller.
   */
  public FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator loginProgress, @NonNull WebView loginWebview) {
    this.rootView = rootView;
    this.loginProgress = loginProgress;
    this.loginWebview = loginWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
