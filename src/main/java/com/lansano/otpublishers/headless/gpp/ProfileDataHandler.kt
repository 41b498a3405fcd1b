/*
 * Reads and writes consent and profile values in Android shared preferences through an Exchange
 * chosen when the object is built. The values covered are group-id checks, switching the active
 * profile, looking up a purpose's consent, and saving or loading geolocation. setProfile backs up
 * the current profile's data, records the new lowercase id through setActiveProfile, and updates
 * the profile id maps. It restores the new profile's data only when that map update does not
 * return true. saveGeolocation and getGeolocation both pass their JSON through parseGeolocation,
 * so a location always comes back with the same country and state fields.
 */
package com.lansano.otpublishers.headless.gpp

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileIdResolver
import com.lansano.otpublishers.headless.Public.DataModel.OTGeolocationModel
import com.lansano.otpublishers.headless.UI.UIProperty.ProfileBackupHelper
import dagger.hilt.EntryPoints
import java.util.HashMap
import java.util.Locale
import kotlin.ResultKt
import kotlin.math.MathKt
import okhttp3.MultipartBody
import okhttp3.internal.connection.Exchange
import org.json.JSONException
import org.json.JSONObject

/**
 * Every instance method reads or writes through exchange, so the instance only sees the preference
 * store picked at construction.
 */
class ProfileDataHandler(
    val context: Context,
    val exchange: Exchange
) {

    // Secondary constructor calls the primary constructor with a selected store type
    constructor(storeType: Int, context: Context) : this(context, createExchange(storeType, context))

    companion object {
        // Tag for the log lines written by setProfile and setActiveProfile.
        private const val MULTI_PROFILE_TAG = "MultiProfileFile"

        // Private helper for creating an Exchange object
        private fun createExchange(storeType: Int, context: Context): Exchange {
            // Store type 1 picks its name from the flag ResultKt.a_2. Type 2 uses the
            // three-argument constructor with 0. Any other value, including 0 or a negative
            // number, falls back to OTT_DEFAULT_USER; for example, storeType 3 gives
            // Exchange(context, "OTT_DEFAULT_USER").
            return when (storeType) {
                1 -> if (ResultKt.a_2) {
                    Exchange(context, ".OT_CMP_DEFAULT_USER")
                } else {
                    Exchange(context, "OTT_DEFAULT_USER")
                }
                2 -> Exchange(context, 0, "OTT_DEFAULT_USER")
                else -> Exchange(context, "OTT_DEFAULT_USER")
            }
        }

        @JvmStatic
        fun parseGeolocation(json: String?): OTGeolocationModel? {
            // Stays null unless the input has content, so both a null and an empty string give
            // null.
            var otGeolocationModel: OTGeolocationModel? = null

            if (!OTCommonUtils.isNullOrEmpty(json)) {
                // The model is created before parsing, so malformed but non-empty input still
                // returns a model rather than null.
                otGeolocationModel = OTGeolocationModel()

                try {
                    val otGeolocationData = JSONObject(json)

                    // optString gives an empty string for a missing key instead of throwing, so
                    // {"country":"US"} yields country "US" and state "".
                    otGeolocationModel.country = otGeolocationData.optString("country")
                    otGeolocationModel.state = otGeolocationData.optString("state")

                } catch (jsonException: JSONException) {
                    // A parse failure is only logged. The caller still gets the model created
                    // above, with neither field set.
                    `JsonToken$EnumUnboxingLocalUtility`.m("error in formatting ott data with err = ", jsonException, 6, "GLDataHandler")
                }
            }
            return otGeolocationModel
        }

        @JvmStatic
        fun buildBitString(bitMap: HashMap<String, Int>, items: Array<String>): StringBuilder {
            val bitStringBuilder = StringBuilder()
            for (item in items) {
                bitMap[item]?.let {
                    bitStringBuilder.append(BitStringEncoder.encode(it, 2))
                }
            }
            return bitStringBuilder
        }
    }

    /**
     * Method to check if passed Id is one of the valid group ids saved in preferences.
     *
     * @param id : group Id
     * @return true if given id is among the saved valid group ids else false.
     */
    @Throws(JSONException::class)
    fun isValidGroupId(id: String): Boolean {
        // Returns false when the id is empty or no JSON is stored under OT_UI_VALID_GROUP_IDS.
        var isGroupIdValid = false
        val validGroupIdJson = exchange.b()
            .getString("OT_UI_VALID_GROUP_IDS", "")

        if (!OTCommonUtils.isNullOrEmpty(id) && !OTCommonUtils.isNullOrEmpty(validGroupIdJson)) {
            // The whole stored JSON text and the id are both lowercased with the English locale,
            // so only keys are matched and case does not matter: stored {"C0001":true} with id
            // "c0001" gives true. Stored text that is not valid JSON throws JSONException to the
            // caller.
            isGroupIdValid = JSONObject(validGroupIdJson!!.lowercase(Locale.ENGLISH)).has(id.lowercase(Locale.ENGLISH))
        }
        return isGroupIdValid
    }

    /**
     * Returns false only for a null or empty new id, or when the id-map update throws. Every other
     * path returns true, even if backup or restore failed.
     */
    fun setProfile(currentActiveProfileID: String?, newProfileId: String?, backupDefaultSharedPreferenceData: Boolean, restoreDefaultSharedPreferenceData: Boolean): Boolean {
        OTLogger.log(
            3,
            MULTI_PROFILE_TAG,
            "setProfile called, currentActiveProfileId = $currentActiveProfileID " +
                ", newProfileID = " + newProfileId + " , backupDefaultSharedPreferenceData = " + backupDefaultSharedPreferenceData +
                ", restoreDefaultSharedPreferenceData = " + restoreDefaultSharedPreferenceData
        )
        if (newProfileId != null) {
            if (!OTCommonUtils.isNullOrEmpty(newProfileId)) {
                // Lowercased with the US locale, matching the form setActiveProfile stores.
                val sanitisedProfileId = newProfileId.lowercase(java.util.Locale.US)
                val uiProperty = ProfileBackupHelper(8, context)
                var backupSpData = backupDefaultSharedPreferenceData
                var restoreSpData = restoreDefaultSharedPreferenceData

                // Same profile as the active one: nothing to back up or restore
                if (sanitisedProfileId.equals(currentActiveProfileID, true)) {
                    backupSpData = false
                    restoreSpData = false
                }

                try {
                    // backupSpData is passed for two arguments while the rest are fixed. A failure
                    // is logged and the switch carries on, so a broken backup never blocks
                    // changing profile.
                    uiProperty.backupData(currentActiveProfileID, backupSpData, backupSpData, true, true, true, false)
                } catch (e: Exception) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(6, e, "Error on backupDataWithExceptionHandling,Error = ", "OTSDKExceptions")
                }
                // The new active id is written before the map update and the restore, so it stays
                // written even when the update below throws and the method returns false.
                setActiveProfile(sanitisedProfileId)

                try {
                    // When the map update returns true, the method returns at once and restoreData
                    // is not called for the new profile.
                    if (ProfileIdResolver.updateProfileIdMaps(exchange, newProfileId)) {
                        return true
                    }
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m("Error on updating multi-profile id maps. Error = ", e, 6, MULTI_PROFILE_TAG)
                    return false
                }

                try {
                    // restoreSpData is false when switching to the already active profile, as set
                    // above. A restore failure is only logged, and the method still reports true.
                    uiProperty.restoreData(sanitisedProfileId, restoreSpData, true, true)
                    return true
                } catch (e: Exception) {
                    OTLogger.log(6, "OTSDKExceptions", "Error on restoreDataWithExceptionHandling,Error = " + e.message)
                }
                return true
            }
        }
        return false
    }

    /**
     * Method to fetch the purpose consent for given purpose id
     *
     * @param purposeId : purpose Id
     * @returns int value for corresponding purpose id
     * 0 - not applied
     * 1 - consent denied
     * 2 - consent allowed
     */
    @Throws(JSONException::class)
    fun getConsentValue(purposeId: String): Int {
        // An id that is not among the stored valid group ids gives 0 (not applied) before any
        // other preferences are read.
        if (!isValidGroupId(purposeId)) {
            return 0
        }

        val ottDataStr = JSONObject()
        JSONObject()

        // Each block below resolves the active profile's preferences when multi-profile is enabled
        val ottUserPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = EntryPoints.a(3, "activeprofileId = ", activeProfileId, "OTCMP", "com.lansano.otpublishers.headless.preference.OT_CMP_USER.")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, ottUserPreferences)
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, ottUserPreferences)
        }

        val ottConsentHandler = MultipartBody.Builder(4, context)
        JSONObject()
        val ottGroupPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottGroupPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = `JsonToken$EnumUnboxingLocalUtility`.m(3, "activeprofileId = ", activeProfileId, "OTCMP", "com.lansano.otpublishers.headless.preference.OT_CMP_USER.")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, ottGroupPreferences)
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottGroupPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, ottGroupPreferences)
        }

        val ottProfilePreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0)
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottProfilePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            ProfilePreferences(context, ottProfilePreferences, activeProfileId, 0)
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = ottProfilePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ProfilePreferences(context, ottProfilePreferences, activeProfileId, 1)
        }

        val cmpProfilePreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0)
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpProfilePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            ProfilePreferences(context, cmpProfilePreferences, activeProfileId, 0)
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpProfilePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ProfilePreferences(context, cmpProfilePreferences, activeProfileId, 1)
        }

        JSONObject()
        JSONObject()
        var ottConsentPurposes = JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        val ottDataGroupMapStr = JSONObject()
        JSONObject()

        val cmpUserPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = `JsonToken$EnumUnboxingLocalUtility`.m(3, "activeprofileId = ", activeProfileId, "OTCMP", "com.lansano.otpublishers.headless.preference.OT_CMP_USER.")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, cmpUserPreferences)
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profileFileName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileIdResolver = ProfileIdResolver(context)
            val mappedProfileId = profileIdResolver.getMappedProfileId(activeProfileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(profileFileName, mappedProfileId ?: profileIdResolver.getDefaultMappedProfileId(), context, 0, cmpUserPreferences)
        }

        val cmpConsentPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        var cmpActiveProfilePreferences: SharedPreferences? = null
        var ottActiveProfilePreferences: SharedPreferences? = null
        var isMultiProfile = false
        // The consent file is chosen here. With the multi-profile flag set, a ProfilePreferences
        // for the active id is built with mode 0 under ResultKt.a_2 and mode 1 otherwise. Without
        // the flag, the default CMP file is used directly.
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpConsentPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            cmpActiveProfilePreferences = ProfilePreferences(context, cmpConsentPreferences, activeProfileId, 0)
            isMultiProfile = true
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(false, (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER") else Exchange(context, 0, "OTT_DEFAULT_USER")).b(), "OT_ENABLE_MULTI_PROFILE")) {
            val activeProfileId = cmpConsentPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ottActiveProfilePreferences = ProfilePreferences(context, cmpConsentPreferences, activeProfileId, 1)
            isMultiProfile = true
        }
        // isMultiProfile is set only in the same branch that assigns the matching profile
        // preferences, so the non-null assertions hold on each path taken.
        val consentPreferences: SharedPreferences = if (ResultKt.a_2 && isMultiProfile) {
            cmpActiveProfilePreferences!!
        } else if (isMultiProfile) {
            ottActiveProfilePreferences!!
        } else {
            cmpConsentPreferences
        }

        // Of the maps read from consentPreferences, only this consent status map feeds the lookup
        // below. A missing or empty value leaves an empty object, so the id is not found in it.
        val value = consentPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", "")
        if (!value.isNullOrEmpty()) {
            ottConsentPurposes = JSONObject(value)
        }
        val legitimateValue = consentPreferences.getString("OT_CMP_LI_STATUS_MAP", "")
        if (!legitimateValue.isNullOrEmpty()) {
            JSONObject(legitimateValue)
        }
        val legitValue = consentPreferences.getString("OT_CMP_SDK_IDS", "")
        if (!legitValue.isNullOrEmpty()) {
            JSONObject(legitValue)
        }
        val vendorValue = consentPreferences.getString("OT_CMP_ALWAYS_ACTIVE_GROUPS", "")
        if (!vendorValue.isNullOrEmpty()) {
            JSONObject(vendorValue)
        }
        val vendorIdValue = consentPreferences.getString("OT_CMP_ALWAYS_ACTIVE_SDKS", "")
        if (!vendorIdValue.isNullOrEmpty()) {
            JSONObject(vendorIdValue)
        }

        // The lookup order depends on ResultKt.a_2. When it is false, ottDataStr is checked, then
        // ottConsentHandler.a. When it is true, ottDataGroupMapStr is tried first as a boolean
        // mapped to 1 or 0, then the status map as an int. If the id is in neither, the result is
        // -1.
        val consentTypeBin = try {
            if (!ResultKt.a_2) {
                if (ottDataStr.has(purposeId)) ottDataStr.getInt(purposeId) else ottConsentHandler.a(purposeId)
            } else if (ottDataGroupMapStr.has(purposeId)) {
                if (ottDataGroupMapStr.optBoolean(purposeId)) 1 else 0
            } else if (ottConsentPurposes.has(purposeId)) {
                // The key is matched exactly here, unlike the case-insensitive check in
                // isValidGroupId, so "C0002" passes validation but misses a map holding only
                // "c0002".
                ottConsentPurposes.getInt(purposeId)
            } else {
                -1
            }
        } catch (e: JSONException) {
            // A stored value that is not an int lands here as -1.
            `JsonToken$EnumUnboxingLocalUtility`.m("Error while getting updated value of Purpose Consent ", e, 6, "CustomGroupDetails")
            -1
        }

        // Only 1 maps to 2 (allowed). Every other result, including 0, -1 and any other number,
        // maps to 1 (denied): map {"C0002":0} gives 0, which returns 1.
        return if (consentTypeBin == 1) 2 else 1
    }

    /**
     * Method to fetch the last saved downloaded geolocation
     *
     * @returns OTGeolocationModel on success, null otherwise
     */
    fun getGeolocation(): OTGeolocationModel? {
        // A missing key gives "", which parseGeolocation turns into null.
        val otGeolocationData = exchange.b()
            .getString("OT_DATA_DOWNLOADED_GEO_LOCATION", "")
        return parseGeolocation(otGeolocationData)
    }

    /**
     * Method to update active profile id in preference file as currently added profile id
     *
     * @param profileId : current profile id
     */
    fun setActiveProfile(profileId: String?) {
        // A null or empty id is ignored without logging or writing anything.
        if (profileId != null && !OTCommonUtils.isNullOrEmpty(profileId)) {
            // Stored lowercase with the US locale, so later case-insensitive comparisons in
            // setProfile line up with this value.
            val sanitisedProfileId = profileId.lowercase(java.util.Locale.US)
            exchange.b().edit()
                .putString("OT_ACTIVE_PROFILE_ID", sanitisedProfileId)
                .apply()
            OTLogger.log(3, MULTI_PROFILE_TAG, "Active profile set to = $sanitisedProfileId")
        }
    }

    /**
     * Method to save the given geolocation to preferences under the key selected by the geolocation type
     *
     * @param geolocationType 1 - user consent location, 2 - downloaded data location, 3 - consented location
     * @param otCountryCode OneTrust country code
     * @param otStateCode OneTrust state code
     * @return OTGeolocationModel
     */
    @Throws(JSONException::class)
    fun saveGeolocation(
        geolocationType: Int,
        otCountryCode: String,
        otStateCode: String
    ): OTGeolocationModel? {
        // The JSON is built first, so the same object feeds both the stored value and the returned
        // model.
        val geolocationData: JSONObject = JSONObject().apply {
            put("country", otCountryCode)
            put("state", otStateCode)
        }

        exchange.apply {
            // Only types 1, 2 and 3 write anything, each under its own key. Any other type stores
            // nothing but still returns a model.
            when (geolocationType) {
                1 -> {
                    MathKt.a(geolocationData, b().edit(), "OTT_USER_CONSENT_LOCATION")
                }
                2 -> {
                    MathKt.a(geolocationData, b().edit(), "OT_DATA_DOWNLOADED_GEO_LOCATION")
                }
                3 -> {
                    MathKt.a(geolocationData, b().edit(), "OT_CONSENTED_LOCATION")
                }
            }
        }
        // The result is parsed from the JSON just built, not read back from storage, so it always
        // carries the given codes: saveGeolocation(5, "US", "CA") writes nothing and returns
        // country "US", state "CA".
        return parseGeolocation(
            geolocationData.toString()
        )
    }
}
