/*
 * Declares kotlinx.serialization models for a JSON config. WebView holds an optional tag id, and
 * VoiceOfCustomer holds Survey entries, each with a list of SurveyTargeting rules. Every field has
 * a default, so a missing key decodes to an empty string, zero or an empty list instead of
 * failing.
 */
package com.solraren.core.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serves only as a namespace for the nested models and holds no state.
 */
internal class JsonConfig {
    /**
     * Serialized form of the web view config; tagId is null when "tag_id" is absent.
     */
    @Serializable
    data class WebView(
        @SerialName("tag_id")
        val tagId: String? = null,
    )

    @Serializable
    internal data class VoiceOfCustomer(
        val surveys: List<Survey> = emptyList(),
    )

    /**
     * Snake-case JSON keys map through SerialName, so "targeting_rate" fills targetingRate, which
     * stays 0f when absent.
     */
    @Serializable
    internal data class Survey(
        val id: Int = 0,
        val uuid: String = "",

        @SerialName("display_type")
        val displayType: String = "",
        val url: String = "",
        @SerialName("created_epoch_time")
        val createdEpochTime: Long = 0,
        @SerialName("persist_condition")
        val persistCondition: String = "",

        @SerialName("targeting_rate")
        val targetingRate: Float = 0f,

        val targeting: List<SurveyTargeting> = emptyList(),
    )

    /**
     * "match_operation" fills matchOperation, and each field defaults to an empty string.
     */
    @Serializable
    internal data class SurveyTargeting(
        val component: String = "",
        val pattern: String = "",
        @SerialName("match_operation")
        val matchOperation: String = "",
    )
}
