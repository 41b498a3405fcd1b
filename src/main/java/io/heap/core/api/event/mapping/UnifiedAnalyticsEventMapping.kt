/*
 * Converts unified-analytics protobuf messages into the collector protobuf types for application
 * info, interactions and element nodes. The interaction mapper sets the interaction kind from its
 * caller's arguments. It copies the source properties plus an optional placeholder text and page
 * index, and maps each node with the element-node mapper. Every map conversion here goes through
 * toPaValueMap, which turns each value into a collector string value.
 */
package io.heap.core.api.event.mapping

import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEventsProtos
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.TrackProtos

internal fun UnifiedAnalyticsCommonProtos.ApplicationInfo.forCollectors(): CommonProtos.ApplicationInfo =
    CommonProtos.ApplicationInfo.newBuilder().apply {
        name = this@forCollectors.name
        versionString = this@forCollectors.versionString
        bundleIdentifier = this@forCollectors.bundleIdentifier
    }.build()

/**
 * Returns the builder rather than a built message so callers can add more fields. The kind
 * argument picks whether name or builtinKind is set, and a null action or builtinKind leaves the
 * kind unset.
 */
internal fun UnifiedAnalyticsEventsProtos.InteractionEvent.forCollectors(
    kind: TrackProtos.Interaction.InteractionKindCase,
    builtinKind: TrackProtos.Interaction.BuiltinKind? = null,
    action: String? = null
): TrackProtos.Interaction.Builder =
    TrackProtos.Interaction.newBuilder().apply {
        when (kind) {
            TrackProtos.Interaction.InteractionKindCase.NAME ->
                if (action != null) {
                    name = action
                }
            TrackProtos.Interaction.InteractionKindCase.BUILTIN_KIND ->
                if (builtinKind != null) {
                    this.builtinKind = builtinKind
                }
            TrackProtos.Interaction.InteractionKindCase.INTERACTIONKIND_NOT_SET -> Unit
        }

        // Source properties are copied first, so placeholder_text and page_index overwrite any
        // source keys with the same name.
        val props = this@forCollectors.sourcePropertiesMap.toPaValueMap().toMutableMap()
        if (this@forCollectors.hasPlaceholderText()) props["placeholder_text"] = this@forCollectors.placeholderText.toPaValue()
        // The page index is stored as its decimal text; for example, 3 becomes the string value
        // "3".
        if (this@forCollectors.hasPageIndex()) props["page_index"] = this@forCollectors.pageIndex.toString().toPaValue()
        putAllProperties(props)

        if (this@forCollectors.hasCallbackName()) callbackName = this@forCollectors.callbackName
        if (this@forCollectors.hasSerializedHierarchy()) serializedHierarchy = this@forCollectors.serializedHierarchy
        addAllNodes(this@forCollectors.nodesList.map {
            it.forCollectors()
        })
    }

private fun String.toPaValue(): CommonProtos.Value =
    CommonProtos.Value.newBuilder().setString(this).build()

/**
 * Keys are kept as they are, and each value is carried over through its string field alone.
 */
internal fun Map<String, UnifiedAnalyticsCommonProtos.Value>.toPaValueMap() =
    mapValues { (_, value) -> value.string.toPaValue() }

/**
 * Only fields present on the source are copied, so absent fields stay unset on the result instead
 * of being set to defaults.
 */
internal fun UnifiedAnalyticsCommonProtos.ElementNode.forCollectors(): TrackProtos.ElementNode =
    TrackProtos.ElementNode.newBuilder().apply {
        if (this@forCollectors.hasNodeName()) nodeName = this@forCollectors.nodeName
        if (this@forCollectors.hasNodeHtmlClass()) nodeHtmlClass = this@forCollectors.nodeHtmlClass
        if (this@forCollectors.hasNodeId()) nodeId = this@forCollectors.nodeId
        if (this@forCollectors.hasNodeText()) nodeText = this@forCollectors.nodeText
        if (this@forCollectors.hasHref()) href = this@forCollectors.href
        if (this@forCollectors.hasAccessibilityLabel()) accessibilityLabel = this@forCollectors.accessibilityLabel
        putAllAttributes(this@forCollectors.attributesMap.toPaValueMap())
    }.build()
