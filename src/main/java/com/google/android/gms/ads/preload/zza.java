/*
 * Adapts internal preload events to a public PreloadCallbackV2. Each of the three overrides
 * forwards the ad unit id to the matching callback method, first converting the internal response
 * info or error object into its public form.
 */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zze;

public final class zza extends zzcd {
  public final PreloadCallbackV2 zza;

  public zza(zzb owner, PreloadCallbackV2 callback) {
    this.zza = callback;
  }

  @Override
  public final void zze(String adUnitId, zzdx responseInfo) {
    this.zza.onAdPreloaded(adUnitId, ResponseInfo.zzb(responseInfo));
  }

  @Override
  public final void zzf(String adUnitId) {
    this.zza.onAdsExhausted(adUnitId);
  }

  @Override
  public final void zzg(String adUnitId, zze adError) {
    // The internal error is turned into a LoadAdError before it reaches the public callback.
    LoadAdError error = adError.zzb();
    this.zza.onAdFailedToPreload(adUnitId, error);
  }
}
