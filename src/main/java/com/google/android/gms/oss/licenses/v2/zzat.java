/*
 * Pops the last element of a captured snapshot state list. Both $r8$classId branches do the same
 * thing.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__MutableCollectionsKt;
import kotlin.jvm.functions.Function0;

public final class zzat implements Function0 {
    public final SnapshotStateList zza;
    public final int $r8$classId;

    public zzat(SnapshotStateList snapshotStateList, int i) {
        this.$r8$classId = i;
        this.zza = snapshotStateList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                SnapshotStateList snapshotStateList = this.zza;
                // removeLastOrNull leaves an empty list untouched instead of throwing, so calling
                // this on an empty list does nothing. The removed element is discarded and Unit is
                // returned.
                CollectionsKt__MutableCollectionsKt.removeLastOrNull(snapshotStateList);
                return Unit.INSTANCE;
            default:
                SnapshotStateList snapshotStateList2 = this.zza;
                CollectionsKt__MutableCollectionsKt.removeLastOrNull(snapshotStateList2);
                return Unit.INSTANCE;
        }
    }
}
