/*
 * Value type for a loaded state that holds a license list, with equality, hash and text all taken
 * from that list. Two instances are equal when their lists are equal element by element.
 */
package com.google.android.gms.oss.licenses.v2;

import java.util.ArrayList;

public final class zzbd implements zzbf {
    public final ArrayList zza;

    public zzbd(ArrayList arrayList) {
        this.zza = arrayList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof zzbd) && this.zza.equals(((zzbd) obj).zza);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.zza.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Loaded(licenses=" + this.zza + ")";
    }
}
