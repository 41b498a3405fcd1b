/*
 * Compose restart lambda that calls OperationKt.zza again with the captured index, license item
 * and callback. It passes the composer it receives and a changed mask built from 385.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.work.OperationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class zzh implements Function2 {
    public final zzbk zzb;
    public final Function0 zzc;
    public final int zza;

    public zzh(int i, zzbk licenseItem, Function0 function0, int i2) {
        this.zza = i;
        this.zzb = licenseItem;
        this.zzc = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The incoming changed mask is unboxed, but only the fixed mask built from 385 is
        // forwarded, so every restart uses the same flags.
        int i = this.zza;
        zzbk licenseItem = this.zzb;
        Function0 function0 = this.zzc;
        GapComposer gapComposer = (GapComposer) obj;
        OperationKt.zza(i, licenseItem, function0, gapComposer, Stack.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
