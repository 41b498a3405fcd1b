/*
 * Navigation key that identifies an entry by a single int index. Equality and hashCode both use
 * only that int, so new zze(3) equals any other new zze(3) and hashes to 3.
 */
package com.google.android.gms.oss.licenses.v2;

import androidx.navigation3.runtime.NavKey;

public final class zze implements NavKey {
    public final int zza;

    public zze(int i) {
        this.zza = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        zze licenseDetailKey;
        return this == obj || ((obj instanceof zze) && this.zza == (licenseDetailKey = (zze) obj).zza);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.zza;
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.zza;
        StringBuilder sb = new StringBuilder("LicenseDetailKey(index=");
        sb.append(i);
        return sb.append(")").toString();
    }
}
