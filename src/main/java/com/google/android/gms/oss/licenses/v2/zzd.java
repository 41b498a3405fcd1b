/*
 * Holds the composable wrapper for back-arrow instance zza.zza$1, built once when the class loads.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class zzd {
    public static final ComposableLambdaImpl zzb;

    static {
        zza backButtonIconContent = zza.zza$1;
        zzb = new ComposableLambdaImpl(1786896358, false, backButtonIconContent);
    }
}
