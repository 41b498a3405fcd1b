/*
 * Holds the composable wrapper for back-arrow instance zza.zza, built once when the class loads.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class zzb {
    public static final ComposableLambdaImpl zzb;

    static {
        zza backButtonIconContent = zza.zza;
        zzb = new ComposableLambdaImpl(-1776608877, false, backButtonIconContent);
    }
}
