/*
 * Compose content lambda that applies MaterialTheme with a captured color scheme, typography and
 * inner content. It skips the work when the composer allows it.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class zzba implements Function2 {
    public final ComposableLambdaImpl zzc;
    public final ColorScheme zza;
    public final Typography zzb;

    public zzba(ColorScheme colorScheme, Typography typography, ComposableLambdaImpl composableLambdaImpl) {
        this.zza = colorScheme;
        this.zzb = typography;
        this.zzc = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The low bits of the changed mask feed the skip check. A mask of 2 lets the composer
        // skip, and the lambda then returns Unit after skipToGroupEnd.
        int intValue = ((Integer) obj2).intValue();
        ColorScheme colorScheme = this.zza;
        Typography typography = this.zzb;
        ComposableLambdaImpl composableLambdaImpl = this.zzc;
        GapComposer gapComposer = (GapComposer) obj;
        StaticProvidableCompositionLocal staticProvidableCompositionLocal = zzbb.zzb;
        if (!gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Shapes are passed as null with a default mask of 2. That mask marks the second parameter
        // as defaulted, so MaterialTheme uses its own shapes.
        MaterialThemeKt.MaterialTheme(colorScheme, null, typography, composableLambdaImpl, gapComposer, 0, 2);
        return Unit.INSTANCE;
    }
}
