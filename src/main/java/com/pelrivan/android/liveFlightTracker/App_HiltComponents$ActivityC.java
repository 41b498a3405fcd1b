package com.pelrivan.android.liveFlightTracker;

import com.pelrivan.android.liveFlightTracker.activities.LoginActivity_GeneratedInjector;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the activity.
 */
public abstract class App_HiltComponents$ActivityC implements LoginActivity_GeneratedInjector,
			MainActivity_GeneratedInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
