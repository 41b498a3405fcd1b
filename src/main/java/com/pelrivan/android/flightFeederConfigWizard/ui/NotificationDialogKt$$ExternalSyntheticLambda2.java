/*
 * Composable text bodies that share one stored string, with classId choosing what is shown. Values
 * 0 and 1 render the string as is. Any other value passes the prefix "Enter Password for " and the
 * string to a helper and renders what it returns. Each branch renders only when the composer's
 * shouldExecute check passes, and otherwise skips to the end of its group.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationDialogKt$$ExternalSyntheticLambda2 implements Function2 {
    public final /* synthetic */ String $text;

    public final int classId;

    /**
     * i selects the branch, and any value other than 0 or 1 falls through to the prefixed label.
     */
    public NotificationDialogKt$$ExternalSyntheticLambda2(String str, int i) {
        classId = i;
        $text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The same low-bit check is used in all three branches: flags 2 make the second
                // argument false, while 0, 1 or 3 make it true.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(this.$text, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, gapComposer, 0, 262142);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (gapComposer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(this.$text, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, gapComposer2, 0, 262142);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                GapComposer gapComposer3 = (GapComposer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (gapComposer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // The label comes from helper m, given the fixed prefix and the stored text.
                    TextKt.Text_Nvy7gAk(Fragment$$ExternalSyntheticOutline0.m("Enter Password for ", this.$text), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, gapComposer3, 0, 262142);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
