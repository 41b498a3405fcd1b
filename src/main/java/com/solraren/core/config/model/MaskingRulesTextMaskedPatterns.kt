package com.solraren.core.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Masked Patterns class
 *
 * @property label
 * - Description: Masking Rule name
 *
 * @property regex
 * - Description: Regex pattern to be matched
 *
 * @property fastLookupRegex
 * - Description: Regex pattern for fast lookup
 *
 */
@Serializable
@SerialName("com.solraren.core.config.model.JsonConfig.MaskingRulesTextMaskedPatterns")
data class MaskingRulesTextMaskedPatterns(
    val label: String? = null,
    val regex: String,
    @SerialName("fast_lookup_regex") val fastLookupRegex: String? = null,
)
