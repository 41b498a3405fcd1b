/*
 * Composable content lambda that remembers two callbacks and passes them to BundleKt.zza, along
 * with the view model zza, the string zzb and the flag zzd.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.BundleKt

import kotlin.Unit

class zzao(
    @JvmField val zza: zzbk,
    @JvmField val zzb: String,
    @JvmField val zzc: Activity,
    @JvmField val zzd: Boolean,
    @JvmField val zze: SnapshotStateList<Any?>
) : Function3<zzo, GapComposer, Int, Unit> {

    override fun invoke(it: zzo, gapComposer: GapComposer, changed: Int) {
        // Runs the body unless the changed flags show nothing changed and the composer allows
        // skipping; otherwise the whole group is skipped.
        if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val activity = this.zzc
            val changedInstance = gapComposer.changedInstance(activity)
            // The two rememberedValue reads use consecutive slots, so their order must stay fixed.
            // The first is rebuilt whenever the Activity instance changes; the second, built over
            // zze, is created once and then kept.
            var lambda = gapComposer.rememberedValue()
            if (changedInstance || lambda === Composer.Empty) {
                lambda = zzar(activity, 0)
                gapComposer.updateRememberedValue(lambda)
            }
            var selectionLambda = gapComposer.rememberedValue()
            if (selectionLambda === Composer.Empty) {
                selectionLambda = zzq(this.zze, 3)
                gapComposer.updateRememberedValue(selectionLambda)
            }
            BundleKt.zza(
                this.zza,
                this.zzb,
                lambda as Function0<Unit>,
                selectionLambda as Function1<Any?, Unit>,
                this.zzd,
                gapComposer,
                3072
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
