/*
 * Callbacks for SDK state transitions: session start, tracking and processing start and stop, user
 * creation, identity, consent revocation, config changes, screen views and in-app feature updates.
 * Each callback gets the SdkStateManager and the SdkState$Change involved.
 */
package com.solraren.core.statemanager;

import com.solraren.core.statemanager.model.SdkState$Change;

import kotlin.collections.builders.ListBuilder;

public interface SdkStateObserver {

    void onSessionStarted(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    /**
     * The four tracking and processing callbacks are the only ones that also receive a
     * ListBuilder, passed as enabledFeatures, alongside the change.
     */
    void onTrackingStarted(
            SdkStateManager sdkStateManager,
            ListBuilder enabledFeatures,
            SdkState$Change sdkStateChange
    );

    void onTrackingStopped(
            SdkStateManager sdkStateManager,
            ListBuilder enabledFeatures,
            SdkState$Change sdkStateChange
    );

    void onProcessingStarted(
            SdkStateManager sdkStateManager,
            ListBuilder enabledFeatures,
            SdkState$Change sdkStateChange
    );

    void onProcessingStopped(
            SdkStateManager sdkStateManager,
            ListBuilder enabledFeatures,
            SdkState$Change sdkStateChange
    );

    void onUserCreated(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    void onIdentitySet(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    void onConsentRevoked(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    void onConfigChanged(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    void onScreenViewRecorded(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );

    void onInAppFeaturesStateUpdated(
            SdkStateManager sdkStateManager,
            SdkState$Change sdkStateChange
    );
}
