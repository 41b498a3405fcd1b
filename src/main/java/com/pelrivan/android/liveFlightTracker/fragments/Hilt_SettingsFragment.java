package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.ExceptionsKt;
import kotlin.UnsignedKt;
import kotlin.math.MathKt;

/**
 * Preference screen base that takes part in the component tree only so that its context and view
 * models are wrapped.
 */
public abstract class Hilt_SettingsFragment extends PreferenceFragmentCompat implements GeneratedComponentManager {
    public ViewComponentManager$FragmentContextWrapper componentContext;

    public volatile ViewComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected;

    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check inside the lock keeps a racing thread from replacing a manager
                // that was already created.
                if (this.componentManager == null) {
                    this.componentManager = new ViewComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final Context getContext() {
        // Before attach this returns null unless the fix flag is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext$7();
        return this.componentContext;
    }

    public Hilt_SettingsFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    public final ViewModelProvider$Factory getDefaultViewModelProviderFactory() {
        return UnsignedKt.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext$7() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            // The flag is taken from the first host context only.
            this.disableGetContextFix = ExceptionsKt.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext$7();
        inject();
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = getLayoutInflater(savedInstanceState);
        return result.cloneInContext(new ViewComponentManager$FragmentContextWrapper(result, this));
    }

    private void inject() {
        if (!this.injected) {
            // The flag is set even though nothing is injected, so the component is requested at
            // most once per fragment.
            this.injected = true;
            SettingsFragment_GeneratedInjector injector = (SettingsFragment_GeneratedInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            // The settings fragment has nothing to inject.
            injector.getClass();
        }
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach with a different activity, since the wrapper is cached from the
        // first.
        MathKt.checkState(this.componentContext == null || ViewComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext$7();
        inject();
    }
}
