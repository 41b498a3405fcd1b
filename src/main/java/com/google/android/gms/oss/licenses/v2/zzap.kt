/*
 * Composable item lambda that remembers one zzat callback over the list zzb and renders
 * OperationKt.zza with the key's zza, the view model zza and that callback.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.work.OperationKt

import kotlin.Unit

class zzap(
    @JvmField val zza: zzbk,
    @JvmField val zzb: SnapshotStateList<Any?>
) : Function3<zze, GapComposer, Int, Unit> {
    override fun invoke(key: zze, composer: GapComposer, changed: Int) {
        var changes = changed
        // When bits 6 are empty, the key is checked directly, giving 4 if it changed and 2 if not.
        // For example, changed 0 with an unchanged key gives 2; since 2 and 0x13 is 2, not 18, the
        // body still runs.
        if ((changes and 6) == 0) {
            changes = changes or (if (composer.changed(key)) 4 else 2)
        }
        if (composer.shouldExecute(changes and 1, (changes and 0x13) != 18)) {
            val index = key.zza
            var lambda = composer.rememberedValue()
            if (lambda === Composer.Empty) {
                lambda = zzat(this.zzb, 0)
                composer.updateRememberedValue(lambda)
            }
            OperationKt.zza(index, this.zza, lambda as Function0<Unit>, composer, 384)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
