/*
 * Hilt layer over FlightMapFragment. On first attach it fills FlightMapWithDetailsFragment's
 * billing client and session manager from the singleton component. It keeps no component manager
 * of its own and gets the component from generatedComponent() on its parent. The wrapped context
 * it builds is what getContext returns and what inflaters are cloned with.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FlightMapWithDetailsFragment extends FlightMapFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected;

    public final Context getContext() {
        // With no base context (after detach) this returns null unless the context fix was
        // disabled; otherwise it returns the wrapper made on first use.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext$2();
        return this.componentContext;
    }

    public Hilt_FlightMapWithDetailsFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    /**
     * The wrapper and the fix flag are both taken from the same base context, and only once.
     */
    public final void initializeComponentContext$2() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Set before any lookup, so repeated attaches inject nothing more.
        if (!this.injected) {
            this.injected = true;

            FlightMapWithDetailsFragment flightMapWithDetailsFragment =
                    (FlightMapWithDetailsFragment) this;
            FlightMapWithDetailsFragment_GeneratedInjector injector =
                    (FlightMapWithDetailsFragment_GeneratedInjector) generatedComponent();
            // The component must be the fragment component implementation; its singletonCImpl
            // field leads to the providers for both fields.
            DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragCImpl =
                    (DaggerApp_HiltComponents_SingletonC.FragmentCImpl) injector;
            DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl =
                    fragCImpl.singletonCImpl;
            flightMapWithDetailsFragment.billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
            flightMapWithDetailsFragment.sessionManager = (SessionManager) singletonCImpl.providesSessionManagerProvider.get();
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext$2();
        inject();
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the wrapped context and so can reach the
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, when the wrapper is null. On a re-attach it
        // requires the same activity as before.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext$2();
        inject();
    }
}
