/*
 * Three Compose content lambdas selected by $r8$classId. Branch 0 calls OperationKt.zzb again with
 * a string and a modifier. Branches 1 and 2 each build a TopAppBar whose title and navigation icon
 * are remembered lambdas over the captured value and callback; branch 1 takes a zzv title and
 * branch 2 a plain string.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.Modifier;
import androidx.work.OperationKt;

import com.google.android.gms.internal.oss_licenses.zzv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class zzi implements Function2 {
    public final Object zzb;
    public final Comparable zza;
    public final int $r8$classId;

    /**
     * The string-and-modifier constructor always selects branch 0.
     */
    public zzi(String str, Modifier modifier, int i) {
        this.$r8$classId = 0;
        this.zza = str;
        this.zzb = modifier;
    }

    /**
     * The caller's int becomes the $r8$classId, and any id other than 0 or 1 falls to the default
     * branch.
     */
    public zzi(Comparable comparable, Function0 function0, int i) {
        this.$r8$classId = i;
        this.zza = comparable;
        this.zzb = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        int intValue = ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                OperationKt.zzb((String) this.zza, (Modifier) this.zzb, (GapComposer) obj, Stack.updateChangedFlags(1));
                return unit;
            case 1:
                GapComposer gapComposer = (GapComposer) obj;
                if (!gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    gapComposer.skipToGroupEnd();
                    return unit;
                }
                zzv title = (zzv) this.zza;
                // rememberComposableLambda keeps each wrapper across recompositions under its
                // fixed key, so the title and icon lambdas are not rebuilt on each pass.
                ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(2104559859, new zzk(title, 0), gapComposer);
                ComposableLambdaImpl rememberComposableLambda2 = Expect_jvmKt.rememberComposableLambda(23976181, new zzl(0, (Function0) this.zzb), gapComposer);
                // The title lambda fills the first slot and the icon lambda the third, matching
                // TopAppBar's title and navigationIcon parameters.
                AppBarKt.TopAppBar_gNPyAyM(rememberComposableLambda, null, rememberComposableLambda2, null, 0.0f, null, null, null, gapComposer, 390);
                return unit;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                if (!gapComposer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    gapComposer2.skipToGroupEnd();
                    return unit;
                }
                String str = (String) this.zza;
                // Same layout as branch 1, but the title wrapper is built from a plain string with
                // zzk variant 2 and the icon with zzl variant 1.
                ComposableLambdaImpl rememberComposableLambda3 = Expect_jvmKt.rememberComposableLambda(1620876422, new zzk(str, 2), gapComposer2);
                ComposableLambdaImpl rememberComposableLambda4 = Expect_jvmKt.rememberComposableLambda(-453144380, new zzl(1, (Function0) this.zzb), gapComposer2);
                AppBarKt.TopAppBar_gNPyAyM(rememberComposableLambda3, null, rememberComposableLambda4, null, 0.0f, null, null, null, gapComposer2, 390);
                return unit;
        }
    }
}
