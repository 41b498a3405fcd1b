/*
 * Holds one purpose group's display flags and identifiers as a value object.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

/**
 * groupDescriptionPosition defaults to "bottom" and generalVendorLinkText to empty. Like
 * descriptionType, both are var, and reassigning them changes the generated equals and hashCode.
 */
data class PurposeData(
    val isAlwaysActive:Boolean,
    var descriptionType:String,
    val hasLegIntOptOut:Boolean,
    val hasConsentOptOut:Boolean,
    val hasSubgroups: Boolean,
    val isIabPurpose : Boolean,
    var groupDescriptionPosition: String = "bottom",
    val groupId: String,
    val showSDKListLink: Boolean,
    val purposeId:String,
    val type:String,
    val hasIllustrations: Boolean,
    val hasFirstPartyCookies: Boolean,
    var generalVendorLinkText:String = ""
)
