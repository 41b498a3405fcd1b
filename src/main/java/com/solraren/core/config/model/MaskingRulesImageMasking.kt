package com.solraren.core.config.model

import kotlinx.serialization.Serializable

/**
 * Image Masking Rules class
 *
 * @property app
 * - Description: Maintain a list of exclusion components that should NOT be masked.
 *   Allows you to create exceptions to image masking rules.
 *
 */
@Serializable
data class MaskingRulesImageMasking(
    val app: List<String> = emptyList(),
    val maskAllImages: Boolean? = null,
)
