/*
 * Hilt base for MyAlertsGridFragment, built on BaseMyPelriVanFragment. The first attach wraps the
 * base context and injects a SessionManager from the singleton component. A lazily built
 * FragmentComponentManager supplies that component, getContext returns the wrapper, and view
 * models are created through Hilt's fragment factory. Both onAttach overloads funnel into the same
 * once-only steps.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MyAlertsGridFragment extends BaseMyPelriVanFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a completely constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected;

    public final Object generatedComponent() {
        // Double-checked locking: after the first call no lock is taken. Two threads that both saw
        // null still create only one manager, because the second re-checks inside the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final Context getContext() {
        // Once detached, super.getContext() is null and null is returned unless the context fix is
        // disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public Hilt_MyAlertsGridFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models scoped to this fragment can receive
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Flipped before injecting, so a second onAttach call finds it true and skips the lookup.
        if (!this.injected) {
            this.injected = true;

            MyAlertsGridFragment myAlertsGridFragment =
                    (MyAlertsGridFragment) this;
            MyAlertsGridFragment_GeneratedInjector injector =
                    (MyAlertsGridFragment_GeneratedInjector) generatedComponent();
            myAlertsGridFragment.sessionManager =
                    (SessionManager) ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector).singletonCImpl.providesSessionManagerProvider.get();
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects re-attaching to a different activity than the one the existing wrapper was built
        // from; a first attach passes since the wrapper is still null.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
