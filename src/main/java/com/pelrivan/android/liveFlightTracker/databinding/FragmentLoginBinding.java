/*
 * Holds the three views of the web sign-in screen, a ConstraintLayout root with a
 * CircularProgressIndicator and a WebView. inflate creates the tree, bind finds the two children
 * by id, and the constructor stores them in public final fields.
 */
package com.pelrivan.android.liveFlightTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrivan.android.liveFlightTracker.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator loginProgress;

  @NonNull
  public final WebView loginWebview;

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

  /**
   * Inflates fragment_login_web (the web sign-in's layout; fragment_login is the form login's).
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_login_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a ConstraintLayout; a missing id leaves that
    // field null.
    return new FragmentLoginBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.login_progress),
        rootView.findViewById(R.id.login_webview));
  }
}
