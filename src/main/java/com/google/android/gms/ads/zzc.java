package com.google.android.gms.ads;

/**
 * Package-level access to AdSize's internal flags and constructors, so other classes in this
 * package can build and inspect adaptive sizes without those members being public.
 */
public final class zzc {

  /** Constructs a new {@link AdSize} instance using the given width, height, and String size. */
  public static AdSize zza(int width, int height, String size) {
    return new AdSize(width, height, size);
  }

  /** Creates an inline adaptive size with the given maximum height. */
  @SuppressWarnings({"WeakerAccess"})
  public static AdSize zzb(int width, int maxHeight) {
    // Inline adaptive: the flag and the stored max height travel together, and zzg and zzh read
    // them back.
    AdSize size = new AdSize(width, maxHeight);
    size.zzg = true;
    size.zzh = maxHeight;
    return size;
  }

  /** Creates an anchored adaptive size with the given height. */
  public static AdSize zzc(int width, int maxHeight) {
    // Anchored adaptive sizes use separate fields from inline ones, so a size built here reports
    // false from zzg.
    AdSize adSize = new AdSize(width, maxHeight);
    adSize.zzi = true;
    adSize.zzj = maxHeight;
    return adSize;
  }

  /** Whether the size is anchored adaptive. */
  public static boolean zzd(AdSize adSize) {
	return adSize.zzi;
  }

  /** Height of an anchored adaptive size. */
  public static int zze(AdSize adSize) {
    return adSize.zzj;
  }

  /** Whether the size is flexible. */
  public static boolean zzf(AdSize adSize) {
	return adSize.zze;
  }

  /** Whether the size is inline adaptive. */
  @SuppressWarnings({"WeakerAccess"})
  public static boolean zzg(AdSize adSize) {
	return adSize.zzg;
  }

  /** Maximum height of an inline adaptive size. */
  public static int zzh(AdSize adSize) {
    return adSize.zzh;
  }
  
  /** Whether the size is fluid. */
  public static boolean zzi(AdSize adSize){
    return adSize.zzf_2;
  }
}
