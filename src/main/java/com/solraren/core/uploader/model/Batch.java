/*
 * Immutable grouping of a batch header, its events and a list of row ids; the constructor stores
 * the given references without copying, so later changes to the lists show through.
 */
package com.solraren.core.uploader.model;

import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos$BatchHeader;

import java.util.List;

public final class Batch {
    public final UnifiedAnalyticsEnvelopeProtos$BatchHeader batchHeader;
    public final List events;
    public final List<Long> rowIds;

    public Batch(
            UnifiedAnalyticsEnvelopeProtos$BatchHeader batchHeader,
            List events,
            List<Long> rowIds
    ) {
        this.batchHeader = batchHeader;
        this.events = events;
        this.rowIds = rowIds;
    }

}
