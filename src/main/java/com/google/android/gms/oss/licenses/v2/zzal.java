/*
 * Constant function that ignores its argument and returns the map given at construction, whatever
 * the $r8$classId. The same map reference is returned on each call.
 */
package com.google.android.gms.oss.licenses.v2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class zzal implements Function1 {
    public final int $r8$classId;
    public final Map zza;

    public zzal(int i, Map map) {
        this.$r8$classId = i;
        this.zza = map;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return this.zza;
            default:
                return this.zza;
        }
    }
}
