package com.solraren.core.statemanager.persistence;

import android.content.Context;

import java.io.File;

import io.heap.core.api.HeapApiImpl$entitlementService$2;

import kotlin.SynchronizedLazyImpl;
import kotlin.ranges.RangesKt;

public final class DefaultSdkFilePathProvider {

    public final Context applicationContext;

    public final SynchronizedLazyImpl baseStateDirectory$delegate;

    public DefaultSdkFilePathProvider(Context applicationContext) {
        this.applicationContext = applicationContext;
        // The base directory is resolved lazily and synchronized, so the context is only touched
        // on first access and at most once across threads.
        this.baseStateDirectory$delegate = RangesKt.lazy(new HeapApiImpl$entitlementService$2(this, 22));
    }

    /**
     * The file that holds the persisted SDK state, inside the base state directory.
     */
    public final File getSdkStateFile() {
        return new File((File) baseStateDirectory$delegate.getValue(), "sdk_state");
    }

}
