package com.solraren.core.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class JsonConfig {
    /**
     * Serialized form of the web view config; tagId is null when "tag_id" is absent.
     */
    @Serializable
    data class WebView(
        @SerialName("tag_id")
        val tagId: String? = null,
    )
}
