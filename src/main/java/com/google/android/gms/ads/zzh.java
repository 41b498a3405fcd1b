package com.google.android.gms.ads;

import com.google.android.gms.common.Feature;

/**
 * Client-side features of the ads SDK.
 */
public final class zzh {

  public static final Feature zza =
      new Feature("additional_video_csi", -1, 1L, true);

  /**
   * Array form of the client features, holding only zza.
   */
  public static final Feature[] zzb = {zza};
}
