/*
 * Groups unrelated static helpers: a runtime permission check that also consults the matching app
 * op, small int and flag-driven lookups, a deep Bundle comparison, and a header validator that
 * uses the block-size lookup. Only the validator calls another method here. It reads fields from a
 * zzfp reader in a fixed order and writes one derived number into a zzadc holder. The permission
 * check returns 0, -1 or -2, and the Bundle comparison recurses into nested Bundles.
 */
package com.google.common.collect;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat$Api23Impl;
import androidx.core.app.AppOpsManagerCompat$Api29Impl;
import androidx.core.util.ObjectsCompat$Api19Impl;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.ads.zzadc;
import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzbfo;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzceo;
import com.google.android.gms.internal.ads.zzcep;
import com.google.android.gms.internal.ads.zzfp;
import com.google.android.gms.internal.ads.zzfy;

import java.lang.reflect.Array;

public class Platform {

    /**
     * Returns -1 when the plain permission check fails, which is the platform's denied value. It
     * returns 0 when the permission is granted and either no app op backs it or the op allows it,
     * and -2 when the op is refused; both checks use this process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String permission) {
        String targetPackage;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }

        String op = AppOpsManagerCompat$Api23Impl.permissionToOp(permission);

        if (op == null) {
            return 0;
        }

        // With a package name the target is that name, so the equality test below holds and the
        // own-package branches run; without one the first package of the uid is used and the
        // proxy-op branch runs.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            // A uid with no packages leaves nothing to check the op against, so it counts as
            // denied.
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            targetPackage = packagesForUid[0];
        } else {
            targetPackage = packageName;
        }

        if (Process.myUid() != uid || !ObjectsCompat$Api19Impl.equals(context.getPackageName(), targetPackage)) {
            // Any noteProxyOpNoThrow result other than 0, the allowed mode, maps to -2.
            if (AppOpsManagerCompat$Api23Impl.noteProxyOpNoThrow(AppOpsManagerCompat$Api23Impl.getSystemService(context, AppOpsManager.class), op, targetPackage) != 0) {
                return -2;
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager systemService = AppOpsManagerCompat$Api29Impl.getSystemService(context);
            int checkOpNoThrow = AppOpsManagerCompat$Api29Impl.checkOpNoThrow(systemService, op, Binder.getCallingUid(), targetPackage);
            if (checkOpNoThrow == 0 && AppOpsManagerCompat$Api29Impl.checkOpNoThrow(systemService, op, uid, AppOpsManagerCompat$Api29Impl.getOpPackageName(context)) == 0) {
                return 0;
            }
            return -2;
        } else {
            if (AppOpsManagerCompat$Api23Impl.noteProxyOpNoThrow(AppOpsManagerCompat$Api23Impl.getSystemService(context, AppOpsManager.class), op, targetPackage) != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Maps 0 to 1, 1 to 2 and 1000 to 1001; every other input, negatives included, gives 0.
     */
    public static int zza(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        return i != 1000 ? 0 : 1001;
    }

    /**
     * Reads two boolean flags through zzba.zzc(). zzfH is tested first, so when both are true the
     * result is zzcep.zzc, and when neither is true it falls back to zzcep.zze.
     */
    public static zzceo zza() {
        zzbfo firstFlag = zzbgc.zzfH;
        if ((Boolean) zzba.zzc().zza(firstFlag)) {
            return zzcep.zzc;
        }
        zzbfo secondFlag = zzbgc.zzfG;
        if ((Boolean) zzba.zzc().zza(secondFlag)) {
            return zzcep.zza;
        }
        return zzcep.zze;
    }

    /**
     * Deep equality of two Bundles: both null counts as equal and one null does not. Equal sizes
     * plus every key of the first present in the second means both hold the same key set.
     */
    public static boolean zza(Bundle bundle, Bundle bundle2) {
        if (bundle == null || bundle2 == null) {
            return bundle == null && bundle2 == null;
        }

        if (bundle.size() != bundle2.size()) {
            return false;
        }

        for (String key : bundle.keySet()) {
            if (!bundle2.containsKey(key)) {
                return false;
            }

            Object obj = bundle.get(key);
            Object obj2 = bundle2.get(key);
            // A null on one side only makes the bundles unequal; two nulls match and the
            // remaining keys are still examined.
            if (obj != null && obj2 != null) {
                // Nested Bundles recurse, so the comparison goes as deep as the nesting.
                if (obj instanceof Bundle) {
                    if (!(obj2 instanceof Bundle) || !zza((Bundle) obj, (Bundle) obj2)) {
                        return false;
                    }
                } else if (obj.getClass().isArray()) {
                    int length = Array.getLength(obj);
                    if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                        return false;
                    }
                    for (int i = 0; i < length; i++) {
                        if (!Objects.equal(Array.get(obj, i), Array.get(obj2, i))) {
                            return false;
                        }
                    }
                    continue;
                } else if (!obj.equals(obj2)) {
                    return false;
                }
            } else if (obj != null || obj2 != null) {
                // a null value on one side only ends the comparison here
                return false;
            }
        }
        return true;
    }

    /**
     * Turns a 4-bit block-size code into a size: 1 gives 192, and 2 to 5 give 576 shifted left by
     * code minus 2 (3 gives 1152). 6 and 7 read the size minus one from byteReader with zzm() or
     * zzq(), 8 to 15 give 256 shifted by code minus 8 (10 gives 1024), and 0 or anything else
     * gives -1.
     */
    public static int zza(int i, zzfp byteReader) {
        if (i == 1) {
            return 192;
        }
        if (i >= 2 && i <= 5) {
            return 576 << (i - 2);
        }
        switch (i) {
            case 6:
                return byteReader.zzm() + 1;
            case 7:
                return byteReader.zzq() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (i - 8);
            default:
                return -1;
        }
    }

    /**
     * Checks a header read at the reader's position zze against frameParams and returns false on
     * the first mismatch. Along the way it stores a number in longHolder.zza, and that value stays
     * there even when a later check fails.
     */
    public static boolean zzc(zzfp byteReader, zzadh frameParams, int i, zzadc longHolder) {
        boolean channelsMatch;
        int startPosition = byteReader.zze;
        long header = byteReader.zzu();
        // The bits above bit 15 must equal i exactly, which also fixes the blocking flag taken
        // next from bit 16.
        if ((header >>> 16) != ((long) i)) {
            return false;
        }
        boolean variableBlocking = ((header >>> 16) & 1) == 1;
        long blockSizeBits = header >> 12;
        long sampleRateBits = header >> 8;
        long sampleSizeBits = header >> 1;
        long reservedBit = header & 1;
        int channelAssignment = (int) ((header >> 4) & 15);
        // Channel codes 0 to 7 must equal zzg minus one (code 1 for zzg 2), codes 8 to 10 need zzg
        // of 2, and 11 to 15 fail.
        if (channelAssignment <= 7) {
            channelsMatch = channelAssignment == frameParams.zzg - 1;
        } else {
            channelsMatch = channelAssignment <= 10 && frameParams.zzg == 2;
        }
        int sampleSize = (int) (7 & sampleSizeBits);
        // A sample-size code of 0 is accepted as is and any other code must equal zzi; the
        // reserved low bit must be 0.
        if (!channelsMatch || ((sampleSize != 0 && sampleSize != frameParams.zzi) || reservedBit == 1)) {
            return false;
        }
        long number;
        try {
            // zzw() signals a bad encoding with NumberFormatException, which rejects the header.
            number = byteReader.zzw();
        } catch (NumberFormatException e) {
            return false;
        }
        // Without the blocking flag the number is multiplied by zzb; e.g. 3 with zzb 4096 stores
        // 12288.
        if (!variableBlocking) {
            number *= (long) frameParams.zzb;
        }
        longHolder.zza = number;
        // For codes 6 and 7 this call reads from byteReader itself, so it must come after zzw()
        // and before the sample-rate reads below.
        int frameSize = zza((int) (blockSizeBits & 15), byteReader);
        if (frameSize != -1) {
            // The block size may not exceed zzb, and the -1 returned for an unknown code also ends
            // here with false.
            if (frameSize <= frameParams.zzb) {
                int sampleRateCode = (int) (sampleRateBits & 15);
                // Sample-rate code 0 skips the rate check and goes straight to the checksum.
                if (sampleRateCode == 0) {
                    int crc = byteReader.zzm();
                    int endPosition = byteReader.zze;
                    byte[] data = byteReader.zzd;
                    int ignored = zzfy.zza;
                    int computedCrc = 0;
                    // The table-driven checksum covers the bytes from the header start up to, but
                    // not including, the byte just before the reader's current position.
                    for (int position = startPosition; position < endPosition - 1; position++) {
                        computedCrc = zzfy.zzo[(data[position] & 255) ^ computedCrc];
                    }
                    return crc == computedCrc;
                }
                // Codes 1 to 11 are compared with zzf directly. Code 12 multiplies a zzm() value
                // by 1000 (44 matches zze 44000), 13 compares a zzq() value as is, 14 multiplies
                // it by 10, and 15 fails.
                if (sampleRateCode <= 11) {
                    if (sampleRateCode != frameParams.zzf) {
                        return false;
                    }
                } else {
                    int expected = frameParams.zze;
                    if (sampleRateCode == 12) {
                        if (byteReader.zzm() * 1000 != expected) {
                            return false;
                        }
                    } else {
                        if (sampleRateCode > 14) {
                            return false;
                        }
                        int value = byteReader.zzq();
                        if (sampleRateCode == 14) {
                            value *= 10;
                        }
                        if (value != expected) {
                            return false;
                        }
                    }
                }
                // Same checksum as the rate-0 path, now taken after any extra sample-rate reads.
                int crc = byteReader.zzm();
                int endPosition = byteReader.zze;
                byte[] data = byteReader.zzd;
                int ignored = zzfy.zza;
                int computedCrc = 0;
                for (int position = startPosition; position < endPosition - 1; position++) {
                    computedCrc = zzfy.zzo[(data[position] & 255) ^ computedCrc];
                }
                return crc == computedCrc;
            }
        }
        return false;
    }
}
