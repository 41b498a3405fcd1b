/*
 * Returns CommandType's serializer by reading its shared Lazy delegate, whose value is computed on
 * first access.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class CommandType$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) CommandType.$cachedSerializer$delegate).getValue();
    }
}
