/*
 * Holds the mask-only text rule that `MaskingRulesTextMasking.maskOnly` decodes into: an
 * input-field masking flag and a list of pattern strings.
 */
package com.solraren.core.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to false or an empty list, so a null field only comes from an explicit
 * JSON null.
 */
@Serializable
@SerialName("com.solraren.core.config.model.JsonConfig.MaskingRulesTextMaskingMaskOnly")
data class MaskingRulesTextMaskingMaskOnly(
    @SerialName("mask_input_fields") val maskInputFields: Boolean? = false,
    @SerialName("masked_patterns") val maskedPatterns: List<String>? = emptyList(),
)
