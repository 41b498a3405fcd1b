/*
 * Base class for LoginFragment that connects it to the Hilt dependency graph.
 * initializeComponentContext wraps the fragment's context so Hilt can resolve dependencies from
 * it. generatedComponent lazily builds one FragmentComponentManager per instance, and both
 * onAttach overloads ask it for the component at most once, guarded by the injected flag.
 * getContext and onGetLayoutInflater hand out the wrapped context, so views inflated for the
 * fragment see it too. getDefaultViewModelProviderFactory sends ViewModel creation through Hilt's
 * fragment factory.
 */
package com.pelrivan.android.liveFlightTracker.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.android.liveFlightTracker.base.BaseFragment;
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel;
import com.pelrivan.android.liveFlightTracker.base.State;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginFragment<VB extends ViewBinding, STATE extends State, VM extends BaseViewModel<STATE>> extends BaseFragment<VB, STATE, VM> implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  public boolean disableGetContextFix = false;
  /**
   * Being volatile, together with componentManagerLock, lets generatedComponent build the manager
   * once without taking the lock on every call.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  public final Context getContext() {
    // After detach, super.getContext() is null, and null is returned instead of the old wrapper
    // still held in componentContext, unless disableGetContextFix was read as true.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    } else {
      this.initializeComponentContext();
      return this.componentContext;
    }
  }

  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the superclass factory, which it keeps as the
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // The wrapper is built once and kept for the instance's lifetime, and the fix flag is read
    // from the same base context at that moment.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final Object generatedComponent() {
    // The outer check skips the lock once a manager exists, and the inner check stops a thread
    // that waited on the lock from replacing a manager another thread just built.
    if (this.componentManager == null) {
      synchronized(this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }

    return this.componentManager.generatedComponent();
  }

  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.componentContext;
    // On a repeat attach, the existing wrapper must belong to the same activity; attaching to a
    // different one makes checkState throw with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) this.generatedComponent();
      // LoginFragment has no injected members
      injector.getClass();
    }
  }

  public final void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) this.generatedComponent();
      // LoginFragment has no injected members
      injector.getClass();
    }
  }

  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = this.getLayoutInflater(bundle);
    // The inflater is cloned over a wrapper context so views inflated for this fragment can reach
    // its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
