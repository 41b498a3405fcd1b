/*
 * Measures a Bundle's size as the byte count it takes when written to a Parcel, and implements
 * zzec by casting a chained call's result to zzqa.
 */
package com.gu.toolargetool

import android.os.Bundle
import android.os.Parcel

import com.google.android.gms.internal.measurement.zzpz
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.measurement.internal.zzec

class TooLargeToolKt : zzec {
    override fun zza_2(): Any? {
        return (zzpz.zza.zzb.zza_2() as zzqa).zzc()
    }

    companion object {
        @JvmField
        val zza: TooLargeToolKt = TooLargeToolKt()

        @JvmStatic
        fun sizeAsParcel(bundle: Bundle): Int {
            // The parcel comes from a pool. Recycling it in finally returns it to the pool even
            // when writeBundle throws, and dataSize is read before that happens.
            val parcel = Parcel.obtain()
            try {
                parcel.writeBundle(bundle)
                return parcel.dataSize()
            } finally {
                parcel.recycle()
            }
        }
    }
}
