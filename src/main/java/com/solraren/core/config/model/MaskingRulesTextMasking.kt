package com.solraren.core.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text Masking Rules class
 *
 * @property isEnabled
 * - Description: Defines if the text masking is enabled.
 * - Remark: Use it together with mask_all_text, convenience mechanism to set mask only rules
 *
 * @property app
 * - Description: Maintain a list of exclusion components that should NOT be masked.
 *   Allows you to create exceptions to textmasking rules.
 *
 * @property maskAllText
 * - Description: Defines if all text specificPages will be masked.
 * - Remark: Set this to true to make use of mask only (to mask specific patterns)
 *
 * @property maskOnly
 * - Description: Defines the rules for masking only specified patterns and text input fields
 *
 */
@Serializable
@SerialName("com.solraren.core.config.model.JsonConfig.MaskingRulesTextMasking")
data class MaskingRulesTextMasking(
    @SerialName("is_enabled") val isEnabled: Boolean? = null,
    val app: List<String> = emptyList(),
    @SerialName("mask_all_text") val maskAllText: Boolean? = null,
    @SerialName("mask_only") val maskOnly: MaskingRulesTextMaskingMaskOnly? = null,
)
