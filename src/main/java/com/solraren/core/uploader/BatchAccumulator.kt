/*
 * Gathers one batch's serialized events, their row ids and event types, then turns them into a
 * Batch. The mutable collections and size are filled from outside. toBatch stamps the stored
 * header bytes with a random identifier, the send time, the sorted types and any screenview info.
 */
package com.solraren.core.uploader

import com.solraren.core.uploader.model.Batch
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsContextProtos.ScreenviewInfo
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos.BatchHeader
import java.util.LinkedHashSet
import java.util.UUID

internal class BatchAccumulator(
    val header: ByteArray,
    val screenViewInfo: ByteArray?,
) {
    val eventTypes = LinkedHashSet<String>()
    var size = 0 // Keep track of collected batch size
    val events = ArrayList<ByteArray>()
    val rowIds = ArrayList<Long>()

    fun toBatch(): Batch {
        // build BatchHeader by including identifier, sendTime, eventTypes and screenview info
        val types = eventTypes.toList().sorted()
        val epochTime = System.currentTimeMillis()
        val identifier = UUID.randomUUID().toString()
        // These copies keep later additions to the accumulator out of the built Batch.
        val ev = events.toList()
        val idem = rowIds.toList()
        val anHeader =
            BatchHeader.parseFrom(header).toBuilder()
                .setBatchIdentifier(identifier)
                .setBatchSendTime(epochTime.toProtoTimestamp())
                .addAllEventTypes(types)
                .also { builder ->
                    screenViewInfo?.let {
                        builder.batchScreenviewInfo =
                            ScreenviewInfo.parseFrom(it)
                    }
                }
                .build()
        return Batch(anHeader, ev, idem)
    }
}
