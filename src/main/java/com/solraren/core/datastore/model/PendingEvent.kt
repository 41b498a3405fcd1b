/*
 * Carries one stored event row: byte payloads, event type and row id; creationTimestamp is not
 * kept.
 */
package com.solraren.core.datastore.model

@Suppress("LongParameterList")
internal class PendingEvent(
    val batchHeader: ByteArray,
    val screenViewInfo: ByteArray,
    val eventInBatch: ByteArray,
    val eventType: Int,
    creationTimestamp: Long,
    val rowid: Long
)
