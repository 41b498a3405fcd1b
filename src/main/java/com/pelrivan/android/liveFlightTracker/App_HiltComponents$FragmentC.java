package com.pelrivan.android.liveFlightTracker;

import com.pelrivan.android.liveFlightTracker.fragments.LoginFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the fragment.
 */
public abstract class App_HiltComponents$FragmentC implements LoginFragment_GeneratedInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
