/*
 * Models one screen view as its autocaptured source plus mutable slots for page-view, DXA,
 * context, user and batch-header data that callers fill in after construction. deepCopy builds a
 * new instance and rebuilds each slot: nested model classes through their own deepCopy, protobuf
 * messages through toBuilder().build(), and the user graph field by field. Equality and hashing
 * rest on the source alone, so views whose slots differ still compare equal. PAPageviewInfo is the
 * record held in the page-view slot, with a deepCopy that follows the same pattern.
 */
package com.solraren.core.statemanager.model

import android.net.Uri
import com.solraren.proto.state.v1.State
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsContextProtos
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos
import com.google.protobuf.Timestamp

/**
 * Class representing a screen view
 */
class ScreenView(
    val source: Source.Autocaptured
) {
    /**
     * These slots start null and are set by callers after construction.
     */
    var paPageviewInfo: PAPageviewInfo? = null
    var dxaScreenView: DXAScreenView? = null
    var screenViewInfo: UnifiedAnalyticsContextProtos.ScreenviewInfo? = null
    var user: SdkUser? = null
    var batchHeaderForEndOfScreenView: UnifiedAnalyticsEnvelopeProtos.BatchHeader? = null

    /**
     * Inside also, it is the new copy and this the original, so every assignment reads from the
     * original and writes to the copy.
     */
    fun deepCopy(): ScreenView {
        return ScreenView(source.deepCopy()).also {
            it.paPageviewInfo = this.paPageviewInfo?.deepCopy()
            it.dxaScreenView = this.dxaScreenView?.deepCopy()
            // A null message stays null through the safe calls; otherwise the message is rebuilt
            // through its builder.
            it.screenViewInfo = this.screenViewInfo?.toBuilder()?.build()
            // Rebuilds SdkUser with its nested DXAProject and PAEnvironment sessions; ids and
            // identity pass as they are, while each custom event property value, the session time
            // and the partial batch header are rebuilt.
            it.user = user?.let { user ->
                SdkUser(
                    javascriptCompatibleUserId = user.javascriptCompatibleUserId,
                    visitorId = user.visitorId,
                    identity = user.identity,
                    customEventProperties = user.customEventProperties.entries.associate { entry -> entry.key to entry.value.toBuilder().build() },
                    dxaProject = user.dxaProject?.let { dxaProject ->
                        SdkUser.DXAProject(
                            projectId = dxaProject.projectId,
                            session = dxaProject.session?.let { session ->
                                SdkUser.DXAProject.Session(
                                    sessionNumber = session.sessionNumber,
                                    lastScreenView = session.lastScreenView?.deepCopy()
                                )
                            })
                    },
                    paEnvironment = user.paEnvironment?.let { paEnvironment ->
                        SdkUser.PAEnvironment(
                            environmentId = paEnvironment.environmentId,
                            session = paEnvironment.session?.let { session ->
                                SdkUser.PAEnvironment.Session(
                                    time = session.time.toBuilder().build(),
                                    sessionId = session.sessionId,
                                    unattributedScreenViewId = session.unattributedScreenViewId,
                                    lastPageviewInfo = session.lastPageviewInfo.deepCopy(),
                                    expirationDateInMilliseconds = session.expirationDateInMilliseconds
                                )
                            }
                        )
                    },
                    partialBatchHeader = user.partialBatchHeader?.toBuilder()?.build()
                )
            }
            it.batchHeaderForEndOfScreenView = this.batchHeaderForEndOfScreenView?.toBuilder()?.build()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenView) return false

        // Only source is compared, so slot contents never affect equality.
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only source.properties, so views that are equal by source must also have equal
        // properties for hashing to agree with equals.
        return source.properties.hashCode()
    }

    override fun toString(): String {
        // Prints only source and leaves all slots out.
        return "ScreenView(source=$source)"
    }

    data class PAPageviewInfo(
        val id: Long,
        val time: Timestamp,
        val componentOrClassName: String?,
        val title: String?,
        val uri: Uri?,
        val properties: Map<Any?, State.Value>,
        val sourceProperties: Map<Any?, State.Value>,
        val source: Source.Autocaptured?
    ) {
        /**
         * Keeps id, names and map keys, reparses the URI from its string form, and rebuilds the
         * time and every State.Value in both maps.
         */
        fun deepCopy(): PAPageviewInfo {
            return PAPageviewInfo(
                id = id,
                time = time.toBuilder().build(),
                componentOrClassName = componentOrClassName,
                title = title,
                uri = uri?.let { Uri.parse(it.toString()) },
                properties = properties.entries.associate { entry -> entry.key to entry.value.toBuilder().build() },
                sourceProperties = sourceProperties.entries.associate { entry -> entry.key to entry.value.toBuilder().build() },
                source = source?.deepCopy()
            )
        }
    }
}
