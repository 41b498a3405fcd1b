/*
 * A no-argument callback that invokes the wrapped action and returns Unit; both classId branches
 * make the same call.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationDialogKt$$ExternalSyntheticLambda5 implements Function0 {
    public final /* synthetic */ Function0 $action;
    public final int classId;

    public NotificationDialogKt$$ExternalSyntheticLambda5(int classId, Function0 function0) {
        this.classId = classId;
        this.$action = function0;
    }

    @Override
    public final Object invoke() {
        switch(classId) {
            case 0:
                this.$action.invoke();
                break;
            default:
                this.$action.invoke();
                break;
        }
        // Returns Unit whatever the action returns, so the action's own result is dropped.
        return Unit.INSTANCE;
    }

}
