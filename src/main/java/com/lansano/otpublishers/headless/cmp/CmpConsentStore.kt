/*
 * Persists the CMP's downloaded banner, preference-center, vendor and consent responses in
 * SharedPreferences and derives lookup maps from them. The constructor picks one store for the
 * whole object: the active profile's preferences when multi-profile is enabled, otherwise the CMP
 * default file. Every save method writes through that shared preferences field, while some flags
 * go to a second, separately named file. The banner, PC, vendor and consent save methods each
 * store the raw JSON and hand it to saveResponseData, and the banner and consent paths also call
 * saveConsentAndSdkMap, which splits out consent strings, IAB keys, group, SDK and UCP consent
 * maps and app-config flags. Banner saves compare the geolocation before and after the save to
 * decide whether PC and vendor data must be fetched again, and consent saves push Google consent
 * mode values to Firebase Analytics by reflection and may broadcast OTConsentUpdated.
 */
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.collection.internal.Lock
import androidx.multidex.ZipUtil
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.PreferencesMigrator
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileIdResolver
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.UI.UIProperty.ConsentStatusUpdater
import com.lansano.otpublishers.headless.cmp.api.ConsentLogger
import com.lansano.otpublishers.headless.gcm.consent.OTSDKStatus
import com.lansano.otpublishers.headless.gcm.firebase.FirebaseAnalyticsManager
import com.lansano.otpublishers.headless.gpp.ProfileDataHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.ResultKt
import kotlin.io.TextStreamsKt
import kotlin.math.MathKt
import kotlin.ranges.RangesKt
import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okhttp3.internal.connection.Exchange
import okio.Okio
import okio._SegmentedByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds an application context and the preference store chosen for it. Every method reads or
 * writes through these two fields, so a store built for one profile keeps writing to that profile
 * even if the active profile id changes later.
 */
class CmpConsentStore @Throws(JSONException::class)
constructor(ctx: Context) {

    /**
     * Nullable by type but always set from the non-null constructor argument. Methods still guard
     * or force-unwrap it, and saveResponseData returns without writing when it is null.
     */
    @JvmField
    val context: Context?

    @JvmField
    val preferences: SharedPreferences?

    init {
        val consentArray = JSONObject()
        var predefinedPCTypeJsonObject = JSONObject()

        context = ctx
        // The CMP default file is both the fallback store and the place the active profile id is
        // read from during resolution.
        val defaultPreferences = ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            0
        )

        // Resolution must happen before the reads below, so that the stored maps come from the
        // same store the save methods will later write to.
        val activePreferences = resolveProfilePreferences(ctx, defaultPreferences)
        preferences = activePreferences

        // Parse the stored JSON maps; the results are not kept
        val previousPCData = TextStreamsKt.a(activePreferences, activePreferences)
        val leg_intStatusResponseString = activePreferences.getString("OT_CMP_LI_STATUS_MAP", null)
        // A stored value that is not valid JSON makes JSONObject throw here. The constructor's
        // JSONException then reaches every caller that builds a store, including the geolocation
        // check in saveBannerData.
        if (!previousPCData.isNullOrEmpty()) {
            JSONObject(previousPCData)
        }
        if (!leg_intStatusResponseString.isNullOrEmpty()) {
            JSONObject(leg_intStatusResponseString)
        }
    }

    /**
     * Stores a consent API response and applies it. The raw body is kept, saveResponseData splits
     * out strings, flags and IAB keys, and saveConsentAndSdkMap runs in its consent-logging mode,
     * so only changed group consents are pushed and OTConsentUpdated may be broadcast. A
     * JSONException from either parse step propagates before the geolocation and Firebase steps
     * run.
     */
    @Throws(JSONException::class)
    fun saveConsentResponse(consentApiResponse: String) {
        preferences?.edit()?.putString("OT_CMP_CONSENT_API_RESPONSE_DATA", consentApiResponse)?.apply()
        saveResponseData(consentApiResponse)
        saveConsentAndSdkMap(consentApiResponse, true)

        // Save user geolocation at time of consent
        if (context != null) {
            // The geolocation read here was just refreshed by saveResponseData from appConfig's
            // countryCode and regionCode. It is saved again under code 3, which the log describes
            // as the consent-given location. Nothing is written when no location is stored.
            val geoHandler = ProfileDataHandler(1, context)
            val geoData = geoHandler.getGeolocation()
            if (geoData != null) {
                geoHandler.saveGeolocation(3, geoData.country, geoData.state)
                OTLogger.log(
                    4,
                    "GLDataHandler",
                    "Consent given location saved as country:${geoData.country} state:${geoData.state}"
                )
            }
        }

        // saveResponseData stores an empty string here when appConfig has no gcmInfo, so an empty
        // or missing value means Google consent mode is off, and the method only logs that.
        val gcmDataStr = preferences?.getString("OT_CMP_GCM_DATA", "")

        if (!gcmDataStr.isNullOrEmpty()) {
            // Pass the Google consent mode values to Firebase Analytics
            val dispatcher = Dispatcher(7)
            // The model returned here supplies the sdkStatus check and the four consent values
            // used below. context is force-unwrapped, and the constructor always sets it.
            val googleConsentModeDataModel = _SegmentedByteString.a_3(context!!)

            // Returning here skips the whole Firebase step without an error when the SDK status is
            // NOT_INITIALIZED.
            if (googleConsentModeDataModel.sdkStatus == OTSDKStatus.NOT_INITIALIZED) {
                OTLogger.logGcmError("Set Firebase Analytics Consent failed, OneTrust SDK not initialized")
                return
            }

            // getInstance is looked up and invoked by reflection with the application context.
            // Each reflective failure becomes a Failure result carrying its message and cause
            // rather than a thrown exception, so a missing or changed Firebase library does not
            // abort the consent save.
            val initResult = try {
                dispatcher.executorServiceOrNull = FirebaseAnalytics::class.java
                val getInstanceMethod: Method? =
                    FirebaseAnalytics::class.java.getDeclaredMethod("getInstance", Context::class.java)
                val firebaseInstance = getInstanceMethod?.invoke(null, context.applicationContext)
                dispatcher.readyAsyncCalls = firebaseInstance
                if (firebaseInstance == null) {
                    OTLogger.logGcmError("Firebase Analytics instance is null")
                    FirebaseAnalyticsManager.InitResult.Failure("Firebase Analytics instance is null")
                } else {
                    dispatcher.runningAsyncCalls = FirebaseAnalytics.ConsentType::class.java
                    dispatcher.runningSyncCalls = FirebaseAnalytics.ConsentStatus::class.java
                    OTLogger.log(3, "OneTrust", "Firebase Analytics initialized successfully")
                    // Success is reported as Loading. The check below treats any result that is
                    // not Failure as usable.
                    FirebaseAnalyticsManager.InitResult.Loading
                }
            } catch (e: ClassNotFoundException) {
                OTLogger.logGcmError("FirebaseAnalytics SDK is not linked: $e")
                FirebaseAnalyticsManager.InitResult.Failure("FirebaseAnalytics SDK is not linked", e)
            } catch (e: NoSuchMethodException) {
                OTLogger.logGcmError("Unable to find Firebase Analytics getInstance method: $e")
                FirebaseAnalyticsManager.InitResult.Failure("Unable to find Firebase Analytics getInstance method", e)
            } catch (e: IllegalAccessException) {
                OTLogger.logGcmError("Unable to access Firebase Analytics getInstance method: $e")
                FirebaseAnalyticsManager.InitResult.Failure("Unable to access Firebase Analytics getInstance method", e)
            } catch (e: InvocationTargetException) {
                OTLogger.logGcmError("Error invoking Firebase Analytics getInstance method: $e")
                FirebaseAnalyticsManager.InitResult.Failure("Error invoking Firebase Analytics getInstance method", e)
            }

            if (initResult is FirebaseAnalyticsManager.InitResult.Failure) {
                OTLogger.logGcmError("Failed to initialize Firebase Analytics: " + initResult.message)
            } else {
                // Each key is the name of one consent type, paired with the value from the model.
                // The map returned by dispatcher.a(consentMap) is what setConsent receives.
                val consentMap = mapOf(
                    "ANALYTICS_STORAGE" to googleConsentModeDataModel.consentType.analyticsStorage,
                    "AD_STORAGE" to googleConsentModeDataModel.consentType.adStorage,
                    "AD_USER_DATA" to googleConsentModeDataModel.consentType.adUserData,
                    "AD_PERSONALIZATION" to googleConsentModeDataModel.consentType.adPersonalization
                )
                // After a Loading result both the class and the instance are already set, so this
                // check passes on that path.
                if ((dispatcher.executorServiceOrNull as Class<*>?) != null && dispatcher.readyAsyncCalls != null) {
                    try {
                        val firebaseConsentMap = dispatcher.a(consentMap)
                        var setConsentMethod: Method? = null
                        val firebaseAnalyticsClass = dispatcher.executorServiceOrNull as Class<*>?
                        if (firebaseAnalyticsClass != null) {
                            // setConsent is resolved with a Map parameter type. Every reflective
                            // or field error below is logged and not rethrown, so
                            // saveConsentResponse still returns normally.
                            setConsentMethod = firebaseAnalyticsClass.getDeclaredMethod("setConsent", Map::class.java)
                        }
                        setConsentMethod?.invoke(dispatcher.readyAsyncCalls, firebaseConsentMap)
                        OTLogger.log(3, "OneTrust", "Set consent values: ${firebaseConsentMap.entries}")
                        OTLogger.log(4, "OneTrust", "Set consent values to Firebase successfully")
                    } catch (e: NoSuchMethodException) {
                        OTLogger.logGcmError("Firebase Analytics SDK does not support setConsent API: $e")
                    } catch (e: IllegalAccessException) {
                        OTLogger.logGcmError("Unable to invoke Firebase Analytics setConsent method: $e")
                    } catch (e: InvocationTargetException) {
                        OTLogger.logGcmError("Error invoking Firebase Analytics setConsent method: $e")
                    } catch (e: NoSuchFieldException) {
                        OTLogger.logGcmError("Firebase Analytics SDK consent fields not found: $e")
                    }
                } else {
                    OTLogger.logGcmError("Firebase Analytics not initialized")
                }
            }
            return
        }
        OTLogger.log(4, "OTCMP", "GCM disabled in admin settings, not setting consent to Firebase.")
    }

    /**
     * Saves a preference-center response, rebuilds the lookup maps derived from its purpose tree,
     * and copies the consent, LI and SDK maps carried in storageKeys. The body must be JSON with
     * pcUIData.purposeTree, because both are read with getJSONObject. A missing level, or an empty
     * body, throws JSONException after the raw body, sync time and prompts have already been
     * stored.
     */
    @Throws(JSONException::class)
    fun savePCData(responseBody: String, sdk: OTPublishersHeadlessSDK?) {
        if (preferences != null) {
            // The raw body and sync time are stored first, before any parsing, so they are kept
            // even if a later step throws.
            preferences.edit().putString("OT_CMP_PC_DATA", responseBody).apply()
            preferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply()
        }

        // savePrompts catches its own JSONException, so a malformed body leaves the stored prompts
        // unchanged, and the error surfaces at the next parse instead.
        savePrompts(responseBody)

        // The template type is taken only from a non-empty body with an appConfig object. A
        // missing templateType stores an empty string.
        if (responseBody.isNotEmpty()) {
            val json = JSONObject(responseBody)

            val appConfig = json.optJSONObject("appConfig")

            if (appConfig != null) {
                val templateType = appConfig.optString("templateType")
                // The template type goes to a separate file, the OTT default-user preferences
                // resolved for the active profile, not to the preferences field.
                val profilePreferences = resolveProfilePreferences(
                    context!!,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                )
                ZipUtil.a(profilePreferences, "OT_TEMPLATE_TYPE", templateType)
            }
        }

        val purposeJsonArray =
            JSONObject(responseBody)
                .getJSONObject("pcUIData")
                .getJSONObject("purposeTree")
                .optJSONArray("purposes")
        // All four maps are built in memory across the whole tree and written by one editor apply
        // below. A JSONException thrown midway therefore leaves every previously stored map
        // untouched.
        val vendorCountMap = JSONObject()
        val sdkMapWithGroupMap = JSONObject()
        val consentArray = JSONObject()
        val sdkArray = JSONObject()

        val editor = preferences?.edit()
        if (purposeJsonArray != null) {
            val length = purposeJsonArray.length()
            // Each top-level purpose feeds the vendor-count, SDK-name and group-to-SDK maps. For
            // example, a parent C0002 with children C0005 and C0006 also adds those children to
            // the same maps and records C0002 mapped to [C0005, C0006] in sdkArray.
            for (index in 0 until length) {
                val parentGroupData = purposeJsonArray.getJSONObject(index)
                mapVendorsLinkedInfo(vendorCountMap, parentGroupData)
                mapSdkIdToName(parentGroupData, consentArray)
                val childGroup = parentGroupData.optJSONArray("children")
                mapGroupToSdkIds(parentGroupData, sdkMapWithGroupMap)

                // A parent for which the helper check on its children returns true gets no
                // sdkArray entry, and its children are not walked.
                if (!com.iab.omid.library.amazon.devicevolume.a.a(childGroup)) {
                    val subGroupToggles = JSONArray()
                    val childGroupSize = childGroup!!.length()
                    for (childIndex in 0 until childGroupSize) {
                        val subGroupData = childGroup.getJSONObject(childIndex)
                        mapVendorsLinkedInfo(vendorCountMap, subGroupData)
                        mapGroupToSdkIds(subGroupData, sdkMapWithGroupMap)
                        mapSdkIdToName(subGroupData, consentArray)
                        subGroupToggles.put(subGroupData.optString("groupId"))
                    }
                    sdkArray.put(parentGroupData.optString("groupId"), subGroupToggles)
                }
            }
            editor?.putString("OT_CMP_PC_GROUPS", purposeJsonArray.toString())
        }

        // When the helper check on the purpose array returns true, OT_CMP_PC_GROUPS is set to an
        // empty array string. This replaces any value put on the same editor just above.
        if (com.iab.omid.library.amazon.devicevolume.a.a(purposeJsonArray) && editor != null) {
            editor.putString("OT_CMP_PC_GROUPS", JSONArray().toString())
        }

        // Stores four maps: group id to vendor-count digits, SDK id to name, group id to
        // first-party SDK ids, and parent group id to child group ids.
        editor?.putString("OT_VENDOR_COUNT_FOR_CATEGORIES", vendorCountMap.toString())
        editor?.putString("OT_CMP_SDKS_ID_NAME_MAP", consentArray.toString())
        editor?.putString("OT_CMP_INTERNAL_SDK_GROUP_MAP", sdkMapWithGroupMap.toString())
        editor?.putString("OT_CMP_PARENT_SUBGROUP_MAP_WITH_TOGGLES", sdkArray.toString())
        OTLogger.log(3, "OTCMP", "save vendor count map: $vendorCountMap")
        OTLogger.log(3, "OTCMP", "save sdks : $consentArray")
        OTLogger.log(3, "OTCMP", "save sdk map with groups : $sdkMapWithGroupMap")
        OTLogger.log(3, "OTCMP", "save parent - child map with toggles : $sdkArray")
        // apply updates the in-memory preferences at once and writes to disk later, so the SDK
        // reinitialisation at the end sees these values.
        editor?.apply()

        // saveResponseData parses the body again and stores the consent string, receipt, appConfig
        // flags, IAB keys and always-active ids.
        saveResponseData(responseBody)

        // Extract consent states, LI statuses and SDK consents from the PC data's storageKeys
        try {
            val responseJson = JSONObject(responseBody)
            val storageKeys = responseJson.optJSONObject("storageKeys")
            if (!com.iab.omid.library.amazon.devicevolume.a.a(storageKeys)) {
                // These puts replace the stored consent, LI and SDK maps wholesale with the server
                // copies. A key absent from storageKeys leaves its stored value as it was.
                val defaultEditor = preferences!!.edit()

                // Consent states
                val consentData = storageKeys?.optJSONObject("OT_GroupConsents")
                if (consentData != null) {
                    defaultEditor.putString("OT_CMP_CONSENT_STATUS_MAP", consentData.toString())
                    OTLogger.log(3, "OTCMP", "PC save consent map: $consentData")
                }

                // LI statuses
                val liData = storageKeys?.optJSONObject("OT_GroupLIConsents")
                if (liData != null) {
                    defaultEditor.putString("OT_CMP_LI_STATUS_MAP", liData.toString())
                    OTLogger.log(3, "OTCMP", "PC save LI map: $liData")
                }

                // SDK consents
                val sdkData = storageKeys?.optJSONObject("OT_SdkConsents")
                if (sdkData != null) {
                    defaultEditor.putString("OT_CMP_SDK_IDS", sdkData.toString())
                    OTLogger.log(3, "OTCMP", "PC save SDK map: $sdkData")
                }

                defaultEditor.apply()
            }
        } catch (e: Exception) {
            `JsonToken$EnumUnboxingLocalUtility`.m(
                "Error saving consent, LI and SDK maps from PC data: ",
                e.message,
                "OTCMP"
            )
        }

        // A null sdk skips reinitialisation, as in the restoreOfflineData replay.
        sdk?.reInitiateLocalVariable()
    }

    /**
     * Saves a vendor-list response and splits it into IAB, Google and general vendor lists, plus
     * flags in the profile-resolved OTT file. Null or empty vendorData still runs every branch
     * against an empty object, which clears the Google vendor list and marks general vendors as
     * not configured. A null value also removes OT_CMP_VENDOR_DATA, because SharedPreferences
     * treats putString with null as remove.
     */
    @Throws(JSONException::class)
    fun saveVendorData(vendorData: String?, sdk: OTPublishersHeadlessSDK?) {
        if (preferences != null) {
            preferences.edit().putString("OT_CMP_VENDOR_DATA", vendorData).apply()
            preferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply()
        }
        var vendorDataJsonObject = JSONObject()

        // saveResponseData runs only for non-empty data, so an empty vendor response leaves the
        // consent string, receipt and IAB keys untouched.
        if (!vendorData.isNullOrEmpty()) {
            saveResponseData(vendorData)
            vendorDataJsonObject = JSONObject(vendorData)
        }

        // iab2V2Vendors must be a JSON object when present, because getJSONObject throws
        // otherwise.
        if (vendorDataJsonObject.has("iab2V2Vendors")) {
            val iabVendors = vendorDataJsonObject.getJSONObject("iab2V2Vendors")
            if (iabVendors.has("vendors")) {
                val vendorsArray = iabVendors.getJSONObject("vendors")
                OTLogger.log(3, "OTCMP", "parse IAB VendorData: $vendorsArray")
                MathKt.a(vendorsArray, preferences!!.edit(), "OT_CMP_ACTIVE_VL")
            }

            // Only the four purpose-like sections present in the IAB data are copied. For example,
            // IAB data with purposes and features but no special sections yields an object with
            // just those two keys. The object is written even when it is empty.
            val purposeListForVendorDetailsJsonObject = JSONObject()
            iabVendors.optJSONObject("purposes")?.let { purposeListForVendorDetailsJsonObject.put("purposes", it) }
            iabVendors.optJSONObject("specialPurposes")?.let { purposeListForVendorDetailsJsonObject.put("specialPurposes", it) }
            iabVendors.optJSONObject("specialFeatures")?.let { purposeListForVendorDetailsJsonObject.put("specialFeatures", it) }
            iabVendors.optJSONObject("features")?.let { purposeListForVendorDetailsJsonObject.put("features", it) }

            preferences!!.edit().putString("OT_CMP_PURPOSE_LIST_FOR_VENDOR_DETAILS", purposeListForVendorDetailsJsonObject.toString()).apply()

            // Save IAB data declaration categories
            if (iabVendors.has("iabDataCategories")) {
                preferences.edit()
                    .putString(
                        "OT_CMP_DATA_DECLARATION_CATEGORIES",
                        iabVendors.getJSONObject("iabDataCategories").toString())
                    .apply()
            }
        }

        if (vendorDataJsonObject.has("googleVendors")) {
            val vendors = vendorDataJsonObject.getJSONObject("googleVendors").optJSONObject("vendors")
            // A vendors object for which the helper check returns true, or a response with no
            // googleVendors section, goes to clearGoogleVendors. That removes both the list and
            // the enabled flag.
            if (!com.iab.omid.library.amazon.devicevolume.a.a(vendors)) {
                OTLogger.log(3, "OTCMP", "parse google VendorData: $vendors")
                preferences!!.edit()
                    .putString("OT_CMP_ACTIVE_GOOGLE_VL", vendors.toString())
                    .apply()

                val profilePreferences = resolveProfilePreferences(
                    context!!,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                )

                // The enabled flag lives in the profile-resolved OTT file, not in the preferences
                // field. clearGoogleVendors removes it from the same file.
                profilePreferences.edit().putBoolean("OT_GOOGLE_VENDORS_ENABLED_STATE", true).apply()
            } else {
                clearGoogleVendors()
            }
        } else {
            clearGoogleVendors()
        }

        // Parse general vendors
        if (vendorDataJsonObject.has("generalVendors")) {

            val generalVendors = vendorDataJsonObject.getJSONObject("generalVendors")
            if (!com.iab.omid.library.amazon.devicevolume.a.a(generalVendors)) {
                OTLogger.log(3, "OTCMP", "parse general VendorData: $generalVendors")

                // Save general vendor list
                preferences!!.edit()
                    .putString("OT_CMP_ACTIVE_GENERAL_VL", generalVendors.toString())
                    .apply()

                val profilePreferences = resolveProfilePreferences(
                    context!!,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                )
                // initProfileMigrator is called before each write to the profile-resolved OTT file
                // in the general-vendor branches, including both not-configured paths.
                initProfileMigrator(context)

                profilePreferences.edit().putBoolean("OT_GENERAL_VENDORS_CONFIGURED", true).apply()

                // Parse UI configuration for general vendors
                if (vendorDataJsonObject.has("vendorListUIData")) {
                    val vendorListUIData = vendorDataJsonObject.getJSONObject("vendorListUIData")
                    if (vendorListUIData.has("general")) {
                        val generalVendorsData = vendorListUIData.getJSONObject("general")

                        // The toggle flag is written only when showTogglesForGeneralVendors is
                        // present. It then takes that value, or false when the value cannot be
                        // read as a boolean.
                        if (generalVendorsData.has("showTogglesForGeneralVendors")) {
                            val togglePreferences = resolveProfilePreferences(
                                context,
                                context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                            )
                            initProfileMigrator(context)
                            val showStatus = generalVendorsData.optBoolean("showTogglesForGeneralVendors", false)
                            togglePreferences.edit()
                                .putBoolean("OT_GENERAL_VENDORS_TOGGLE_CONFIGURED", showStatus)
                                .apply()
                        }
                    }
                }
            } else {
                // Mark general vendors as not configured when the vendors object is empty
                val profilePreferences = resolveProfilePreferences(
                    context!!,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                )
                initProfileMigrator(context)
                profilePreferences.edit().putBoolean("OT_GENERAL_VENDORS_CONFIGURED", false).apply()
            }
        } else {
            // Mark general vendors as not configured when generalVendors is not present
            val profilePreferences = resolveProfilePreferences(
                context!!,
                context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
            )
            initProfileMigrator(context)
            profilePreferences.edit().putBoolean("OT_GENERAL_VENDORS_CONFIGURED", false).apply()
        }

        // reInitVendorArray runs after all vendor writes. A null sdk, as in the restoreOfflineData
        // replay, skips it.
        sdk?.reInitVendorArray()
    }

    /**
     * Stores or removes the prompts section of a response and may log a Google Ads consent
     * interaction. Nothing happens when preferences is null. Invalid JSON is logged and the editor
     * is never applied, so stored prompts stay as they were. A body with no prompts object removes
     * them.
     */
    fun savePrompts(otDataValue: String) {
        preferences?.let { pref ->
            val editor = pref.edit()
            try {
                val responseObject = JSONObject(otDataValue)
                val promptsObject = responseObject.optJSONObject("prompts")

                if (promptsObject != null) {
                    OTLogger.log(3, "OTCMP", "Storing prompts data in savePrompts")
                    editor.putString("OT_CMP_PROMPTS_DATA", promptsObject.toString())

                    val googleAdConsentObject = promptsObject.optJSONObject("googleAd")
                    if (googleAdConsentObject != null) {
                        // sendGoogleAdConsent runs before editor.apply. Any exception it throws
                        // other than JSONException, such as one from the advertising id lookup,
                        // escapes savePrompts, and the prompts change is then never applied.
                        sendGoogleAdConsent(googleAdConsentObject)
                    }
                } else {
                    OTLogger.log(3, "OTCMP", "No 'prompts' object found in data, removing stored prompts data.")
                    editor.remove("OT_CMP_PROMPTS_DATA")
                }
                editor.apply()

            } catch (e: JSONException) {
                OTLogger.logError(
                    "OTCMP",
                    "Error parsing otDataValue in savePrompts: ${e.message}. Stored prompts data will not be changed."
                )
            }
        }
    }

    /**
     * Splits a response between the CMP store and the app's default shared preferences: consent
     * string and receipt, appConfig flags, geolocation, GCM data, multi-profile settings, template
     * type, IAB storage keys and always-active ids. Many steps apply their own editor at once. The
     * consent string, receipt and selected IAB strings instead go through defaultEditor, which is
     * applied only at the end, so a JSONException thrown in between drops those pending values.
     */
    @Throws(JSONException::class)
    fun saveResponseData(response: String) {
        // Without a context nothing is parsed or written.
        if (context == null) return

        val responseJson = JSONObject(response)
        val default = preferences
        val defaultEditor = default?.edit()

        // optString returns an empty string when the key is absent. A response without
        // otConsentString or receipt therefore overwrites the stored values with empty strings.
        val consentStr = responseJson.optString("otConsentString")
        defaultEditor?.putString("OT_CMP_OT_CONSENT_STR", consentStr)
        OTLogger.log(3, "OTCMP", "consent string from response - $consentStr")

        val receipt = responseJson.optString("receipt")
        defaultEditor?.putString("OT_CMP_CONSENT_RECEIPT", receipt)


        val appConfigJsonObject = responseJson.optJSONObject("appConfig")

        if (appConfigJsonObject != null) {
            // optBoolean makes a missing showBanner store false.
            val showBanner = appConfigJsonObject.optBoolean("showBanner")
            default?.edit()?.putBoolean("OT_CMP_SHOW_BANNER", showBanner)?.apply()
            val countryCode = appConfigJsonObject.optString("countryCode")
            val regionCode = appConfigJsonObject.optString("regionCode")

            try {
                // Geolocation is saved only for a non-empty countryCode, and regionCode may be
                // empty. Errors here are logged and do not stop the rest of the method.
                if (countryCode.isNotEmpty()) {
                    val geoHandler = ProfileDataHandler(1, context)
                    val otGeolocationModel = geoHandler.saveGeolocation(2, countryCode, regionCode)
                    if (otGeolocationModel != null) {
                        OTLogger.log(4, "OneTrust", "Geolocation - country: ${otGeolocationModel.country} , region: ${otGeolocationModel.state}")
                    }
                }
            } catch (ex: Exception) {
                `JsonToken$EnumUnboxingLocalUtility`.m("Error while saving geolocation ", ex.message, "NetworkRequestHandler")
            }

            // GCM Info - Google Ads Info
            if (appConfigJsonObject.has("gcmInfo")) {
                val otCmpGcmInfo = appConfigJsonObject.getJSONObject("gcmInfo")
                default?.edit()?.putString("OT_CMP_GCM_DATA", otCmpGcmInfo.toString())?.apply()
            } else {
                default?.edit()?.putString("OT_CMP_GCM_DATA", "")?.apply()
            }

            // Multi-profile consent settings from app config
            val profileState = if (ResultKt.a_2)
                Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else
                Exchange(context, 0, "OTT_DEFAULT_USER")

            if (appConfigJsonObject.has("multiProfileConsent")) {
                val multiProfileConsent = appConfigJsonObject.getJSONObject("multiProfileConsent")
                val downloadAfterSwitch = multiProfileConsent.optBoolean("downloadDataAfterSwitch", false)
                // downloadDataAfterSwitch defaults to false and maxProfilesLimit to 6. For
                // example, an empty multiProfileConsent object stores enabled true, download false
                // and limit 6.
                val maximumProfileLimit = multiProfileConsent.optInt("maxProfilesLimit", 6)
                OTLogger.log(
                    3, "MultiprofileConsent",
                    "Multiprofile consent isEnabled = true" +
                            ", downloadAfterSwitch = $downloadAfterSwitch" +
                            " , maximumProfileLimit = $maximumProfileLimit"
                )
                // Save multi-profile consent params to profile preferences
                val profileEditor = profileState.b().edit()
                profileEditor.putBoolean("OT_MULTI_PROFILE_CONSENT_ENABLED", true)
                profileEditor.putBoolean("OT_MULTI_PROFILE_DOWNLOAD_DATA_AFTER_SWITCH", downloadAfterSwitch)
                profileEditor.putInt("OT_MULTI_PROFILE_MAXIMUM_PROFILES_LIMIT", maximumProfileLimit)
                profileEditor.apply()
            } else {
                // Multi-profile consent not configured: disable it and drop its settings
                val profileEditor = profileState.b().edit()
                profileEditor.putBoolean("OT_MULTI_PROFILE_CONSENT_ENABLED", false)
                profileEditor.remove("OT_MULTI_PROFILE_DOWNLOAD_DATA_AFTER_SWITCH")
                profileEditor.remove("OT_MULTI_PROFILE_MAXIMUM_PROFILES_LIMIT")
                profileEditor.apply()
            }

            val templateType = appConfigJsonObject.optString("templateType", "")
            // This step only ever sets the flag to true. A later non-IAB2V2 template changes
            // OT_CMP_TEMPLATE_TYPE but leaves IS_IAB2_V2_TEMPLATE_FLAG as it was.
            if (templateType == "IAB2V2") {
                default?.edit()?.putBoolean("IS_IAB2_V2_TEMPLATE_FLAG", true)?.apply()
            }
            default?.edit()?.putString("OT_CMP_TEMPLATE_TYPE", templateType)?.apply()

            // Extract LI button behavior from consent response appConfig
            val liButtonBehavior = appConfigJsonObject.optString("rejectAllButtonBehavior", "")
            OTLogger.log(3, "OTCMP", "LI Button behavior - $liButtonBehavior")
            default?.edit()?.putString("OT_CMP_REJECT_BUTTON_LI_BEHAVIOUR", liButtonBehavior)?.apply()
        }

        val storageKeys = responseJson.optJSONObject("storageKeys")

        if (storageKeys != null) {
            // options, tcfPreferences and gppPreferences are all the app's default shared
            // preferences, which is where the IAB keys are written.
            val options = PreferenceManager.getDefaultSharedPreferences(context)

            MultipartBody.Builder(7, context).a_3()
            Lock.a(true)
            Lock.a(context)

            val tcfPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Both additional-consent keys are removed before the loop, so they remain only if
            // this response carries them again.
            if (tcfPreferences.contains("IABTCF_AddtlConsent")) {
                tcfPreferences.edit().remove("IABTCF_AddtlConsent").apply()
            }

            val gppPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (gppPreferences.contains("IABGPP_TCFEU2_AddtlConsent")) {
                gppPreferences.edit().remove("IABGPP_TCFEU2_AddtlConsent").apply()
            }

            val iterator = storageKeys.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()

                // Only keys starting with an upper-case IAB prefix are copied. Ints are stored as
                // ints, strings go through ZipUtil.a, and booleans become ints, so true is stored
                // as 1 and false as 0. Other value types, such as nested objects, are skipped.
                if (key.startsWith("IAB")) {
                    val value = storageKeys.get(key)
                    if (value is Int) {
                        options.edit().putInt(key, value).apply()
                        OTLogger.log(3, "OTCMP", "$key : $value")
                    } else if (value is String) {
                        ZipUtil.a(options, key, value)

                        // The TC string, the GPP strings and the additional-consent string,
                        // matched ignoring case, are also kept in the CMP store. The GPP
                        // additional-consent value is stored there under IABTCF_AddtlConsent.
                        if (defaultEditor != null) {
                            if (key.equals("IABTCF_TCString", true) ||
                                key.equals("IABGPP_2_String", true) ||
                                key.equals("IABGPP_HDR_GppString", true) ||
                                key.equals("IABTCF_AddtlConsent", true)
                            ) {
                                defaultEditor.putString(key, value)
                                if (key.equals("IABGPP_HDR_GppString", true)) {
                                    OTLogger.log(3, "OTCMP", "Gpp string: $value ")
                                }
                            }

                            if (key.equals("IABGPP_TCFEU2_AddtlConsent", true)) {
                                defaultEditor.putString("IABTCF_AddtlConsent", value)
                            }
                        }
                        OTLogger.log(3, "OTCMP", "$key : $value")
                    } else if (value is Boolean) {
                        val ibvalue = if (value) 1 else 0
                        options.edit().putInt(key, ibvalue).apply()
                        OTLogger.log(3, "OTCMP", "$key : $value")
                    }
                }

                // OT_AlwaysActiveIds must be a JSON object. getJSONObject sits outside the try,
                // and a JSONException there ends the method before defaultEditor is applied. Each
                // group or SDK id maps to 2: for example, groups [C0001, C0003] give {C0001: 2,
                // C0003: 2}, and a missing array stores an empty object.
                if (key == "OT_AlwaysActiveIds") {
                    val idsJsonObject = storageKeys.getJSONObject(key)

                    try {
                        val groups = idsJsonObject.optJSONArray("groups")
                        val sdks = idsJsonObject.optJSONArray("sdks")
                        val alwaysActiveGroupsJsonObject = JSONObject()
                        val alwaysActiveSdkJsonObject = JSONObject()

                        if (groups != null) {
                            var i = 0
                            while (i < groups.length()) {
                                alwaysActiveGroupsJsonObject.put(groups[i].toString(), 2)
                                i++
                            }
                        }

                        if (sdks != null) {
                            var i = 0
                            while (i < sdks.length()) {
                                alwaysActiveSdkJsonObject.put(sdks[i].toString(), 2)
                                i++
                            }
                        }

                        if (default != null) {
                            val editor = default.edit()
                            editor.putString(
                                "OT_CMP_ALWAYS_ACTIVE_GROUPS",
                                alwaysActiveGroupsJsonObject.toString()
                            )
                            editor.putString(
                                "OT_CMP_ALWAYS_ACTIVE_SDKS",
                                alwaysActiveSdkJsonObject.toString()
                            )
                            editor.apply()
                        }

                        OTLogger.log(
                            3,
                            "OTCMP",
                            "save always active groups : $alwaysActiveGroupsJsonObject"
                        )
                        OTLogger.log(
                            3,
                            "OTCMP",
                            "save always active SDKs : $alwaysActiveSdkJsonObject"
                        )
                    } catch (e: JSONException) {
                        `JsonToken$EnumUnboxingLocalUtility`.m("JSON parsing error in always active IDs: ", e.message, "OTCMP")
                    } catch (e: Exception) {
                        `JsonToken$EnumUnboxingLocalUtility`.m("Unexpected error in always active IDs: ", e.message, "OTCMP")
                    }

                }
            }
        }

        // Applies the consent string, receipt and IAB strings put on defaultEditor above.
        defaultEditor?.apply()
    }

    /**
     * Returns the stored banner JSON, or an empty object when none is stored. A stored value that
     * is not valid JSON throws, and a null preferences field throws NullPointerException.
     */
    @Throws(JSONException::class)
    fun getBannerData(): JSONObject {
        val bannerTempData = preferences!!.getString("OT_CMP_BANNER_DATA", "")
        return if (!bannerTempData.isNullOrEmpty()) {
            JSONObject(bannerTempData)
        } else {
            JSONObject()
        }
    }

    /**
     * Saves a banner response, then decides whether PC and vendor data must be fetched again by
     * comparing the geolocation stored before the save with the one stored after it. The previous
     * location is read before saveResponseData, which overwrites it from appConfig. If that read
     * came later, every save would look unchanged.
     */
    @Throws(JSONException::class)
    fun saveBannerData(otDataValue: String, sdk: OTPublishersHeadlessSDK) {
        if (preferences != null) {
            preferences.edit().putString("OT_CMP_BANNER_DATA", otDataValue).apply()
            preferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply()
        }

        val handler = if (context != null) ProfileDataHandler(1, context) else null
        val gData = handler?.getGeolocation()
        saveResponseData(otDataValue)
        // Banner saves call saveConsentAndSdkMap outside the logging flow, so all group consents
        // go to the updater and no broadcast is sent.
        saveConsentAndSdkMap(otDataValue, false)
        savePrompts(otDataValue)

        if (otDataValue.isNotEmpty()) {
            val otDataValueJsonObject = JSONObject(otDataValue)
            if (otDataValueJsonObject.has("bannerUIData")) {
                val bannerDataObject = otDataValueJsonObject.optJSONObject("bannerUIData")
                bannerDataObject?.let { Okio.a(context, it) }
            }
        }

        // A stored status below 1 is set to 0, so any negative value becomes 0 while 1 and above
        // are kept.
        if (OTCommonUtils.getStoredStatus(context) < 1) {
            OTCommonUtils.setStoredStatus(0, context)
        }

        // Compare the previously saved geolocation with the newly downloaded one
        val geoChanged: Boolean
        // No handler or no current location counts as a change. With both locations, country and
        // state are compared ignoring case, with null read as empty: US/CA against us/ca is
        // unchanged, while US/CA against US/NY is a change. With no previous location, the
        // offline-source flag decides.
        if (handler != null) {
            val currentGeo = handler.getGeolocation()
            if (currentGeo == null) {
                OTLogger.log(4, "GLDataHandler", "No current downloaded location found, geo change detected.")
                geoChanged = true
            } else if (gData != null) {
                val country = currentGeo.country ?: ""
                val state = currentGeo.state ?: ""
                val previousCountry = gData.country ?: ""
                val previousState = gData.state ?: ""
                val sameCountry = previousCountry.equals(country, true)
                val sameState = previousState.equals(state, true)
                geoChanged = !(sameCountry && sameState)
                if (geoChanged) {
                    OTLogger.log(
                        4,
                        "GLDataHandler",
                        "Geolocation change detected. Previous: $previousCountry/$previousState, New: $country/$state"
                    )
                } else {
                    OTLogger.log(4, "GLDataHandler", "No geolocation change detected. PC/Vendor data preserved.")
                }
            } else {
                // A new store is built for the handler's context to read the offline flag. Its
                // constructor can throw JSONException when the stored maps are malformed.
                val storedPreferences = CmpConsentStore(handler.context).preferences!!
                if (storedPreferences.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false)) {
                    OTLogger.log(
                        4,
                        "GLDataHandler",
                        "No previously saved location found, but data is from offline source. Preserving PC/Vendor data."
                    )
                    geoChanged = false
                } else {
                    OTLogger.log(4, "GLDataHandler", "No previously saved location found, geo change detected.")
                    geoChanged = true
                }
            }
        } else {
            geoChanged = true
        }

        // A change always flags a fetch. Offline-sourced data is kept as a fallback; otherwise the
        // PC data and the three active vendor lists are removed.
        if (geoChanged) {
            OTLogger.log(3, "otSDKCMPFlowLog", "OT_CMP_PC_DATA_FETCH_REQUIRED set to true.")
            preferences?.edit()?.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true)?.apply()
            if (preferences?.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) == true) {
                OTLogger.log(3, "otSDKCMPFlowLog", "Offline PC/Vendor data retained as fallback until network fetch succeeds.")
            } else {
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.remove("OT_CMP_PC_DATA")
                    editor.apply()
                }
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.remove("OT_CMP_ACTIVE_VL")
                    editor.apply()
                }
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.remove("OT_CMP_ACTIVE_GOOGLE_VL")
                    editor.apply()
                }
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.remove("OT_CMP_ACTIVE_GENERAL_VL")
                    editor.apply()
                }
            }
            OTLogger.log(
                3,
                "otSDKCMPFlowLog",
                "PC and Vendor data cleared due to geolocation change. OT_CMP_PC_DATA_FETCH_REQUIRED set to true."
            )
        } else {
            // Without a change, the fetch is skipped only when PC data and vendor data are both
            // stored and came from the offline source; every other case still flags a fetch.
            // pCData throws when the stored PC data is malformed.
            val hasPcData = !com.iab.omid.library.amazon.devicevolume.a.a(pCData) && pCData.length() > 0
            val storedVendorData = preferences?.getString("OT_CMP_VENDOR_DATA", "")
            val isVendorDataEmpty = (storedVendorData ?: "").isEmpty()
            val isFromOfflineSource = preferences?.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) ?: false
            if (hasPcData && !isVendorDataEmpty && isFromOfflineSource) {
                preferences?.edit()?.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)?.apply()
                OTLogger.log(
                    3,
                    "otSDKCMPFlowLog",
                    "No geolocation change detected. PC and Vendor data from offline source exist, no fetch required."
                )
            } else {
                preferences?.edit()?.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true)?.apply()
                OTLogger.log(
                    3,
                    "otSDKCMPFlowLog",
                    "No geolocation change detected, but PC/Vendor data missing or not from offline source. PC fetch flagged for refresh when online."
                )
            }
        }

        val consentStatus = ResultKt.c(context)
        if (consentStatus in 5..7 && !ResultKt.h(context)) {
            ResultKt.a(7, context)
        }

        // sdk is non-null here, unlike in the other save methods, so reinitialisation always runs
        // once the method gets this far.
        sdk.reInitiateLocalVariable()
    }

    /**
     * Stores only the consent string, the receipt and OT_UCPConsents from a UCP consent response,
     * in one editor apply. Unlike saveConsentAndSdkMap, it stores the UCP object as received,
     * without filling in userConsentStatus or merging userConsentOptions. Missing strings are
     * stored as empty strings, and a null preferences field throws.
     */
    @Throws(JSONException::class)
    fun saveUcpConsentStatus(response: String) {
        val responseJsonObject = JSONObject(response)
        val default = preferences!!
        val defaultEdit = default.edit()

        val consentStr = responseJsonObject.optString("otConsentString")
        defaultEdit.putString("OT_CMP_OT_CONSENT_STR", consentStr)
        OTLogger.log(3, "OTCMP", "consent string from response - $consentStr")

        val receipt = responseJsonObject.optString("receipt")
        defaultEdit.putString("OT_CMP_CONSENT_RECEIPT", receipt)

        val storageKeys = responseJsonObject.optJSONObject("storageKeys")
        if (storageKeys != null) {
            val ucpConsents = storageKeys.optJSONObject("OT_UCPConsents")
            if (ucpConsents != null) {
                defaultEdit.putString("OT_CMP_UCP_CONSENT_STATUS", ucpConsents.toString())
                OTLogger.log(3, "OTCMP", "UCP: consent saved from API response as $ucpConsents")
            }
        }
        defaultEdit.apply()
    }

    /**
     * Replays the PC and vendor data stored in the CMP default file through savePCData and
     * saveVendorData, so they are saved into the profile-resolved stores and their derived maps
     * rebuilt, then clears the offline-source flag. Each replay has its own JSONException handler,
     * so a bad PC copy does not stop the vendor replay.
     */
    fun restoreOfflineData() {
        val isOfflineMode = preferences?.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) ?: false

        // The source is always the CMP default file, not the preferences field, even when a
        // profile store is active.
        val sharedPrefs = context!!.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            0
        )
        val offlinePCData = sharedPrefs.getString("OT_CMP_PC_DATA", "")
        val offlineVendorData = sharedPrefs.getString("OT_CMP_VENDOR_DATA", "")

        if (!offlinePCData.isNullOrEmpty()) {
            try {
                val pcDataJson = JSONObject(offlinePCData)
                // storageKeys is stripped so that savePCData's storageKeys step finds nothing, and
                // the current consent, LI and SDK maps are not replaced by the offline copy.
                if (pcDataJson.has("storageKeys")) {
                    pcDataJson.remove("storageKeys")
                }
                val cleanedPCData = pcDataJson.toString()
                savePCData(cleanedPCData, null)
                OTLogger.log(3, "otSDKCMPFlowLog", "Saved offline PC data to profile preferences after online banner fetch")
            } catch (e: JSONException) {
                `JsonToken$EnumUnboxingLocalUtility`.m("Error parsing offline PC data: ", e.message, "otSDKCMPFlowLog")
            }
        }

        if (!offlineVendorData.isNullOrEmpty()) {
            try {
                val vendorDataJson = JSONObject(offlineVendorData)
                val cleanedVendorData = vendorDataJson.toString()
                saveVendorData(cleanedVendorData, null)
                OTLogger.log(3, "otSDKCMPFlowLog", "Saved offline Vendor data to profile preferences after online banner fetch")
            } catch (e: JSONException) {
                `JsonToken$EnumUnboxingLocalUtility`.m("Error parsing offline Vendor data: ", e.message, "otSDKCMPFlowLog")
            }
        }

        // The flag is cleared even when neither replay ran or a replay failed.
        preferences?.edit()?.putBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false)?.apply()
    }

    /**
     * Returns the stored PC data, or an empty object when none is stored. Malformed data throws
     * JSONException, and a null preferences field throws NullPointerException.
     */
    @get:Throws(JSONException::class)
    val pCData: JSONObject
        get() {
            val pcData = preferences!!.getString("OT_CMP_PC_DATA", "")
            return if (!pcData.isNullOrEmpty()) {
                JSONObject(pcData)
            } else {
                JSONObject()
            }
        }

    /**
     * Logs a Google Ads consent interaction when googleAd.general.enableConsent is true and an
     * advertising id is available. The interaction follows the limit-ad-tracking setting: limited
     * gives Google Ads - Confirm, otherwise Google Ads - OptOut. Nothing is logged unless the
     * MultipartBody.Builder check on that setting returns true.
     */
    fun sendGoogleAdConsent(googleAdConsentObject: JSONObject) {
        val generalObject = googleAdConsentObject.optJSONObject("general")

        if (generalObject == null || !generalObject.optBoolean("enableConsent", false)) return

        if (context != null && OTCommonUtils.isAdvertisingIdAvailable(context)) {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks while it reaches Google Play
            // services and rejects calls made on the main thread. Its exceptions are not caught
            // here.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val adTrackingLimited = adInfo.isLimitAdTrackingEnabled
            if (MultipartBody.Builder(4, context).c(adTrackingLimited)) {
                val interactionType = if (adTrackingLimited) "Google Ads - Confirm" else "Google Ads - OptOut"
                val status = if (adTrackingLimited) "Confirmed" else "Opted Out"
                val environment = ResultKt.b

                OTLogger.log(
                    3,
                    "OTCMP",
                    "Google Ad consent status updated: $status, Interaction Type: $interactionType, Environment: $environment"
                )

                ConsentLogger(context).logConsent(interactionType, ResultKt.b, false, false)
            }
        }
    }

    /**
     * Removes the Google vendor list from the preferences field and the enabled flag from the
     * profile-resolved OTT file. Both preferences and context are force-unwrapped.
     */
    fun clearGoogleVendors() {
        preferences!!.edit().remove("OT_CMP_ACTIVE_GOOGLE_VL").apply()
        val profilePreferences = resolveProfilePreferences(
            context!!,
            context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        )

        profilePreferences.edit().remove("OT_GOOGLE_VENDORS_ENABLED_STATE").apply()
    }

    /**
     * Applies the storageKeys of a response: group consents, LI statuses, SDK consents, the UCP
     * purpose hierarchy and the UCP consent status. In the consent-logging flow, group consents
     * are compared with the stored map so only changed values reach ConsentStatusUpdater, and an
     * OTConsentUpdated broadcast may follow. Otherwise the whole map is passed on and nothing is
     * broadcast. Null or empty input does nothing, as do storageKeys for which the helper check
     * returns true.
     */
    @Throws(JSONException::class)
    fun saveConsentAndSdkMap(otDataValue: String?, isConsentLoggingFlow: Boolean) {
        if (!otDataValue.isNullOrEmpty()) {
            val responseJsonObject = JSONObject(otDataValue)
            val storageKeys = responseJsonObject.optJSONObject("storageKeys")

            if (!com.iab.omid.library.amazon.devicevolume.a.a(storageKeys)) {
                val consentKeyObj = storageKeys?.optJSONObject("OT_GroupConsents")

                val editor = preferences!!.edit()

                if (!com.iab.omid.library.amazon.devicevolume.a.a(consentKeyObj)) {
                    // In the consent logging flow only the changed consent values are passed on
                    if (isConsentLoggingFlow) {
                        var consentJsonObject = JSONObject()

                        val existingData = preferences.getString("OT_CMP_CONSENT_STATUS_MAP", "")
                        val lastConsentedDate = preferences.getString("OT_CMP_LAST_CONSENTED_DATE", "")

                        // The diff needs both a stored map and a last consented date. Keys missing
                        // from the stored map compare as -1, so they are always included. Example:
                        // stored {C1: 1, C2: 0} and new {C1: 1, C2: 1, C3: 0} give {C2: 1, C3: 0}.
                        if (!existingData.isNullOrEmpty() && lastConsentedDate!!.isNotEmpty()) {
                            val existingJson = JSONObject(existingData)

                            // Only include consent fields that changed
                            if (consentKeyObj != null) {
                                for (key in consentKeyObj.keys()) {
                                    val isChecked = consentKeyObj.getInt(key)
                                    if (existingJson.optInt(key, -1) != isChecked) {
                                        consentJsonObject.put(key, isChecked)
                                    }
                                }
                            }
                        }

                        // With no last consented date, the full new map counts as changed. If
                        // nothing differs, the updater is not called.
                        if (lastConsentedDate!!.isEmpty() && consentKeyObj != null) {
                            consentJsonObject = consentKeyObj
                        }

                        if (consentJsonObject.length() > 0) {
                            ConsentStatusUpdater(7, context).updateGroupConsents(consentJsonObject)
                        }
                    } else if (consentKeyObj != null) {
                        ConsentStatusUpdater(7, context).updateGroupConsents(consentKeyObj)
                    }

                    // 1. Save last consented date
                    if (storageKeys != null) {
                        // The date and the map are written after the diff, so the next call
                        // compares against this response. optString stores an empty date when
                        // OT_LastConsentedDate is absent, which makes the next logging call pass
                        // the whole map.
                        editor.putString("OT_CMP_LAST_CONSENTED_DATE", storageKeys.optString("OT_LastConsentedDate"))
                    }

                    // 2. Save consent states for group ids
                    editor.putString("OT_CMP_CONSENT_STATUS_MAP", consentKeyObj.toString())
                    OTLogger.log(3, "OTCMP", "saved consent map with status: $consentKeyObj")
                }
                val legIntKeyObj = storageKeys?.optJSONObject("OT_GroupLIConsents")
                val currentLIData = preferences.getString("OT_CMP_LI_STATUS_MAP", "")
                OTLogger.log(3, "OTCMP_DEBUG", ">>> saveConsentAndSDKMap isConsentLoggingFlow=$isConsentLoggingFlow")
                OTLogger.log(3, "OTCMP_DEBUG", ">>> EXISTING LI before write: $currentLIData")
                OTLogger.log(3, "OTCMP_DEBUG", ">>> NEW LI from server response: $legIntKeyObj")
                // A missing OT_GroupLIConsents leaves the stored LI map unchanged.
                if (legIntKeyObj != null) {
                    editor.putString("OT_CMP_LI_STATUS_MAP", legIntKeyObj.toString())
                    OTLogger.log(3, "OTCMP", "save leg int purpose ids: $legIntKeyObj")
                }

                // 3. Save SDK IDs with their consent status
                val sdkConsentObj = storageKeys?.optJSONObject("OT_SdkConsents")
                if (sdkConsentObj != null) {
                    editor.putString("OT_CMP_SDK_IDS", sdkConsentObj.toString())
                    OTLogger.log(3, "OTCMP", "save sdk id with status: $sdkConsentObj")
                    // SDK consents always go to the updater in full, in both flows.
                    ConsentStatusUpdater(7, context).updateSdkConsents(sdkConsentObj)
                }

                // The same editor is applied again after the UCP status put below.
                editor.apply()

                val uCPurposesDataJsonObject = responseJsonObject.optJSONObject("ucPurposesData")

                if (!com.iab.omid.library.amazon.devicevolume.a.a(uCPurposesDataJsonObject)) {

                    // The hierarchy maps purpose id to custom preference id to option ids. For
                    // example, purpose P1 with custom preference CP1 holding options O1 and O2
                    // gives {P1: {CP1: [O1, O2]}}. purposes must be an array when present, because
                    // it is force-unwrapped.
                    if (uCPurposesDataJsonObject!!.has("purposes")) {

                        val purposeArray = uCPurposesDataJsonObject.optJSONArray("purposes")

                        val globalJsonObject = JSONObject()

                        for (index in 0 until purposeArray!!.length()) {
                            val purposesJSONObject = purposeArray.getJSONObject(index)

                            val ucPurposeId = purposesJSONObject.optString("id")
                            val customPreferenceArray =
                                purposesJSONObject.optJSONArray("customPreferences")

                            val ucCategoryIdJSONObject = JSONObject()

                            // A purpose whose customPreferences array is missing or empty is
                            // left out of the hierarchy.
                            if (!com.iab.omid.library.amazon.devicevolume.a.a(customPreferenceArray)) {
                                for (customPreferenceIndex in 0 until customPreferenceArray!!.length()) {
                                    val customPreferenceJSONObject =
                                        customPreferenceArray.getJSONObject(customPreferenceIndex)
                                    val ucCategoryId =
                                        customPreferenceJSONObject.optString("id")
                                    val contentArray =
                                        customPreferenceJSONObject.optJSONArray("options")

                                    if (!com.iab.omid.library.amazon.devicevolume.a.a(contentArray)) {
                                        val contentIdJSONArray = JSONArray()
                                        for (contentIndex in 0 until contentArray!!.length()) {
                                            contentIdJSONArray.put(
                                                contentArray.getJSONObject(contentIndex)
                                                    .optString("id")
                                            )
                                        }
                                        ucCategoryIdJSONObject.put(
                                            ucCategoryId,
                                            contentIdJSONArray
                                        )
                                    }
                                }
                                // A purpose is still added with an empty inner object when its
                                // custom preferences passed the check but none of their options
                                // did.
                                globalJsonObject.put(ucPurposeId, ucCategoryIdJSONObject)
                            }
                        }

                        // Resolved the same way as the constructor's store, so this matches the
                        // preferences field unless the active profile changed after construction.
                        val ucpPreference = resolveProfilePreferences(
                            context!!,
                            context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
                        )

                        MathKt.a(globalJsonObject, ucpPreference.edit(), "OT_CMP_UCP_HIERARCHY")

                        OTLogger.log(3, "OTCMP", "saveUCPurposeHierarchyData: $globalJsonObject")
                    }
                }

                val ucConsentStatusJsonObject = storageKeys?.optJSONObject("OT_UCPConsents")

                if (!com.iab.omid.library.amazon.devicevolume.a.a(ucConsentStatusJsonObject)) {
                    // Each purpose entry is updated in place before the whole object is stored.
                    // userConsentStatus defaults to consentStatus, or to 0 when that is missing
                    // too, and userConsentOptions defaults to the server options.
                    val purposeIdJSONArray = ucConsentStatusJsonObject?.names()

                    for (i in 0 until purposeIdJSONArray!!.length()) {

                        // Every value under OT_UCPConsents must be a JSON object, because
                        // getJSONObject throws otherwise.
                        val ucConsentStatusObject = ucConsentStatusJsonObject!!.getJSONObject(purposeIdJSONArray.get(i).toString())

                        if (!ucConsentStatusObject.has("userConsentStatus")) {
                            ucConsentStatusObject.put(
                                "userConsentStatus",
                                ucConsentStatusObject.optInt("consentStatus")
                            )
                        }

                        val options = ucConsentStatusObject.optJSONObject("options")
                        if (!ucConsentStatusObject.has("userConsentOptions")) {
                            ucConsentStatusObject.put("userConsentOptions", options)
                        } else if (!com.iab.omid.library.amazon.devicevolume.a.a(options)) {
                            val existingConsentOptions =
                                ucConsentStatusObject.optJSONObject("userConsentOptions")
                            val userDefinedPrevOptionJsonObject = JSONObject()

                            for (optionsIterator in options!!.keys()) {
                                if (!com.iab.omid.library.amazon.devicevolume.a.a(existingConsentOptions) && existingConsentOptions!!.has(
                                        optionsIterator
                                    )
                                ) {
                                    userDefinedPrevOptionJsonObject.put(
                                        optionsIterator,
                                        existingConsentOptions.get(optionsIterator)
                                    )
                                } else {
                                    userDefinedPrevOptionJsonObject.put(
                                        optionsIterator,
                                        options.get(optionsIterator)
                                    )
                                }
                                ucConsentStatusObject.put(
                                    "userConsentOptions",
                                    userDefinedPrevOptionJsonObject
                                )
                            }
                        }
                    }
                    OTLogger.log(3, "OTCMP", "UCP consent saved as $ucConsentStatusJsonObject")

                    editor.putString(
                        "OT_CMP_UCP_CONSENT_STATUS",
                        ucConsentStatusJsonObject.toString()
                    )
                    editor.apply()
                }

                // Send the OTConsentUpdated broadcast
                if (isConsentLoggingFlow) {
                    // Only the logging flow broadcasts. Banner - Back, Preference Center - Close
                    // and UC Preference Center - Confirm, matched ignoring case, send nothing.
                    val interactionType = ResultKt.c
                    val intent: Intent
                    if ("Banner - Back".equals(interactionType, ignoreCase = true) ||
                        "Preference Center - Close".equals(interactionType, ignoreCase = true) ||
                        "UC Preference Center - Confirm".equals(interactionType, ignoreCase = true)) {
                        RangesKt.a("Not sending OTConsentUpdated broadcast. Interaction type = ", 3, interactionType, "OTConsentChanges")
                    } else {
                        OTLogger.log(4, "OTConsentChanges", "Sending OTConsentUpdated action broadcast. Interaction type = $interactionType")
                        intent = Intent()
                        intent.action = "OTConsentUpdated"
                        val pkgName = context!!.applicationContext.packageName
                        // setPackage limits delivery to receivers in this app's own package.
                        intent.setPackage(pkgName)
                        context.sendBroadcast(intent)
                    }
                }
            }
        }
    }

    /**
     * Builds the reason for showing the UI from banner data or PC data; the context parameter, not
     * the field, supplies the string resource. With no usable appConfig the result is code -1 with
     * the render error string. Otherwise code and text come from bannerReasonCode and
     * bannerReason, which become 0 and an empty string when absent.
     */
    @Throws(JSONException::class)
    fun getUIDisplayReason(
        isOTBanner: Boolean,
        context: Context
    ): OTUIDisplayReason {
        val otDataJsonObject = if (isOTBanner) getBannerData() else pCData

        var oTUIDisplayReason = OTUIDisplayReason(
            -1,
            context.getString(R.string.str_ot_renderui_error_msg)
        )

        if (!com.iab.omid.library.amazon.devicevolume.a.a(otDataJsonObject) &&
            !com.iab.omid.library.amazon.devicevolume.a.a(otDataJsonObject.optJSONObject("appConfig"))
        ) {
            val appConfigjsonObject = otDataJsonObject.getJSONObject("appConfig")
            oTUIDisplayReason = OTUIDisplayReason(
                appConfigjsonObject.optInt("bannerReasonCode"),
                appConfigjsonObject.optString("bannerReason")
            )
        }

        return oTUIDisplayReason
    }

    companion object {
        /**
         * Maps groupId to the sdkId of each first-party cookie, and adds nothing for a group
         * without a non-empty firstPartyCookies array. Example: C0002 with cookies whose sdkIds
         * are s1 and s2 gives C0002: [s1, s2]. A cookie without sdkId adds an empty string, and a
         * non-array list or a non-object entry throws JSONException. A repeated groupId replaces
         * the earlier entry.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun mapGroupToSdkIds(groupInfo: JSONObject, sdkIdMap: JSONObject) {
            // Create a list to hold the 1st party cookie ids
            val firstPartyCookIds: MutableList<String> = java.util.ArrayList()
            var cookSdkId: String

            // Check that the first party cookie array is not empty
            if (groupInfo.has("firstPartyCookies")
                && groupInfo.getJSONArray("firstPartyCookies").length() > 0) {
                // Group id
                val groupName: String = groupInfo.optString("groupId")

                // Get the 1st party cookies array
                val cooksJsonArray: JSONArray = groupInfo.getJSONArray("firstPartyCookies")
                val cookiesLength: Int = cooksJsonArray.length()

                // Add sdk ids to a list
                for (i in 0 until cookiesLength) {
                    val cooksJsonObject: JSONObject = groupInfo.getJSONArray("firstPartyCookies")
                        .getJSONObject(i)
                    cookSdkId = cooksJsonObject.optString("sdkId")
                    firstPartyCookIds.add(cookSdkId)
                }
                val g_to_id_js_aryay: JSONArray = JSONArray(firstPartyCookIds)
                // Map the group to its sdk id array
                sdkIdMap.put(groupName, g_to_id_js_aryay)
            }
        }

        /**
         * Maps sdkId to name for each first-party cookie that has both fields. Null groups,
         * missing or non-array cookie lists, lists for which the helper check returns true, and
         * non-object entries are skipped rather than thrown on. A later cookie with the same sdkId
         * overwrites the earlier name, also across groups, because savePCData shares one map.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun mapSdkIdToName(groupInfo: JSONObject?, sdKName: JSONObject) {
            if (groupInfo == null) {
                return
            }

            val fisrtPartyCookies: JSONArray = groupInfo.optJSONArray("firstPartyCookies") ?: return

            if (com.iab.omid.library.amazon.devicevolume.a.a(fisrtPartyCookies)) {
                return
            }

            // Save name data with id
            var cookieId: String
            var cookieName: String
            for (i in 0 until fisrtPartyCookies.length()) {
                // Fetch 1st party cookie array of object
                val groupNameOfJsonObject: JSONObject = fisrtPartyCookies.optJSONObject(i)
                    ?: continue
                if (groupNameOfJsonObject.has("name")
                    && groupNameOfJsonObject.has("sdkId")) {
                    cookieId = groupNameOfJsonObject.optString("sdkId")
                    cookieName = groupNameOfJsonObject.optString("name")
                    sdKName.put(cookieId, cookieName)
                }
            }
        }

        /**
         * Maps vendor information linked with purposes.
         *
         * @param purposeCountMap   JSONObject to store the mapping of purpose ID to vendor ID.
         * @param parentGroupObject JSONObject representing the parent group containing purpose information.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun mapVendorsLinkedInfo(purposeCountMap: JSONObject, parentGroupObject: JSONObject?) {
            // Only groups that carry vendor link info are mapped
            if (parentGroupObject != null && parentGroupObject.has("vendorsLinkedInfo")) {
                // Keep only the digits of the vendor count information
                val vendorsLinkedInfoString = parentGroupObject.getString("vendorsLinkedInfo")
                // Iterate through each character and append if it's a digit
                val digitsOnly: StringBuilder = StringBuilder()
                for (c in vendorsLinkedInfoString.toCharArray()) {
                    if (Character.isDigit(c)) {
                        digitsOnly.append(c)
                    }
                }
                // Example: 12 vendors gives 12, and 1,204 partners gives 1204. Text with no digits
                // stores an empty string. The count is stored as a string, and Character.isDigit
                // also accepts digits from non-Latin scripts.
                val vendorCount: String = digitsOnly.toString()
                // Map the parent group ID to the vendor ID
                purposeCountMap.put(parentGroupObject.optString("groupId"), vendorCount)
            }
        }

        /**
         * Returns the active profile's preferences when multi-profile is enabled,
         * otherwise the given default preferences.
         */
        private fun resolveProfilePreferences(ctx: Context, defaultPreferences: SharedPreferences): SharedPreferences {
            // Both branches read the profile id from the given default file, with an empty string
            // when unset, and differ only in the last ProfilePreferences argument, chosen by
            // ResultKt.a_2. The constructor and every write to the OTT file call this, so each
            // call re-reads the active profile id.
            if (ResultKt.a_2 && isMultiProfileEnabled(ctx)) {
                val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log(3, "OTCMP", "activeprofileId = $profileId")
                return ProfilePreferences(ctx, defaultPreferences, profileId, 0)
            }
            if (isMultiProfileEnabled(ctx)) {
                val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                return ProfilePreferences(ctx, defaultPreferences, profileId, 1)
            }
            return defaultPreferences
        }

        private fun isMultiProfileEnabled(ctx: Context): Boolean {
            // Evaluated on every resolution, so a change to the stored multi-profile flag affects
            // stores and writes made afterwards but not the preferences field of an existing
            // store.
            val profileState = if (ResultKt.a_2)
                Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
            else
                Exchange(ctx, 0, "OTT_DEFAULT_USER")
            return `JsonToken$EnumUnboxingLocalUtility`.m(false, profileState.b(), "OT_ENABLE_MULTI_PROFILE")
        }

        /**
         * Creates the migrator between the CMP default preferences and the active
         * profile's preferences; the instance itself is not kept.
         */
        private fun initProfileMigrator(ctx: Context) {
            // The migration source is always the CMP default file, whichever file the caller then
            // writes to.
            val cmpDefaultPreferences = ctx.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0
            )
            // The profile file name is a prefix plus the resolved profile key, falling back to
            // resolver.defaultProfileKey() when resolveProfileKey returns null. The prefix depends
            // on ResultKt.a_2, and nothing happens when multi-profile is disabled.
            if (ResultKt.a_2 && isMultiProfileEnabled(ctx)) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val nameBuilder = `JsonToken$EnumUnboxingLocalUtility`.m(
                    3,
                    "activeprofileId = ",
                    profileId,
                    "OTCMP",
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val resolver = ProfileIdResolver(ctx)
                val profileKey = resolver.resolveProfileKey(profileId)
                val profilePreferences = `JsonToken$EnumUnboxingLocalUtility`.m(
                    nameBuilder,
                    profileKey ?: resolver.defaultProfileKey(),
                    ctx,
                    0
                )
                PreferencesMigrator(cmpDefaultPreferences, profilePreferences)
                return
            }
            if (isMultiProfileEnabled(ctx)) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val nameBuilder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                val resolver = ProfileIdResolver(ctx)
                val profileKey = resolver.resolveProfileKey(profileId)
                val profilePreferences = `JsonToken$EnumUnboxingLocalUtility`.m(
                    nameBuilder,
                    profileKey ?: resolver.defaultProfileKey(),
                    ctx,
                    0
                )
                PreferencesMigrator(cmpDefaultPreferences, profilePreferences)
            }
        }
    }
}
