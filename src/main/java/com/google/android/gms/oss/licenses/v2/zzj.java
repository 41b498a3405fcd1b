/*
 * Adapter that runs the captured Function0 for its effect and returns Unit, whatever that function
 * returns. Both $r8$classId branches behave the same.
 */
package com.google.android.gms.oss.licenses.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class zzj implements Function0 {
    public final int $r8$classId;
    public final Function0 zza;

    public zzj(int i, Function0 function0) {
        this.$r8$classId = i;
        this.zza = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.zza.invoke();
                return Unit.INSTANCE;
            default:
                this.zza.invoke();
                return Unit.INSTANCE;
        }
    }
}
