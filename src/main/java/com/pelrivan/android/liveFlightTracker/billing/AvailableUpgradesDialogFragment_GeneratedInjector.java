/*
 * Empty interface with no methods or constants, so implementing it adds nothing.
 */
package com.pelrivan.android.liveFlightTracker.billing;

public interface AvailableUpgradesDialogFragment_GeneratedInjector {
}
