/*
 * A single FragmentComponentManager is created lazily with double-checked locking and yields the
 * component that inject reads from. On attach, the base context is wrapped once, along with the
 * choice of whether getContext may return null after detach. Then the billing client and logger
 * providers of the singleton component are queried. Either onAttach overload can trigger this, and
 * the injected flag keeps it to one run.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Preference screen base that takes part in the component tree: its context and view models are
 * wrapped, and SettingsFragment's billing client and logger are injected on first attach.
 */
public abstract class Hilt_SettingsFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    /**
     * Volatile, paired with componentManagerLock, so that the unlocked read in generatedComponent
     * is sound.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected;

    public final Object generatedComponent() {
        // The first test avoids locking once the manager exists. The second, inside the lock,
        // keeps a thread that waited from replacing a manager another thread just made.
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
        // Without a base context, null is returned unless the context fix is disabled, so callers
        // must handle null after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public Hilt_SettingsFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so view models requested here can have
        // injected constructors.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Runs only while the wrapper is unset. The disable flag is therefore read once, from the
        // same base context the wrapper was built on.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a wrapper around its own context, so preference views see
        // the fragment's component.
        LayoutInflater result = getLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void inject() {
        if (!this.injected) {
            // The flag is set first, so the component is requested at most once per fragment.
            this.injected = true;
            SettingsFragment_GeneratedInjector injector = (SettingsFragment_GeneratedInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            // The injector is assumed to be the fragment component implementation, whose
            // singletonCImpl field exposes the providers read below.
            DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector).singletonCImpl;
            fragment.billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
            fragment.logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
        }
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach always passes, because no wrapper exists yet. Later attaches must
        // target the activity found in the existing wrapper, or an IllegalStateException follows.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
