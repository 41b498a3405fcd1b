/*
 * Converts its argument to a string with toString. Both instances behave the same, so the
 * $r8$classId only tells the two shared instances apart. A null argument throws
 * NullPointerException.
 */
package com.google.android.gms.oss.licenses.v2;

import kotlin.jvm.functions.Function1;

public final class zzak implements Function1 {
    public static final zzak zza;
    public final int $r8$classId;
    public static final zzak zza$1;

    static {
        zza = new zzak(0);
        zza$1 = new zzak(1);
    }

    public zzak(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return obj.toString();
            default:
                return obj.toString();
        }
    }
}
