/*
 * Compose restart lambda that calls MathUtils.zza again with the license item, string and flag
 * captured at construction. It also passes the composer it receives and a changed mask built from
 * 1.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.core.math.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class zzaq implements Function2 {
    public final boolean zzc;
    public final zzbk zza;
    public final String zzb;

    public zzaq(zzbk licenseItem, String str, boolean z, int i) {
        this.zza = licenseItem;
        this.zzb = str;
        this.zzc = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        zzbk licenseItem = this.zza;
        String str = this.zzb;
        boolean z = this.zzc;
        GapComposer gapComposer = (GapComposer) obj;
        int updateChangedFlags = Stack.updateChangedFlags(1);
        MathUtils.zza(licenseItem, str, z, gapComposer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
