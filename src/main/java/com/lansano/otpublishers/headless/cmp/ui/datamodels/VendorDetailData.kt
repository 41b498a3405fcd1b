/*
 * Carries vendor-detail label texts along with two flags and one mutable property as a single
 * value object.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.google.android.gms.internal.ads.zzdbw

/**
 * No text property has a default, so each construction must pass all of them, with null for any
 * that are absent. Lifespan day and month texts are passed in singular and plural forms.
 * vendorDetailProperty is the only var and also has no default, and Kotlin accepts the trailing
 * comma after it.
 */
data class VendorDetailData(
    val useRTL: Boolean,
    val isIabV2Template: Boolean,
    val vendorPolicyText: String?,
    val legIntPolicyText: String?,
    val consentPurposesTitle: String?,
    val legitimateInterestPurposesTitle: String?,
    val specialPurposesTitle: String?,
    val specialFeaturesTitle: String?,
    val featuresTitle: String?,
    val lifespanText: String?,
    val lifespanDayText: String?,
    val lifespanDaysText: String?,
    val lifespanMonthText: String?,
    val lifespanMonthsText: String?,
    val disclosureTitle: String?,
    val cookieUsageDescription: String?,
    val storagePurposesText: String?,
    val storageDomainText: String?,
    val storageIdentifierText: String?,
    val storageIdentifierType: String?,
    val dataRetentionText: String?,
    val dataDeclarationText: String?,
    val dataStdRetentionText: String?,
    val domainsUsed: String?,
    val domainUse: String?,
    val sdkListTitle : String?,
    val generalVendorPolicyText:String?,
    val generalVendorToggleShow: Boolean,
    var vendorDetailProperty: zzdbw?,
)
