/*
 * A single-instance NavKey that compares equal to any StartUpRoute and serializes through a lazily
 * built object serializer that returns INSTANCE when decoding.
 */
package com.pelrivan.android.flightFeederConfigWizard;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
public final class StartUpRoute implements NavKey {
    /**
     * The shared instance; because equals treats every StartUpRoute as equal, any other instance
     * still matches it.
     */
    public static final StartUpRoute INSTANCE = new StartUpRoute();

    /**
     * In PUBLICATION mode, racing threads may each build a serializer, but every caller then sees
     * the first one stored.
     */
    public static final /* synthetic */ Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("com.pelrivan.android.flightFeederConfigWizard.StartUpRoute", INSTANCE));

    @Override
    public final boolean equals(Object obj) {
        // Returns false only when obj is not a StartUpRoute, null included; any StartUpRoute, even
        // a separate instance, counts as equal.
        if (this != obj && !(obj instanceof StartUpRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, which keeps it consistent with equals treating all instances as one.
        return -1018923194;
    }

    @Override
    public final String toString() {
        return "StartUpRoute";
    }

    public final KSerializer<StartUpRoute> serializer() {
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

}
