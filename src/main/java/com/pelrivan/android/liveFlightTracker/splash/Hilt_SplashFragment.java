/*
 * Supplies dependency injection for the splash fragment. On attach it builds and caches a context
 * wrapper tied to the fragment, then injects the logger field from the singleton component exactly
 * once. The component manager is created lazily and shared across threads under a lock. getContext
 * and the layout inflater hand out wrapped contexts rather than the raw one, and the default view
 * model factory is routed through Hilt's fragment factory.
 */
package com.pelrivan.android.liveFlightTracker.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.base.BaseFragment;
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel;
import com.pelrivan.android.liveFlightTracker.base.State;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SplashFragment<VB extends ViewBinding, STATE extends State, VM extends BaseViewModel<STATE>> extends BaseFragment<VB, STATE, VM> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so a thread that skips the lock still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SplashFragment() {
        super();
        disableGetContextFix = false;
        componentManagerLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached and the fix is on, this returns null; otherwise it builds
        // the wrapper on first use and returns the cached one.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the fix flag; later calls keep both,
        // even across reattachment.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final void inject() {
        if (!this.injected) {
            // Set before the work so a second onAttach overload skips injection.
            this.injected = true;
            // This requires the instance to be a SplashFragment, and the component to be the
            // generated FragmentCImpl, whose singleton holds the logger provider.
            SplashFragment_GeneratedInjector injector = (SplashFragment_GeneratedInjector) this.generatedComponent();
            ((SplashFragment) this).logger = (PersistentLogger) ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector).singletonCImpl.providesPersistentLoggerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Once a wrapper exists, reattaching to a different activity fails the check below,
        // because the cached wrapper would still point at the old one.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The base inflater is cloned with a wrapper around its own context, so inflated views get
        // the component-aware context.
        LayoutInflater inflater = this.getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
