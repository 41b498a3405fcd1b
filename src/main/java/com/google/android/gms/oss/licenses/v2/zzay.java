/*
 * Default-value factories that always fail. Invoking instance 0 throws an IllegalStateException
 * about a missing ColorScheme, and instance 1 throws one about missing Typography.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public final class zzay implements Function0 {
    public static final zzay zza;
    public static final zzay zza$1;
    public final int $r8$classId;

    static {
        zza = new zzay(0);
        zza$1 = new zzay(1);
    }

    public zzay(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Neither branch returns normally, so the exception message is the only output of
                // either instance.
                StaticProvidableCompositionLocal staticProvidableCompositionLocal = zzbb.zzb;
                throw new IllegalStateException("No ColorScheme provided! Ensure your content is wrapped in OssLicensesTheme.");
            default:
                StaticProvidableCompositionLocal staticProvidableCompositionLocal2 = zzbb.zzb;
                throw new IllegalStateException("No Typography provided!");
        }
    }
}
