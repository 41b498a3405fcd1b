package androidx.tracing

import android.os.Bundle
import android.util.Log

import androidx.browser.R

import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.ads.zzcsf
import com.google.android.gms.internal.ads.zzdbs
import com.google.android.gms.internal.ads.zzdha
import com.google.android.gms.internal.ads.zzql
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.measurement.internal.zzec
import com.google.android.gms.measurement.internal.zzeg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import io.heap.autocapture.processing.contract.Deobfuscator
import io.heap.core.api.model.NodeInfo

import java.io.IOException
import java.util.LinkedHashMap

import kotlinx.coroutines.internal.Symbol

class TraceApi18Impl : zzql, Deobfuscator<NodeInfo>, Continuation<Bundle, Bundle>, zzdha, zzec, Transformer<Any?, Any?> {
    override fun then(task: Task<Bundle>): Bundle? {
        // A successful task returns its result, which may be null. A failed task is logged only
        // when debug logging is on, and is then always rethrown as IOException with the task's
        // exception as the cause.
        return if (task.isSuccessful) {
            task.result as Bundle?
        } else {
            // Level 3 is Log.DEBUG, and the capacity of 22 matches the length of the "Error making
            // request: " prefix.
            if (Log.isLoggable("Rpc", 3)) {
                val str = "Rpc"
                val valueOf = task.exception.toString()
                Log.d(str, StringBuilder(valueOf.length + 22).append("Error making request: ").append(valueOf).toString())
            }
            throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
        }
    }

    override fun apply(input: Any?): Any? {
        // Any input that is not a zzfz fails with ClassCastException.
        return (input as zzfz).zzc()
    }

    override fun deobfuscate(obfuscated: NodeInfo, classMap: LinkedHashMap<String, String>): NodeInfo {
        // An unmapped name returns the same instance; otherwise a new NodeInfo copies every other
        // field and replaces only the name.
        val nodeName = classMap[obfuscated.nodeName] ?: return obfuscated
        return NodeInfo(nodeName, obfuscated.nodeText, obfuscated.nodeTraits,
                obfuscated.id, obfuscated.accessibilityIdentifier, obfuscated.accessibilityLabel, obfuscated.referencingPropertyName,
                obfuscated.sourceProperties, obfuscated.attributes)
    }

    override fun zza(o: Any?) {
        (o as zzdbs).`zzr$1`()
    }

    override fun zza_2(): Any {
        val list = zzeg.zzaJ
        return zzoj.zza.zza_2().zzG().toInt()
    }

    companion object {
        @JvmField
        val zzf = intArrayOf(32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640)
        @JvmField
        val zze = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)
        @JvmField
        val zza_2: zzcsf = zzcsf(0)
        @JvmField
        val DISPOSED_TASK: Symbol = Symbol("REMOVED_TASK", 0)
        @JvmField
        val zzg = intArrayOf(69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393)
        @JvmField
        val zzd = intArrayOf(24000, 22050, 16000)
        @JvmField
        val zzc = intArrayOf(48000, 44100, 32000)
        @JvmField
        val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY", 0)
        /**
         * These are five distinct instances, so they differ under identity comparison.
         */
        @JvmField
        val zza: TraceApi18Impl = TraceApi18Impl()
        @JvmField
        val `zza$1`: TraceApi18Impl = TraceApi18Impl()
        @JvmField
        val `zza$2`: TraceApi18Impl = TraceApi18Impl()
        @JvmField
        val `zza$3`: TraceApi18Impl = TraceApi18Impl()
        @JvmField
        val `zza$4`: TraceApi18Impl = TraceApi18Impl()
        @JvmField
        val zzb = intArrayOf(1, 2, 3, 6)

        /** Returns the frame size in bytes for the given sample-rate and frame-size codes, or -1 if either is out of range. */
        @JvmStatic
        fun zzf(sampleRateCode: Int, frameSizeCode: Int): Int {
            // Valid codes are 0..2 for the rate, matching the three zzc entries, and 0..37 for the
            // frame, because each pair of frame codes shares one table entry.
            return if (sampleRateCode < 0 || sampleRateCode >= 3 || frameSizeCode < 0 || frameSizeCode / 2 >= 19) -1 else {
                val sampleRate = zzc[sampleRateCode]
                // At 44100 the code's low bit adds one before doubling, so code 5 gives (104+1)*2
                // = 210. Code 0 gives 32*6 = 192 at 32000 and 32*4 = 128 at 48000.
                if (sampleRate == 44100) {
                    (zzg[frameSizeCode / 2] + (frameSizeCode and 1)) * 2
                } else if (sampleRate == 32000) {
                    zzf[frameSizeCode / 2] * 6
                } else {
                    zzf[frameSizeCode / 2] * 4
                }
            }
        }

        @JvmStatic
        fun zza(j: Long): Int {
            val iVal = j.toInt()
            // Round-trip check: 2147483648L narrows to -2147483648, which no longer equals j, so
            // the value is rejected.
            if (iVal.toLong() == j) {
                return iVal
            }
            throw IllegalArgumentException(R.dimen.zzb("Out of range: %s", j))
        }
    }
}
