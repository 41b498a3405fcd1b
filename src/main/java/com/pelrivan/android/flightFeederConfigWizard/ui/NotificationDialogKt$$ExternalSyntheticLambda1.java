/*
 * A two-argument composable body that draws one of two icons from the stored int, with classId
 * choosing the branch. Branch 0 passes the int through Trace.painterResource into a Material Icon
 * labelled "Bluetooth Icon" and skips its group when shouldExecute says no. Branch 1 hands the int
 * to WIfiItemKt.WifiSignalIcon.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.tracing.Trace;

import com.pelrivan.android.flightFeederConfigWizard.wifiselection.WIfiItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationDialogKt$$ExternalSyntheticLambda1 implements Function2 {
    public final /* synthetic */ int $iconValue;

    public final int classId;

    /**
     * The one-argument form sets classId 0, which selects the icon branch.
     */
    public NotificationDialogKt$$ExternalSyntheticLambda1(int iconValue) {
        classId = 0;
        this.$iconValue = iconValue;
    }

    /**
     * The second argument is not stored, so this form always sets classId 1.
     */
    public NotificationDialogKt$$ExternalSyntheticLambda1(int iconValue, int i) {
        classId = 1;
        $iconValue = iconValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The second argument is true unless the two low bits equal 2. For example, flags
                // 2 give false with low bit 0, and when shouldExecute returns false the previous
                // output is kept through skipToGroupEnd.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IconKt.Icon_ww6aTOc_2(Trace.painterResource(this.$iconValue, gapComposer), "Bluetooth Icon", null, 0L, gapComposer, 48, 12);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                WIfiItemKt.WifiSignalIcon(this.$iconValue, gapComposer2, Stack.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
