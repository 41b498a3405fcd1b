/*
 * Builds the consent group list for a preference center screen and publishes it through LiveData.
 * loadPreferenceCenterData first runs four passes over shared preference files. Each pass picks a
 * CMP or OTT branch from ResultKt.a_2 and the OT_ENABLE_MULTI_PROFILE setting. It then reads the
 * group JSON either from stored preferences or from the SDK's legacy data, merges it with a list
 * taken from groups, and turns each entry into a GroupItem. The items are filtered by searchText
 * and written to filteredGroups, and allowAllState is then recomputed from them. hasPendingConsent
 * checks the selected ids against requestBuilder, and ViewModelFactory builds the ViewModel with
 * its own builder.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.OperationKt
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.Internal.Helper.GroupJsonMerger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.PreferencesMigrator
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileIdResolver
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.ConsentState
import com.lansano.otpublishers.headless.UI.DataModels.GroupItem
import kotlin.ResultKt
import kotlin.io.TextStreamsKt
import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okhttp3.internal.connection.Exchange
import org.json.JSONArray
import org.json.JSONObject

/**
 * ViewModel for the Preference Center.
 *
 * Builds the consent group list for the UI from the stored preferences, or from the legacy
 * preference center data of [OTPublishersHeadlessSDK], and exposes it as LiveData.
 */
class PreferenceCenterViewModel(
    application: Application,
    val requestBuilder: MultipartBody.Builder
) : AndroidViewModel(application) {

    val dispatcher: Dispatcher = Dispatcher(2, application)
    val helper = ConsentHelper(application)

    /**
     * Read only when ResultKt.a_2 is false; if it is null then, loading returns early and leaves
     * filteredGroups and allowAllState as they were.
     */
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var selectedProfile: String? = null
    var language: String? = null
    var domain: String? = null
    var isLegacyMode: Boolean = false
    var cookieUrl: String? = null
    var initialized: Boolean = true

    val itemList = ArrayList<GroupItem>()
    val consentMap = LinkedHashMap<String, Any>()
    /**
     * Ids that hasPendingConsent checks when groups holds a null or empty list.
     */
    var fallbackIds: Array<String> = emptyArray()

    // Case-insensitive filter applied to group names on every load
    var searchText: String = ""
    /**
     * Ids that the loaded groups are merged with, and the first choice of ids for
     * hasPendingConsent; starts as an empty list.
     */
    val groups = MutableLiveData<List<String>>(emptyList())

    /**
     * Replaced as a whole on each successful load, and read by updateAllowAllState.
     */
    val filteredGroups = MutableLiveData<List<GroupItem>>(emptyList())
    val errorState = MutableLiveData<Any>()

    /** False when any of the filtered groups is set to Deny. */
    val allowAllState = MutableLiveData<Boolean>()

    /**
     * Prepares the profile preferences, loads the consent groups and publishes the
     * (search-filtered) group items to [filteredGroups].
     */
    fun loadPreferenceCenterData() {
        val ctx = getApplication<Application>()
        // First pass. The file name is joined without a separator, so it opens
        // "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER" in private mode (0).
        val src =
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0)
        // The CMP branch needs both ResultKt.a_2 and multi-profile enabled in the
        // ".OT_CMP_DEFAULT_USER" store; otherwise the OTT check below runs.
        if (ResultKt.a_2 && Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER").b()
                .getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            // A missing active profile id reads as "" and is still passed on to resolveProfileId.
            val activeProfileId = src.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            val resolver = ProfileIdResolver(ctx)
            // A null result falls back to the resolver's default profile id when the target file
            // name is built.
            val resolved = resolver.resolveProfileId(activeProfileId)
            // For a resolved id "abc" this opens
            // "com.lansano.otpublishers.headless.preference.OT_CMP_USER.abc".
            val target1 = ctx.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER." + (resolved
                    ?: resolver.defaultProfileId()), 0
            )
            // Source is the default-user file and target is the per-profile CMP file chosen above.
            PreferencesMigrator(
                src,
                target1
            )
        } else {
            // The store checked here depends on ResultKt.a_2: ".OT_CMP_DEFAULT_USER" when it is
            // true and "OTT_DEFAULT_USER" otherwise; with multi-profile off, the pass does
            // nothing.
            val target2 = if (ResultKt.a_2) Exchange(
                ctx, 0,
                ".OT_CMP_DEFAULT_USER"
            ) else Exchange(ctx, 0, "OTT_DEFAULT_USER")
            if (target2.b().getBoolean("OT_ENABLE_MULTI_PROFILE", false)) {
                val activeProfileId = src.getString("OT_ACTIVE_PROFILE_ID", "")
                val resolver = ProfileIdResolver(
                    ctx
                )
                val resolved = resolver.resolveProfileId(activeProfileId)
                // The OTT target uses an underscore prefix, so a resolved id "abc" gives
                // "com.lansano.otpublishers.headless.preference.OTT_USER_abc".
                PreferencesMigrator(
                    src,
                    ctx.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OTT_USER_" + (resolved
                            ?: resolver.defaultProfileId()), 0
                    )
                )
            }
        }

        // Second pass over the same default-user file, this time building ProfilePreferences with
        // mode 0 on the CMP branch and 1 on the OTT branch.
        val src1 =
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0)
        if (ResultKt.a_2 && Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER").b()
                .getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src1.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            ProfilePreferences(ctx, src1, activeProfileId, 0)
        } else if ((if (ResultKt.a_2) Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(ctx, 0, "OTT_DEFAULT_USER")).b().getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src1.getString("OT_ACTIVE_PROFILE_ID", "")
            ProfilePreferences(ctx, src1, activeProfileId, 1)
        }

        // Third pass. The dot in ".OT_CMP_DEFAULT_USER" makes this file
        // "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", unlike the earlier
        // ones.
        val src2 =
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0)
        if (ResultKt.a_2 && Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER").b()
                .getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src2.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            ProfilePreferences(ctx, src2, activeProfileId, 0)
        } else if ((if (ResultKt.a_2) Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(ctx, 0, "OTT_DEFAULT_USER")).b().getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src2.getString("OT_ACTIVE_PROFILE_ID", "")
            ProfilePreferences(ctx, src2, activeProfileId, 1)
        }

        // Fourth pass repeats the migration of the first pass on the same file, which is written
        // here as one literal.
        val src3 = ctx.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        if (ResultKt.a_2 && Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER").b()
                .getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src3.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
            val resolver = ProfileIdResolver(ctx)
            val resolved = resolver.resolveProfileId(activeProfileId)
            PreferencesMigrator(
                src3,
                ctx.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER." + (resolved
                        ?: resolver.defaultProfileId()), 0
                )
            )
        } else if ((if (ResultKt.a_2) Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(ctx, 0, "OTT_DEFAULT_USER")).b().getBoolean("OT_ENABLE_MULTI_PROFILE", false)
        ) {
            val activeProfileId = src3.getString("OT_ACTIVE_PROFILE_ID", "")
            val resolver = ProfileIdResolver(ctx)
            val resolved = resolver.resolveProfileId(activeProfileId)
            PreferencesMigrator(
                src3,
                ctx.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OTT_USER_" + (resolved
                        ?: resolver.defaultProfileId()), 0
                )
            )
        }

        JSONArray()
        // With ResultKt.a_2 set, groups come from stored preferences; otherwise they come from the
        // SDK's legacy preference center data.
        val otSdkGroups: JSONArray = if (ResultKt.a_2) {
            val ctx1 = getApplication<Application>()
            JSONObject()
            JSONObject()
            // Starts as the CMP default-user file and is swapped for the active profile's
            // preferences when multi-profile is enabled.
            var source: SharedPreferences = ctx1.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0
            )
            var cmpProfile: SharedPreferences? = null
            var ottProfile: SharedPreferences? = null
            var hasProfile = false
            if (ResultKt.a_2 && Exchange(ctx1, 0, ".OT_CMP_DEFAULT_USER").b()
                    .getBoolean("OT_ENABLE_MULTI_PROFILE", false)
            ) {
                val activeProfileId = source.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log(3, "OTCMP", "activeprofileId = $activeProfileId")
                cmpProfile = ProfilePreferences(ctx1, source, activeProfileId, 0)
                hasProfile = true
            } else if ((if (ResultKt.a_2) Exchange(ctx1, 0, ".OT_CMP_DEFAULT_USER")
                else Exchange(ctx1, 0, "OTT_DEFAULT_USER")).b().getBoolean("OT_ENABLE_MULTI_PROFILE", false)
            ) {
                val activeProfileId = source.getString("OT_ACTIVE_PROFILE_ID", "")
                ottProfile = ProfilePreferences(ctx1, source, activeProfileId, 1)
                hasProfile = true
            }
            // The !! relies on the matching branch above having set the profile along with
            // hasProfile.
            if (ResultKt.a_2 && hasProfile) {
                source = cmpProfile!!
            } else if (hasProfile) {
                source = ottProfile!!
            }
            val storedStatus = TextStreamsKt.a(source, source)
            val liStatus = source.getString("OT_CMP_LI_STATUS_MAP", null)
            if (!storedStatus.isNullOrEmpty()) JSONObject(storedStatus)
            if (!liStatus.isNullOrEmpty()) JSONObject(liStatus)
            // A missing or empty OT_CMP_PC_GROUPS value gives an empty array, which yields an
            // empty item list.
            val groupsRaw = source.getString("OT_CMP_PC_GROUPS", "")
            if (groupsRaw.isNullOrEmpty()) JSONArray() else JSONArray(groupsRaw)
        } else {
            val sdk = otPublishersHeadlessSDK ?: return
            val legacyData = sdk.getLegacyPreferenceCenterData() ?: return
            // A missing or non-array "Groups" entry throws, and the catch turns that into an empty
            // array.
            try {
                legacyData.getJSONArray("Groups")
            } catch (_: Exception) {
                JSONArray()
            }
        }
        val groupsArr = GroupJsonMerger.merge(otSdkGroups, OperationKt.a(groups) as List<String>)

        val items = ArrayList<GroupItem>()
        for (i in 0 until groupsArr.length()) {
            //Prepare group items
            val consentGroupData: JSONObject = groupsArr.getJSONObject(i)
            // A missing SdkId becomes "-1", which is still looked up and kept as the item id.
            val sdkId: String = try {
                consentGroupData.getString("SdkId")
            } catch (_: Exception) {
                "-1"
            } ?: "-1"

            val consentStatusValue: Int = getConsentStatus(sdkId)
            val groupName: String = try {
                consentGroupData.getString("Name")
            } catch (_: Exception) {
                ""
            } ?: ""
            // Unlike the name, which falls back to "", a missing description stays null.
            val groupDescription: String? = try {
                consentGroupData.getString("Description")
            } catch (_: Exception) {
                null
            }
            // Status 1 maps to Grant, 0 to Deny, and any other value, such as -1, to NoToggle,
            // which shows no toggle.
            val groupConsentState = when (consentStatusValue) {
                1 -> ConsentState.Grant
                0 -> ConsentState.Deny
                else -> ConsentState.NoToggle
            }
            items.add(GroupItem(sdkId, groupName, groupDescription, groupConsentState))
        }

        // The match is a case-insensitive substring: "ana" keeps "Analytics", and an empty
        // searchText keeps every item.
        val filteredOpen = if (searchText.isNotEmpty()) items.filter {
            it.name.contains(searchText, ignoreCase = true)
        } else items
        // LiveData.setValue must be called on the main thread, so this method is expected to run
        // there.
        filteredGroups.value = filteredOpen
        // Must follow the assignment above, because it reads filteredGroups to compute the new
        // state.
        updateAllowAllState()
    }

    /**
     * True when any id in [groups] (or in [fallbackIds] when [groups] is empty) is not
     * accepted by [requestBuilder].
     */
    fun hasPendingConsent(): Boolean {
        val current = groups.value
        // If groups holds a null or empty list, fallbackIds is used instead; if both are empty,
        // the loop is skipped and the result is false.
        val ids: List<String> = if (!current.isNullOrEmpty()) current else fallbackIds.toList()
        for (id in ids) {
            // Returns at the first id that requestBuilder.c rejects; for ids ["a","b"] where only
            // "b" is rejected, the result is true after two checks.
            if (!requestBuilder.c(id)) {
                return true
            }
        }
        return false
    }

    /**
     * Sets allowAllState to true unless some filtered item is Deny; none() is true on an empty
     * list, so no groups also reports true.
     */
    fun updateAllowAllState() {
        allowAllState.value = (OperationKt.a(filteredGroups) as Iterable<GroupItem>).none {
            it.consentState == ConsentState.Deny
        }
    }

    /**
     * Creates a PreferenceCenterViewModel for the given application, passing a
     * MultipartBody.Builder it constructs itself.
     */
    class ViewModelFactory(
        private val application: Application
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not inspected, so every call returns a new PreferenceCenterViewModel
         * whatever class was asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PreferenceCenterViewModel(application, MultipartBody.Builder(4, application)) as T
        }
    }
}
