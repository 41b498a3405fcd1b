/*
 * Supplies two shared Compose content lambdas that draw the back-arrow icon, labelled with the
 * back-button content description string resource. The $r8$classId picks the instance, but both
 * branches run the same drawing code; instance 0 is wrapped by zzb.zzb and instance 1 by zzd.zzb
 * in a ComposableLambdaImpl.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.pelrivan.android.liveFlightTracker.R;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.uuid.UuidKt;

public final class zza implements Function2 {
    public static final zza zza;
    public static final zza zza$1;
    public final int $r8$classId;

    static {
        // Both instances are created once at class load and shared by every caller.
        zza = new zza(0);
        zza$1 = new zza(1);
    }

    public zza(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        // The second argument is the Compose changed mask, and its low two bits drive the skip
        // check below.
        int intValue = ((Integer) obj2).intValue();
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ComposableLambdaImpl composableLambdaImpl = zzb.zzb;
                // A mask of 2 gives skip-check arguments 0 and false, which lets the composer
                // skip. When it does, skipToGroupEnd moves past this group so the composer's
                // position stays consistent, and the lambda returns Unit without drawing.
                if (!gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    gapComposer.skipToGroupEnd();
                    return unit;
                }
                IconKt.Icon_ww6aTOc(UuidKt.getArrowBack(), TextStreamsKt.stringResource(R.string.back_button_content_description, gapComposer), null, 0L, gapComposer, 0);
                return unit;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ComposableLambdaImpl composableLambdaImpl2 = zzd.zzb;
                if (!gapComposer2.shouldExecute(intValue & 1, (intValue & 3) == 2 ? false : z)) {
                    gapComposer2.skipToGroupEnd();
                    return unit;
                }
                IconKt.Icon_ww6aTOc(UuidKt.getArrowBack(), TextStreamsKt.stringResource(R.string.back_button_content_description, gapComposer2), null, 0L, gapComposer2, 0);
                return unit;
        }
    }
}
