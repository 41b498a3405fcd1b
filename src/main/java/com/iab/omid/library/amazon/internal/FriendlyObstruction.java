/*
 * Captures an obstructing view in a zzfwz wrapper, along with the view's canonical class name and
 * a FriendlyObstructionPurpose.
 */
package com.iab.omid.library.amazon.internal;

import android.view.View;

import com.google.android.gms.internal.ads.zzfwz;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

public final class FriendlyObstruction {
    public final String className;
    public final FriendlyObstructionPurpose purpose;
    public final zzfwz viewReference;

    public FriendlyObstruction(View view, FriendlyObstructionPurpose friendlyObstructionPurpose) {
        this.viewReference = new zzfwz(view);
        // getCanonicalName returns null for anonymous and local classes, so className can be null.
        this.className = view.getClass().getCanonicalName();
        this.purpose = friendlyObstructionPurpose;
    }
}
