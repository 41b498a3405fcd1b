/*
 * Hilt base for a Google Maps SupportMapFragment. On attach it wraps the host context through
 * FragmentComponentManager, then copies a MyBillingClient from the singleton component into
 * BaseMapFragment. getContext and onGetLayoutInflater hand out that wrapper, and view models go
 * through Hilt's fragment factory. The component manager is built lazily under a lock, and
 * injection runs once per instance.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.google.android.gms.maps.SupportMapFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BaseMapFragment extends SupportMapFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;

    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Read when the wrapper is made. While false, getContext returns null once the fragment has
     * lost its base context.
     */
    public boolean disableGetContextFix;
    public boolean injected;

    public final Object generatedComponent() {
        // Double-checked locking: the outer test avoids the lock after creation, and the inner
        // test stops two threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext$3();
        return this.componentContext;
    }

    public Hilt_BaseMapFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds the wrapper, so later attaches reuse it.
     */
    public final void initializeComponentContext$3() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // Both onAttach overloads may run for one attach; this flag makes the second call a no-op.
        if (!this.injected) {
            this.injected = true;

            BaseMapFragment baseMapFragment =
                    (BaseMapFragment) this;
            BaseMapFragment_GeneratedInjector injector =
                    (BaseMapFragment_GeneratedInjector) generatedComponent();
            baseMapFragment.billingClient = (MyBillingClient) ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector).singletonCImpl.provideMyBillingClientProvider.get();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext$3();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = getLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach passes because no wrapper exists yet. A later attach must reach the same
        // activity the wrapper already holds, or this throws.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext$3();
        inject();
    }
}
