/*
 * Holds per-user SDK state as immutable data classes, where each product-specific block and its
 * session are optional.
 */
package com.solraren.core.statemanager.model

import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos.BatchHeader
import com.google.protobuf.Timestamp

/**
 * As a data class, equals and copy() cover all seven fields, including the untyped
 * customEventProperties map.
 */
internal data class SdkUser(
    val javascriptCompatibleUserId: Long,
    val visitorId: String?,
    val identity: String?,
    val customEventProperties: Map<*, *>,
    val dxaProject: DXAProject?,
    val paEnvironment: PAEnvironment?,
    val partialBatchHeader: BatchHeader?
) {
    // Specific to DXA.
    data class DXAProject(
        val projectId: Long,
        val session: Session?,
    ) {
        /**
         * Only lastScreenView is nullable here.
         */
        data class Session(
            val sessionNumber: Long,
            val lastScreenView: DXAScreenView?,
        )
    }

    // Specific to PA.
    data class PAEnvironment(
        val environmentId: Long,
        val session: Session?,
    ) {
        /**
         * Unlike the DXA session, every field is non-null, and expiration is stored in
         * milliseconds.
         */
        data class Session(
            val time: Timestamp,
            val sessionId: Long,
            val unattributedScreenViewId: Long,
            val lastPageviewInfo: ScreenView.PAPageviewInfo,
            val expirationDateInMilliseconds: Long,
        )
    }
}
