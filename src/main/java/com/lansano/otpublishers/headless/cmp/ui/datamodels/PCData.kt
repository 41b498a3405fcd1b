/*
 * Groups label texts and display flags with mutable style and purpose objects into one value
 * object.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.google.android.gms.internal.ads.zzdbw
import com.lansano.otpublishers.headless.UI.UIProperty.GroupStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty

/**
 * The last four properties are var, and the three nullable ones default to null so they can be set
 * later. Since they are part of the generated equals and hashCode, changing them changes equality.
 */
data class PCData(
    val useRTL: Boolean,
    val isIabV2Template: Boolean,
    val consentText: String?,
    val legIntText: String?,
    val illustrationsTitleText: String?,
    val allowAllConsentText: String?,
    val sdkLevelOptOutShow: Boolean,
    val sdkListLabel: String?,
    val buttonBorderShow:Boolean,
    val showOTLogo: Boolean,
    var pcUIProperty: PcUiProperty,
    var pcDetailProperty: GroupStyleProperty? = null,
    var illustrationProperty: zzdbw? = null,
    var purposeData: PurposeData? = null
)
