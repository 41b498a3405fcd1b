/*
 * Compose restart lambda that calls zzbb.zzb again with the two captured flags and the content
 * lambda. It passes the composer it receives and a changed mask built from 385.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class zzax implements Function2 {
    public final ComposableLambdaImpl zzc;
    public final boolean zza;
    public final boolean zzb;

    public zzax(boolean z, boolean z2, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.zza = z;
        this.zzb = z2;
        this.zzc = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Fields are copied to locals in the order zzbb.zzb takes them: zza, zzb, then the content
        // lambda. The incoming mask is unboxed, but its value is not forwarded.
        boolean z = this.zza;
        boolean z2 = this.zzb;
        ComposableLambdaImpl composableLambdaImpl = this.zzc;
        GapComposer gapComposer = (GapComposer) obj;
        StaticProvidableCompositionLocal staticProvidableCompositionLocal = zzbb.zzb;
        zzbb.zzb(z, z2, composableLambdaImpl, gapComposer, Stack.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
