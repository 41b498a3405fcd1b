/*
 * Builds UI property holders for the consent banner, preference center, vendor detail, SDK list,
 * filter and purpose-list screens from JSON, which is either passed in or read from a
 * SharedPreferences file. Every color is resolved by handing themeMode plus a light and a dark
 * string to TlsVersion$Companion.a. Small builders such as buildTextProperty,
 * buildTitleTextProperty, applyTextStyle, buildButtonProperty, buildLinkProperty and
 * buildCloseButtonProperty are combined by the larger ones, which fill fresh holders and return
 * them. buildVendorDetailData, buildBannerProperties, buildUcpData and the data-subject branch of
 * buildPcData first pick a preferences object, swapping in a ProfilePreferences wrapper when the
 * multi-profile flag is set. The parser keeps no state beyond context and themeMode, and
 * applyCategoryData needs a PcData whose uiProperty already holds a summary title property, as
 * buildPcData produces.
 */
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import androidx.profileinstaller.DeviceProfileWriter

import com.solraren.core.network.HttpResponse
import com.google.android.gms.internal.ads.zzcxs
import com.google.android.gms.internal.ads.zzdbw
import com.google.android.gms.internal.ads.zzdm
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.UI.DataModels.CustomPreference
import com.lansano.otpublishers.headless.UI.DataModels.CustomPreferenceOption
import com.lansano.otpublishers.headless.UI.DataModels.UCPurpose
import com.lansano.otpublishers.headless.UI.UIProperty.BannerDetailProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FilterUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.GroupStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListProperties
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData

import java.time.Instant
import java.util.ArrayList
import java.util.TimeZone

import kotlin.ResultKt
import kotlin.ranges.RangesKt
import kotlin.uuid.UuidKt

import okhttp3.ConnectionPool
import okhttp3.Request
import okhttp3.`TlsVersion$Companion`
import okhttp3.internal.connection.Exchange
import okhttp3.internal.http.StatusLine

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * context is used only to open SharedPreferences and to build the Exchange and ProfilePreferences
 * objects. themeMode is passed into every color lookup, and some branches compare it directly with
 * 11, which those branches mark as dark mode. lazyCacheControl is taken by the constructor but
 * kept in no field.
 */
class UiPropertyParser(val context: Context, val themeMode: Int, lazyCacheControl: Int) {
    /**
     * Returns one of three shapes. With no "closeButton" key, the text button, the icon and the
     * whole property are all set to GONE. With showText true, a text button is built, styled
     * either as a link or as a filled button. Otherwise a new icon-only StatusLine replaces
     * iconProperty. Example: {"closeButton":{"showText":true,"showAsLink":true}} gives showAsLink
     * true, a GONE text button and showCloseIcon "false". getJSONObject throws JSONException when
     * "closeButton" is present but is not an object.
     */
    @Throws(JSONException::class)
    public fun buildCloseButtonProperty(obj: JSONObject): CloseButtonProperty {
        val closeButtonProperty = CloseButtonProperty()
        // This default of "true" holds for the icon-only branch and the missing-key branch; only
        // the link-style text branch turns it to "false".
        closeButtonProperty.showCloseIcon = "true"
        if (obj.has("closeButton")) {
            val jsonObject = obj.getJSONObject("closeButton")
            // optBoolean yields false for missing keys, so a closeButton object with no showText
            // goes to the icon branch, and one with no showAsLink gets the filled-button style.
            val showText = jsonObject.optBoolean("showText")
            val showAsLink = jsonObject.optBoolean("showAsLink")
            if (showText) {
                val buttonUIProperty = ButtonUIProperty()
                buttonUIProperty.text = jsonObject.optString("text")
                // The light and dark strings are both read here, and the choice between them is
                // left to TlsVersion$Companion.a with themeMode; the same pattern repeats for
                // every color pair in this parser.
                buttonUIProperty.textColor = `TlsVersion$Companion`.a(
                    themeMode,
                    jsonObject.optString("textColor"),
                    jsonObject.optString("textColorDark")
                )
                (buttonUIProperty.fontProperty as TextProperty).value = jsonObject.optString("fontSize")
                // In link style the text button itself is hidden and no background or radius is
                // read, so only the showAsLink flag on the close property carries the text
                // presentation.
                if (showAsLink) {
                    closeButtonProperty.showAsLink = true
                    buttonUIProperty.visibility = View.GONE
                    closeButtonProperty.showCloseIcon = "false"
                } else {
                    buttonUIProperty.backgroundColor = `TlsVersion$Companion`.a(
                        themeMode,
                        jsonObject.optString("color"),
                        jsonObject.optString("colorDark")
                    )
                    // Background color and border radius are read only for the filled style; in
                    // link style these fields keep the ButtonUIProperty defaults.
                    buttonUIProperty.borderRadius = jsonObject.optString("borderRadius")
                }

                // The text button replaces the default one, so the focus colors that buildPcData
                // later sets on textButtonProperty land on this instance.
                closeButtonProperty.textButtonProperty = buttonUIProperty
                // The icon property's code takes the visibility constants elsewhere in this method
                // (VISIBLE, GONE), and 8 equals View.GONE, so the icon is hidden whenever a text
                // button is shown.
                closeButtonProperty.iconProperty.code = 8
            } else {
                // A fresh StatusLine is built rather than editing the default iconProperty; it is
                // assigned to the close property only after its fields are filled.
                val linkButtonProperty = StatusLine(18, 0.toChar())
                linkButtonProperty.code = View.VISIBLE
                // In the icon-only case the default text button is hidden so that only the icon
                // remains visible.
                closeButtonProperty.textButtonProperty.visibility = View.GONE
                // message holds the resolved icon color from "imgcolor"/"imgcolorDark", while
                // protocol holds the accessibility text, the same field layout
                // buildBackButtonProperty uses.
                linkButtonProperty.message = `TlsVersion$Companion`.a(
                    themeMode,
                    jsonObject.optString("imgcolor"),
                    jsonObject.optString("imgcolorDark")
                )
                linkButtonProperty.protocol = jsonObject.optString("closeBtnVoiceOverText")
                closeButtonProperty.iconProperty = linkButtonProperty
            }
        } else {
            // Missing "closeButton" hides the container, the text button and the icon, but
            // showCloseIcon keeps its "true" default.
            closeButtonProperty.visibility = View.GONE
            closeButtonProperty.textButtonProperty.visibility = View.GONE
            closeButtonProperty.iconProperty.code = View.GONE
        }
        return closeButtonProperty
    }

    /**
     * Fills an HttpResponse as a link holder. status carries visibility, endpoint the URL,
     * exception the voice-over text, stringResponse a show flag, and headers a zzdm with the text
     * style. s names the key inside obj; optJSONObject returns null when it is missing or not an
     * object. buildPcData calls this for "policyLink", applyCategoryData calls it three times on
     * the same link, and buildVendorDetailProperty calls it for "link".
     */
    public fun buildLinkProperty(s: String, obj: JSONObject): HttpResponse {
        val linkProperty = HttpResponse(2)
        val jsonObject = obj.optJSONObject(s)
        // When this devicevolume.a.a check on the looked-up object is true, both the link and its
        // default header text get View.GONE, and stringResponse keeps the HttpResponse constructor
        // default.
        if (com.iab.omid.library.amazon.devicevolume.a.a(jsonObject)) {
            linkProperty.status = View.GONE
            (linkProperty.headers as zzdm)
                .zzf = View.GONE
        } else {
            // The show flag is stored as the string "true", not a Boolean, matching the string
            // flags used throughout these holders.
            linkProperty.stringResponse = "true"
            linkProperty.status = View.VISIBLE
            linkProperty.endpoint = jsonObject?.optString("url")
            linkProperty.exception = jsonObject?.optString("linkVoiceOverText")
            // A new zzdm replaces the default headers object only after it has text, color,
            // alignment and font size, so the hidden branch above is the only path that edits the
            // default headers.
            val textProperty = zzdm(6)
            if (jsonObject != null) {
                val text = jsonObject.optString("text")
                if (text != null) {
                    textProperty.zze = text
                }
            }
            // The text color resolves through themeMode like every other color pair; a key that is
            // missing yields an empty string from optString.
            val textColor = jsonObject.optString("textColor")
            val textColorDark = jsonObject.optString("textColorDark")
            textProperty.zzc = `TlsVersion$Companion`.a(
                themeMode,
                textColor,
                textColorDark
            )
            // The raw "textAlign" string goes through JsonReader$1.a, and its result lands in zzb,
            // the same field buildTextProperty and applyTextStyle fill.
            textProperty.zzb = `JsonReader$1`.a(jsonObject.optString("textAlign"))

            val fontSize = jsonObject.optString("fontSize")
            // The font size string is written into the value of the zza TextProperty; the cast
            // assumes zzdm(6) starts with a TextProperty there, as every builder in this parser
            // assumes.
            if (fontSize != null) {
                (textProperty.zza as TextProperty).value = fontSize
            }
            linkProperty.headers = textProperty
        }
        return linkProperty
    }

    /**
     * Fills a PcUiProperty from pcResponseData.pcUIData and wraps it in PcData with values read
     * from the "general" object and appConfig. The steps run in order: general colors and labels,
     * purposeTree header styling, vendor and SDK link labels, summary, item title with
     * data-subject details, logo, buttons, links, then the non-tablet-landscape extras. With an
     * empty pcResponseData all of this is skipped, and PcData gets default values because
     * jsonObject1 stays an empty object. getJSONObject calls throw JSONException on wrong types.
     */
    @Throws(JSONException::class)
    public fun buildPcData(pcResponseData: JSONObject, isLandscapeOnTablet: Boolean): PcData {
        val jsonObject4: JSONObject?
        val pcData = PcUiProperty()
        // Starting from an empty object keeps the later optString/optBoolean reads safe when
        // "general" is missing: they give "" and false, so the returned PcData still builds.
        var jsonObject1 = JSONObject()

        // length() counts the top-level keys; an empty response skips every UI step and returns
        // defaults.
        if (pcResponseData.length() > 0) {
            jsonObject4 = pcResponseData.optJSONObject("pcUIData")

            // General-section parsing runs only when pcUIData passes the devicevolume.a.a check,
            // is non-null and has "general"; logo, buttons and links below run on their own null
            // checks.
            if (!com.iab.omid.library.amazon.devicevolume.a.a(jsonObject4) && jsonObject4 != null && jsonObject4.has(
                    "general"
                )
            ) {
                jsonObject1 = jsonObject4.getJSONObject("general")
                val backgroundColor = jsonObject1.optString("backgroundColor")
                val backgroundColorDark = jsonObject1.optString("backgroundColorDark")
                pcData.backgroundColor = `TlsVersion$Companion`.a(
                    themeMode,
                    backgroundColor,
                    backgroundColorDark
                )

                // Toggle active and inactive colors both resolve through themeMode like the
                // background.
                pcData.toggleActiveColor = `TlsVersion$Companion`.a(
                    themeMode,
                    jsonObject1.optString("toggleActiveColor"),
                    jsonObject1.optString("toggleActiveColorDark")
                )
                pcData.toggleInactiveColor = `TlsVersion$Companion`.a(
                    themeMode,
                    jsonObject1.optString("toggleInactiveColor"),
                    jsonObject1.optString("toggleInactiveColorDark")
                )

                // The line break is turned on only when the key exists and its light value is
                // non-empty. Example: "lineBreakColor": "" leaves showLineBreak and lineBreakColor
                // at their defaults even when a dark value is set.
                if (jsonObject1.has("lineBreakColor")) {
                    val stringColor: String? = jsonObject1.optString("lineBreakColor")
                    if (stringColor != null && stringColor.isNotEmpty()) {
                        pcData.showLineBreak = "true"
                        pcData.lineBreakColor = `TlsVersion$Companion`.a(
                            themeMode,
                            jsonObject1.optString("lineBreakColor"),
                            jsonObject1.optString("lineBreakColorDark")
                        )
                    }
                }

                pcData.consentText = jsonObject1.optString("consentText")
                // The boolean is stored as "true" or "false"; a missing key gives "false".
                pcData.sdkLevelOptOutShow = jsonObject1.optBoolean("sdkLevelOptOutShow").toString()
                pcData.useRTL = jsonObject1.optBoolean("useRTL")
                pcData.regionAriaLabel = jsonObject1.optString("regionAriaLabel")
                // Each step of purposeTree, styling and headerTitle may be null; applyTextStyle
                // returns early on null, so a missing header leaves the header zzdm with its
                // constructor defaults.
                val jsonObject3 = jsonObject4.optJSONObject("purposeTree")
                val optJSONObject2 = jsonObject3?.optJSONObject("styling")
                val headerTitle = optJSONObject2?.optJSONObject("headerTitle")

                // The header title gets color, show flag, alignment and font size from
                // applyTextStyle, then its text from headerTitle.
                val parent = zzdm(6)
                applyTextStyle(headerTitle, parent)

                if (headerTitle != null) {
                    val text = headerTitle.optString("text")
                    if (text != null) {
                        parent.zze = text
                    }
                }

                pcData.headerTitleProperty = parent
                // buildTextProperty makes a new zzdm on each call, so the data-subject title and
                // the timestamp title share the header styling but not one object; later text or
                // visibility changes on one leave the other alone.
                pcData.dsIdTitleProperty = buildTextProperty(headerTitle)
                pcData.timestampTitleProperty = buildTextProperty(headerTitle)
                // This vendors label is replaced again further down when styling has "itemTitle",
                // but the manage-services check just below reads this first version.
                val vendorsLabel = zzdm(6)
                val vendorsList =
                    if (jsonObject1.has("vendorsListLabel")) jsonObject1.optString("vendorsListLabel") else null
                // The label is styled and given text only when "vendorsListLabel" exists and is
                // non-empty; otherwise zzf is set to 8, the value of View.GONE, which hides it.
                if (vendorsList != null && !vendorsList.isEmpty()) {
                    applyTextStyle(headerTitle, vendorsLabel)
                    vendorsLabel.zze = jsonObject1.optString("vendorsListLabel")
                } else {
                    vendorsLabel.zzf = 8
                }
                pcData.vendorsListLinkProperty.headers = vendorsLabel
                var manageServicesSdk = false

                // The manage-services label is built only for a non-empty
                // "sdkListManageServicesLabel", and only when sdkListShow is true or the vendors
                // label's zzf is 0 (View.VISIBLE). Example: sdkListShow false and a vendors label
                // hidden with 8 leaves manageServicesLabelProperty untouched.
                if (jsonObject1.has("sdkListManageServicesLabel")) {
                    val sdkListManageServicesLabel =
                        jsonObject1.optString("sdkListManageServicesLabel")
                    if (sdkListManageServicesLabel != null && !sdkListManageServicesLabel.isEmpty()) {
                        manageServicesSdk =
                            jsonObject1.optBoolean("sdkListShow") || (pcData.vendorsListLinkProperty.headers as zzdm).zzf == 0
                        if (manageServicesSdk) {
                            val textProperty = zzdm(6)
                            textProperty.zze = jsonObject1.optString("sdkListManageServicesLabel")
                            applyTextStyle(headerTitle, textProperty)
                            // zzd is set to "true" directly after applyTextStyle, overriding
                            // whatever the header's "show" flag wrote into it.
                            textProperty.zzd = "true"
                            pcData.manageServicesLabelProperty = textProperty
                        }
                    }
                }
                // The SDK list label takes its text every time, but styling is applied only when
                // sdkListShow is true; otherwise zzf 8 hides it and it keeps the zzdm default
                // color and font.
                val serviceSdk = zzdm(6)
                serviceSdk.zze = jsonObject1.optString("sdkListLabel")

                if (jsonObject1.has("sdkListShow") && jsonObject1.optBoolean("sdkListShow")) {
                    applyTextStyle(headerTitle, serviceSdk)
                } else {
                    serviceSdk.zzf = 8
                }
                pcData.sdkListLinkProperty.headers = serviceSdk
                pcData.showOTLogo = jsonObject1.optBoolean("showOTLogo")
                // The second argument of optString is the fallback used when the key is missing,
                // so these accessibility labels always have text.
                pcData.clearButtonAnnouncement = jsonObject1.optString(
                    "clearButtonAnnouncement",
                    "Filters cleared, no items selected"
                )
                pcData.alphabeticFilterAriaLabel = jsonObject1.optString(
                    "alphabeticFilterAriaLabel",
                    "Filter <X> through <Y>"
                )
                pcData.copyConfirmationAriaLabel =
                    jsonObject1.optString("copyConfirmationAriaLabel", "Data copied to clipboard")

                // An empty-string default means a missing key leaves these labels blank rather
                // than absent.
                pcData.openNewViewAriaLabel = jsonObject1.optString("openNewViewAriaLabel", "")
                pcData.pcLinkScreenReaderAriaLabel = jsonObject1.optString("pcLinkScreenReaderAriaLabel", "")
                pcData.linkRoleLabel = jsonObject1.optString("linkRoleLabel", "")
                // alwaysActiveLabel is read from the purposeTree styling object; when the key is
                // missing the default on pcData stays.
                if (optJSONObject2 != null && optJSONObject2.has("alwaysActiveLabel")) {
                    pcData.alwaysActiveLabelProperty = buildAlwaysActiveLabelProperty(optJSONObject2)
                }
                // "summary" is required to be an object once present. The same description JSON
                // builds both the summary description and the data-subject description, as
                // separate instances, so the latter's text can be replaced below.
                if (jsonObject4.has("summary")) {
                    val jsonObject = jsonObject4.getJSONObject("summary")
                    pcData.summaryTitleProperty = buildTitleTextProperty("title", jsonObject)
                    pcData.summaryDescriptionProperty = buildTitleTextProperty("description", jsonObject)
                    pcData.dsIdDescriptionProperty = buildTitleTextProperty("description", jsonObject)
                }
                // The data-subject details and the second build of the vendor/SDK labels are
                // nested here, so they run only when styling has an "itemTitle" object.
                if (optJSONObject2 != null && optJSONObject2.has("itemTitle")) {
                    val jsonObject = optJSONObject2.getJSONObject("itemTitle")
                    val dataSubjectConsentTextProperty = buildTextProperty(jsonObject)
                    pcData.itemTitleProperty = dataSubjectConsentTextProperty
                    // zzc holds the color string resolved by buildTextProperty; only a non-null
                    // result overwrites the default item title color.
                    val dataSubjectConsentColor =
                        dataSubjectConsentTextProperty.zzc as String?
                    if (dataSubjectConsentColor != null) {
                        pcData.itemTitleColor = dataSubjectConsentColor
                    }
                    // With "dsIdDetails", the ID, timestamp and not-yet-consented rows are styled
                    // from itemTitle and given texts from dsIdObject; without it all those rows,
                    // their titles and the copy button are hidden.
                    if (jsonObject4.has("dsIdDetails")) {
                        pcData.showDsIdDetails = "true"
                        val dsIdObject = jsonObject4.getJSONObject("dsIdDetails")
                        pcData.dsIdTextProperty = buildTextProperty(jsonObject)
                        pcData.dsIdTextProperty.zze = dsIdObject.optString("dsidText")
                        pcData.timestampProperty = buildTextProperty(jsonObject)
                        pcData.notYetConsentedProperty = buildTextProperty(jsonObject)
                        // The data-subject title keeps the header styling set earlier; only its
                        // text comes from dsIdDetails.
                        pcData.dsIdTitleProperty.zze = dsIdObject.optString("titleText")

                        // An empty timestamp title hides both the title and the timestamp value.
                        // Example: "timestampTitleText": "" sets zzf 8 on both, while the
                        // timestamp text is still filled in below.
                        val timestampTitle = dsIdObject.optString("timestampTitleText")
                        if (timestampTitle != null && !timestampTitle.isEmpty()) {
                            pcData.timestampTitleProperty.zze = timestampTitle
                        } else {
                            pcData.timestampTitleProperty.zzf = 8
                            pcData.timestampProperty.zzf = 8
                        }
                        pcData.showDividerBar = dsIdObject.optBoolean("showDividerBar")
                        pcData.notYetConsentedProperty.zze = dsIdObject.optString("notYetConsentedText")
                        // A non-empty description replaces the summary description text; an empty
                        // one hides that row with zzf 8.
                        val textDescription = dsIdObject.optString("descriptionText")
                        if (textDescription != null && !textDescription.isEmpty()) {
                            pcData.dsIdDescriptionProperty.zze = textDescription
                        } else {
                            pcData.dsIdDescriptionProperty.zzf = 8
                        }
                        // protocol holds the copy button's voice-over label, the same field the
                        // back and close icon properties use for accessibility text.
                        pcData.copyButtonProperty.protocol = dsIdObject.optString("copyButtonVoiceOverLabel")
                        // Opens the default-user preferences file. The block that follows may swap
                        // it for a ProfilePreferences wrapper before the last consented date is
                        // read; buildVendorDetailData, buildBannerProperties and buildUcpData
                        // repeat the same steps.
                        var prefs: SharedPreferences =
                            context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0)
                        var isMultiProfileWithtempSharedPrefs = false
                        // When ResultKt.a_2 is true, the multi-profile flag is read first, and a
                        // true flag wraps prefs with mode argument 0 and logs the active profile
                        // ID.
                        val isMultiProfileEnabled = ResultKt.a_2

                        if (isMultiProfileEnabled) {
                            // The inner condition repeats the outer one, so on this path the
                            // Exchange is always created with ".OT_CMP_DEFAULT_USER".
                            val profileEnabledPref =
                                (if (isMultiProfileEnabled) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                            // "OT_ENABLE_MULTI_PROFILE" is read through
                            // JsonToken$EnumUnboxingLocalUtility.m from the object Exchange.b
                            // returns, with false passed as the first argument.
                            val isMultiProfileEnabledPref =
                                `JsonToken$EnumUnboxingLocalUtility`.m(false, profileEnabledPref, "OT_ENABLE_MULTI_PROFILE")
                            if (isMultiProfileEnabledPref) {
                                // The active profile ID comes from the unwrapped default-user
                                // file; a missing ID becomes "" and is passed to
                                // ProfilePreferences as is.
                                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                OTLogger.log(
                                    3,
                                    "OTCMP",
                                    "activeprofileId = $activeProfileId"
                                )
                                prefs = ProfilePreferences(
                                    context,
                                    prefs,
                                    activeProfileId,
                                    0
                                )
                                // Setting this flag keeps the fallback block below from wrapping
                                // the already wrapped prefs a second time.
                                isMultiProfileWithtempSharedPrefs = true
                            }
                        }

                        // This block runs when ResultKt.a_2 is false or the first flag check
                        // failed. The Exchange then uses "OTT_DEFAULT_USER" when a_2 is false, and
                        // a true flag wraps prefs with mode argument 1, without logging.
                        if (!isMultiProfileWithtempSharedPrefs) {
                            val multiProfilePref =
                                (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                            val isMultiProfileEnabledPref =
                                `JsonToken$EnumUnboxingLocalUtility`.m(false, multiProfilePref, "OT_ENABLE_MULTI_PROFILE")

                            if (isMultiProfileEnabledPref) {
                                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                prefs = ProfilePreferences(context, prefs, activeProfileId, 1)
                            }
                        }

                        // A null or empty stored value leaves millsOfLastDate at 0. Otherwise the
                        // value has to be an ISO-8601 instant string, because Instant.parse throws
                        // DateTimeParseException on any other format and nothing here catches it.
                        val lastConsentedDate = prefs.getString("OT_CMP_LAST_CONSENTED_DATE", null)
                        var millsOfLastDate: Long = 0
                        if (lastConsentedDate != null && !OTCommonUtils.isEmptyString(
                                lastConsentedDate
                            )
                        ) {
                            millsOfLastDate =
                                Instant.parse(lastConsentedDate).toEpochMilli()
                        }

                        // 0 marks the absence of a stored date. Example: with nothing stored, the
                        // timestamp row shows notYetConsentedText; with a parsed instant,
                        // OTCommonUtils.formatDate renders it in the device's default time zone.
                        val date =
                            if (millsOfLastDate != 0L) OTCommonUtils.formatDate(
                                millsOfLastDate,
                                true,
                                TimeZone.getDefault()
                            ) else dsIdObject.optString(
                                "notYetConsentedText"
                            )
                        pcData.timestampProperty.zze = date
                    } else {
                        pcData.dsIdTextProperty.zzf = 8
                        pcData.timestampProperty.zzf = 8
                        pcData.notYetConsentedProperty.zzf = 8
                        pcData.dsIdTitleProperty.zzf = 8
                        pcData.timestampTitleProperty.zzf = 8
                        pcData.notYetConsentedProperty.zzf = 8
                        pcData.dsIdDescriptionProperty.zzf = 8
                        pcData.copyButtonProperty.code = 8
                    }
                    // The vendors and SDK labels are rebuilt and reassigned here, now styled from
                    // itemTitle instead of headerTitle, so when itemTitle exists these versions
                    // replace the earlier ones on pcData.
                    val vendorsLabel = zzdm(6)

                    val vendorsList =
                        if (jsonObject1.has("vendorsListLabel")) jsonObject1.optString("vendorsListLabel") else null
                    // The same empty-label rule as before applies: text and styling only for a
                    // non-empty "vendorsListLabel", otherwise zzf 8.
                    if (vendorsList != null && !vendorsList.isEmpty()) {
                        applyTextStyle(jsonObject, vendorsLabel)
                        vendorsLabel.zze = jsonObject1.optString("vendorsListLabel")
                    } else {
                        vendorsLabel.zzf = 8
                    }
                    pcData.vendorsListLinkProperty.headers = vendorsLabel
                    val serviceSdk = zzdm(6)
                    serviceSdk.zze = jsonObject1.optString("sdkListLabel")
                    // The SDK list label is styled from itemTitle only when sdkListShow is true;
                    // otherwise it is hidden, just as in the first build.
                    if (jsonObject1.has("sdkListShow") && jsonObject1.optBoolean("sdkListShow")) {
                        applyTextStyle(jsonObject, serviceSdk)
                    } else {
                        serviceSdk.zzf = 8
                    }
                    pcData.sdkListLinkProperty.headers = serviceSdk
                }
            }
            // Three outcomes. With a "logo" object the logo is flagged "true", made VISIBLE and
            // given its URL and voice-over text, both defaulting to "". Without the key it is set
            // to GONE. With no pcUIData at all a default TextProperty(2) is used.
            val logoProperty: TextProperty
            if (jsonObject4 != null) {
                if (jsonObject4.has("logo")) {
                    val logoUrl = TextProperty(2)
                    logoUrl.label = "true"
                    logoUrl.visibility = View.VISIBLE
                    val jsonObject = jsonObject4.getJSONObject("logo")
                    logoUrl.value = jsonObject.optString("url", "")
                    logoUrl.description = jsonObject.optString("logoVoiceOverText", "")
                    logoProperty = logoUrl
                } else {
                    val logoUrl = TextProperty(2)
                    logoUrl.visibility = View.GONE
                    logoProperty = logoUrl
                }
            } else
                logoProperty = TextProperty(2)

            pcData.logoProperty = logoProperty
            // Buttons are built only when pcUIData has "buttons". The focus-color step below
            // writes into whatever buttons pcData holds, which are the defaults when this block is
            // skipped.
            if (jsonObject4 != null && jsonObject4.has("buttons")) {
                val btnJSONObject = jsonObject4.getJSONObject("buttons")
                // Each button comes from buildButtonProperty, so a key missing from the buttons
                // object yields a GONE button.
                pcData.acceptAllButton = buildButtonProperty("acceptAll", btnJSONObject)
                pcData.rejectAllButton = buildButtonProperty("rejectAll", btnJSONObject)
                pcData.savePreferencesButton = buildButtonProperty("savePreferencesButton", btnJSONObject)
                // buildCloseButtonProperty looks up "closeButton" inside the buttons object, so
                // the close button is hidden when that key is missing.
                pcData.closeButtonProperty = buildCloseButtonProperty(btnJSONObject)
                // The back button is assigned only when present; otherwise pcData keeps its
                // default back button property.
                if (btnJSONObject.has("backButton")) {
                    val backBtnProperty = btnJSONObject.getJSONObject("backButton")
                    pcData.backButtonProperty = buildBackButtonProperty(backBtnProperty)
                }
            }

            // The privacy policy link comes from links.policyLink through buildLinkProperty;
            // without "links", pcData keeps its default.
            if (jsonObject4 != null && jsonObject4.has("links")) {
                val linksJSONObject = jsonObject4.getJSONObject("links")
                pcData.policyLinkProperty = buildLinkProperty("policyLink", linksJSONObject)
            }

            // On landscape tablets the layout, focus colors, filter text, menu colors, vendor
            // labels and the last accessibility labels are all skipped and keep their defaults.
            if (!isLandscapeOnTablet) {
                val layout = jsonObject1.optString("layout")
                // An empty or missing layout falls back to "right". Example: "layout": "" gives
                // "right", and "layout": "left" is kept as is.
                pcData.layout = if (layout == null || layout.isEmpty()) "right" else layout
                val buttonBorderShow = jsonObject1.optBoolean("buttonBorderShow")
                // One focus color goes to the save, accept, reject and close text buttons, so all
                // four match.
                if (jsonObject1.has("buttonFocusColor")) {
                    val buttonFocusColor = jsonObject1.optString("buttonFocusColor")
                    pcData.savePreferencesButton.focusColor = buttonFocusColor
                    pcData.acceptAllButton.focusColor = buttonFocusColor
                    pcData.rejectAllButton.focusColor = buttonFocusColor
                    pcData.closeButtonProperty.textButtonProperty.focusColor = buttonFocusColor
                }
                // The focus text color goes to the same four buttons. The border step below sits
                // inside this check, so buttonBorderShow has no effect unless
                // "buttonFocusTextColor" exists.
                if (jsonObject1.has("buttonFocusTextColor")) {
                    val textColor = jsonObject1.optString("buttonFocusTextColor")
                    pcData.savePreferencesButton.focusTextColor = textColor
                    pcData.acceptAllButton.focusTextColor = textColor
                    pcData.rejectAllButton.focusTextColor = textColor
                    pcData.closeButtonProperty.textButtonProperty.focusTextColor = textColor
                    // With borders on, the focus text color also becomes the focus border color,
                    // and each button's own text color becomes its normal border color. Example:
                    // accept text color A and focus text color F give focusBorderColor F and
                    // borderColor A.
                    if (buttonBorderShow) {
                        pcData.savePreferencesButton.focusBorderColor = textColor
                        pcData.acceptAllButton.focusBorderColor = textColor
                        pcData.rejectAllButton.focusBorderColor = textColor
                        pcData.closeButtonProperty.textButtonProperty.focusBorderColor = textColor
                        // These text colors were filled by buildButtonProperty above, so this step
                        // depends on the buttons having been built first; a null color leaves the
                        // border unchanged.
                        var backgroundColor: String? = pcData.savePreferencesButton.textColor as String?
                        if (backgroundColor != null) {
                            pcData.savePreferencesButton.borderColor = backgroundColor
                        }
                        backgroundColor = pcData.acceptAllButton.textColor as String?
                        if (backgroundColor != null) {
                            pcData.acceptAllButton.borderColor = backgroundColor
                        }
                        backgroundColor = pcData.rejectAllButton.textColor as String?
                        if (backgroundColor != null) {
                            pcData.rejectAllButton.borderColor = backgroundColor
                        }
                        // The close button's border also needs a non-empty text color, so an empty
                        // string does not overwrite its border.
                        backgroundColor = pcData.closeButtonProperty.textButtonProperty.textColor as String?
                        if (backgroundColor != null && backgroundColor.isNotEmpty()) {
                            pcData.closeButtonProperty.textButtonProperty.borderColor = backgroundColor
                        }
                    }
                }
                // filterClearText is copied only when the "filter" object passes the
                // devicevolume.a.a check.
                val filterFocJSONObject = jsonObject4?.optJSONObject("filter")
                if (!com.iab.omid.library.amazon.devicevolume.a.a(filterFocJSONObject)) {
                    pcData.filterClearText = filterFocJSONObject?.optString("filterClearText")
                }

                // A new Request(9) holds the menu colors: color, textColor, focusColor,
                // focusTextColor, activeColor and activeTextColor go into method, url, headers,
                // body, tags and lazyCacheControl, in that order.
                if (jsonObject4 != null && jsonObject4.has("menu")) {
                    val purposesMenuFocusJSONObject = jsonObject4.getJSONObject("menu")
                    pcData.menuProperty = Request(9)
                    pcData.menuProperty.method = purposesMenuFocusJSONObject.optString("color")
                    pcData.menuProperty.url = purposesMenuFocusJSONObject.optString("textColor")
                    pcData.menuProperty.headers = purposesMenuFocusJSONObject.optString("focusColor")
                    pcData.menuProperty.body = purposesMenuFocusJSONObject.optString("focusTextColor")
                    pcData.menuProperty.tags = purposesMenuFocusJSONObject.optString("activeColor")
                    pcData.menuProperty.lazyCacheControl = purposesMenuFocusJSONObject.optString("activeTextColor")
                }

                // Vendor-type labels are copied only when present, so missing keys keep the
                // PcUiProperty defaults rather than becoming "".
                if (jsonObject1.has("iabVendorsLabel")) {
                    pcData.iabVendorsLabel = jsonObject1.optString("iabVendorsLabel")
                }
                if (jsonObject1.has("googleVendorsLabel")) {
                    pcData.googleVendorsLabel = jsonObject1.optString("googleVendorsLabel")
                }

                // These four labels fall back to fixed English defaults, except headingAriaLabel,
                // which defaults to "".
                pcData.qrCodeAriaLabel = jsonObject1.optString("qrCodeAriaLabel", "QR Code Image")
                pcData.headingAriaLabel = jsonObject1.optString("headingAriaLabel", "")
                pcData.filterAriaLabel = jsonObject1.optString("filterAriaLabel", "Filter")
                pcData.selectedAriaLabel = jsonObject1.optString("selectedAriaLabel", "Selected")
            }
        }

        // The PcData fields below come from jsonObject1, which is still the empty object when
        // pcUIData or "general" was missing, giving "" and false values.
        val jsonObject = pcResponseData.optJSONObject("appConfig")
        val isRTL = jsonObject1.optBoolean("useRTL")
        val consentText = jsonObject1.optString("consentText")
        val legIntText = jsonObject1.optString("legitInterestText")
        val illustrationsTitleText = jsonObject1.optString("illustrationsTitleText")
        val allowAllConsentText = jsonObject1.optString("allowAllConsentText")
        val showOtLogo = jsonObject1.optBoolean("showOTLogo")
        val sdkListLabel = jsonObject1.optString("sdkListLabel")
        val sdkLevelOptOutShow = jsonObject1.optBoolean("sdkLevelOptOutShow")
        val btnBorderShow = jsonObject1.optBoolean("buttonBorderShow")
        // isIAB2V2 is true only when appConfig exists and templateType matches "IAB2V2" ignoring
        // case. Example: "iab2v2" gives true, while a missing appConfig or templateType gives
        // false.
        val isIAB2V2 = jsonObject?.let { it.optString("templateType", "")?.equals("IAB2V2", ignoreCase = true) } ?: false

        // The PcData constructor is positional, so this argument order has to match its parameter
        // order; pcData here is the filled PcUiProperty.
        return PcData(
            isRTL,
            isIAB2V2,
            consentText,
            legIntText,
            illustrationsTitleText,
            allowAllConsentText,
            sdkLevelOptOutShow,
            sdkListLabel,
            btnBorderShow,
            showOtLogo,
            pcData,
        )
    }

    /**
     * Reads the button named by title from buttonObject. A missing key gives a GONE button with
     * defaults. Otherwise the button is made VISIBLE, flagged "true" and given a position, text,
     * colors, radius and font size. getInt throws JSONException for position values that are not
     * numbers.
     */
    @Throws(JSONException::class)
    fun buildButtonProperty(
        title: String,
        buttonObject: JSONObject
    ): ButtonUIProperty {
        val acceptBtnSetting: JSONObject
        val buttonUIProperty = ButtonUIProperty()
        val acceptBtnExists = buttonObject.has(title)
        buttonUIProperty.visibility = View.GONE

        // The three position keys are read in order, so a later one overrides an earlier one.
        // Example: position 3, positionBeforePurpose 1 and positionAfterPurpose 2 give 12.
        if (acceptBtnExists) {
            acceptBtnSetting = buttonObject.getJSONObject(title)
            buttonUIProperty.visibility = View.VISIBLE
            buttonUIProperty.show = "true"
            if (acceptBtnSetting.has("position")) {
                val savedPosition = acceptBtnSetting.getInt("position")
                buttonUIProperty.position = savedPosition
            }

            if (acceptBtnSetting.has("positionBeforePurpose")) {
                val savedPosition = acceptBtnSetting.getInt("positionBeforePurpose")
                buttonUIProperty.position = savedPosition
            }

            // An after-purpose value of 0 is skipped, so the earlier position stays. Example:
            // positionBeforePurpose 1 with positionAfterPurpose 0 gives 1.
            if (acceptBtnSetting.has("positionAfterPurpose")) {
                var savedPosition = acceptBtnSetting.getInt("positionAfterPurpose")
                if (savedPosition != 0) {
                    // positions after the purposes are offset by 10
                    savedPosition += 10
                    buttonUIProperty.position = savedPosition
                }
            }

            // Text, border radius and font size are copied raw, and missing keys become "" through
            // optString.
            buttonUIProperty.text = acceptBtnSetting.optString("text")
            var jsonString = acceptBtnSetting.optString("color")
            var jsonStringDark = acceptBtnSetting.optString("colorDark")
            // Background comes from "color"/"colorDark" and text color from
            // "textColor"/"textColorDark", both resolved through themeMode.
            buttonUIProperty.backgroundColor = `TlsVersion$Companion`.a(
                themeMode,
                jsonString,
                jsonStringDark
            )
            jsonString = acceptBtnSetting.optString("textColor")
            jsonStringDark = acceptBtnSetting.optString("textColorDark")
            buttonUIProperty.textColor =
                `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)
            buttonUIProperty.borderRadius = acceptBtnSetting.optString("borderRadius")
            (buttonUIProperty.fontProperty as TextProperty).value = acceptBtnSetting.optString("fontSize")
        }
        return buttonUIProperty
    }

    /**
     * Builds a new StatusLine whose message is the resolved back button color and whose protocol
     * is its voice-over text. buildPcData, applyCategoryData and buildVendorDetailProperty call
     * it, and buildSdkListProperty calls it through a second parser instance.
     */
    fun buildBackButtonProperty(buttonObject: JSONObject): StatusLine {
        val backButtonProperty = StatusLine(18, 0.toChar())
        val jsonString = buttonObject.optString("color")
        val jsonStringDark = buttonObject.optString("colorDark")
        backButtonProperty.message = `TlsVersion$Companion`.a(
            themeMode,
            jsonString,
            jsonStringDark
        )
        backButtonProperty.protocol = buttonObject.optString("backBtnVoiceOverText")

        return backButtonProperty
    }

    /**
     * Gives null input a bare zzdm(6). Otherwise the zzdm gets color (zzc), alignment (zzb) and
     * font size. Text, the zzd show flag and the zzf visibility are never set here; callers fill
     * those.
     */
    fun buildTextProperty(object1: JSONObject?): zzdm {
        val textProperty: zzdm =
            if (object1 != null) {
                val titleText = zzdm(6)
                var jsonString = object1.optString("textColor")
                val jsonStringDark = object1.optString("textColorDark")
                titleText.zzc = `TlsVersion$Companion`.a(
                    themeMode,
                    jsonString,
                    jsonStringDark
                )

                // Alignment goes through JsonReader$1.a and the font size into the zza
                // TextProperty, in the same way as applyTextStyle, which differs only in also
                // setting zzd from "show".
                jsonString = object1.optString("textAlign")
                titleText.zzb = `JsonReader$1`.a(jsonString)
                (titleText.zza as TextProperty).value = object1.optString("fontSize")
                titleText
            } else {
                zzdm(6)
            }

        return textProperty
    }

    /**
     * zzd records whether the title key exists, as "true" or "false". When it does, visibility,
     * text, font size, color and alignment come from that nested object; when it does not, zzf
     * keeps its constructor default. getJSONObject throws JSONException if the key exists but is
     * not an object.
     */
    @Throws(JSONException::class)
    fun buildTitleTextProperty(title: String, object1: JSONObject): zzdm {
        val textProperty = zzdm(6)
        val hasTitle = object1.has(title)
        textProperty.zzd = hasTitle.toString()
        if (hasTitle) {
            val titleObject = object1.getJSONObject(title)
            // zzf is set to VISIBLE explicitly only in the present case, which keeps any
            // constructor default for missing titles.
            textProperty.zzf = View.VISIBLE
            textProperty.zze = titleObject.optString("text")
            (textProperty.zza as TextProperty).value = titleObject.optString("fontSize")
            val titleTextColor = titleObject.optString("textColor")
            val titleTextColorDark = titleObject.optString("textColorDark")
            var jsonString = `TlsVersion$Companion`.a(
                themeMode,
                titleTextColor,
                titleTextColorDark
            )
            // The resolved color is stored in zzc, and jsonString is then reused for the raw
            // alignment string.
            textProperty.zzc = jsonString
            jsonString = titleObject.optString("textAlign")
            textProperty.zzb = `JsonReader$1`.a(jsonString)
        }
        return textProperty
    }

    /**
     * Returns null when no vendor data is stored, or when vendorListUIData, its general or
     * vendorDetailsUIData section, or appConfig is missing. The preferences object is chosen the
     * same way as in buildPcData. The JSONObject constructor throws JSONException for a malformed
     * stored string, which this method passes on to its caller.
     */
    public fun buildVendorDetailData(): VendorDetailData? {
        var prefs: SharedPreferences =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        var isMultiProfileWithtempSharedPrefs = false
        val isMultiProfileEnabled = ResultKt.a_2

        if (isMultiProfileEnabled) {
            val profileEnabledPref =
                (if (isMultiProfileEnabled) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            val isMultiProfileEnabledPref =
                `JsonToken$EnumUnboxingLocalUtility`.m(false, profileEnabledPref, "OT_ENABLE_MULTI_PROFILE")
            if (isMultiProfileEnabledPref) {
                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log(
                    3,
                    "OTCMP",
                    "activeprofileId = $activeProfileId"
                )
                prefs = ProfilePreferences(
                    context,
                    prefs,
                    activeProfileId,
                    0
                )
                isMultiProfileWithtempSharedPrefs = true
            }
        }

        if (!isMultiProfileWithtempSharedPrefs) {
            val multiProfilePrefs =
                (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            val isMultiProfileEnabledPref =
                `JsonToken$EnumUnboxingLocalUtility`.m(false, multiProfilePrefs, "OT_ENABLE_MULTI_PROFILE")

            if (isMultiProfileEnabledPref) {
                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                prefs = ProfilePreferences(context, prefs, activeProfileId, 1)
            }
        }

        // An empty default makes a missing key and an empty stored value take the same null path.
        val vendorData = prefs.getString("OT_CMP_VENDOR_DATA", "")
        if (vendorData != null && vendorData.isNotEmpty()) {
            val vendorJson = JSONObject(vendorData)
            // overrideTitle is false and pcData null, so the vendor title always comes from the
            // stored JSON here.
            val vendorDetailProperty = buildVendorDetailProperty(vendorJson, false, null)
            if (vendorJson.has("vendorListUIData")) {
                val vendorListUIData = vendorJson.getJSONObject("vendorListUIData")
                val vendorDetailsUIData = vendorListUIData.optJSONObject("vendorDetailsUIData")
                val appConfig = vendorJson.optJSONObject("appConfig")
                val general = vendorListUIData.optJSONObject("general")
                // All three sections are required together; if any is missing the method falls
                // through to null even though vendorDetailProperty was already built.
                if (general != null && vendorDetailsUIData != null && appConfig != null) {
                    val useRTL = general.optBoolean("useRTL")
                    val consentPurposes = vendorDetailsUIData.optString("consentPurposes")
                    val legitimateInterestPurposes = vendorDetailsUIData.optString("legitimateInterestPurposesText")
                    val features = vendorDetailsUIData.optString("features")
                    val specialFeatures = vendorDetailsUIData.optString("specialFeatures")
                    val specialPurposes = vendorDetailsUIData.optString("specialPurposes")
                    val lifespan = vendorDetailsUIData.optString("lifespan")
                    val lifespanDay = vendorDetailsUIData.optString("lifespanDay")
                    val lifespanDays = vendorDetailsUIData.optString("lifespanDays")
                    val lifespanMonth = vendorDetailsUIData.optString("lifespanMonth")
                    val lifespanMonths = vendorDetailsUIData.optString("lifespanMonths")
                    val vendorsPolicyText = vendorDetailsUIData.optString("vendorsPolicyText")
                    val legIntClaimPolicyText = vendorDetailsUIData.optString("legIntClaimPolicyText")
                    val disclosureTitle = vendorDetailsUIData.optString("disclosureTitle")
                    val nonCookieUsageText = vendorDetailsUIData.optString("nonCookieUsageText")
                    val storageIdentifierText = vendorDetailsUIData.optString("storageIdentifierText")
                    val storageIdentifierType = vendorDetailsUIData.optString("storageIdentifierType")
                    val storagePurposes = vendorDetailsUIData.optString("storagePurposes")
                    val storageDomain = vendorDetailsUIData.optString("storageDomain")
                    val dataDeclarationText = vendorDetailsUIData.optString("dataDeclarationText")
                    val dataRetentionText = vendorDetailsUIData.optString("dataRetentionText")
                    val dataStdRetentionText = vendorDetailsUIData.optString("dataStdRetentionText")
                    val domainsUsed = vendorDetailsUIData.optString("domainsUsed")
                    val domainUse = vendorDetailsUIData.optString("domainUse")
                    // Same case-insensitive check as in buildPcData; a missing templateType gives
                    // "" and so false.
                    val isIAB2V2 = appConfig.optString("templateType", "").equals("IAB2V2", ignoreCase = true)
                    val sdkListText = vendorDetailsUIData.optString("sdkListText")
                    val generalVendorsPolicyText = general.optString("generalVendorsPolicyText")
                    // The explicit false default matches optBoolean's own default for missing
                    // keys.
                    val showTogglesForGeneralVendors = general.optBoolean("showTogglesForGeneralVendors", false)
                    // The VendorDetailData constructor is positional, so the order of these texts
                    // has to match its parameters; vendorDetailProperty goes last.
                    return VendorDetailData(
                        useRTL,
                        isIAB2V2,
                        vendorsPolicyText,
                        legIntClaimPolicyText,
                        consentPurposes,
                        legitimateInterestPurposes,
                        specialPurposes,
                        specialFeatures,
                        features,
                        lifespan,
                        lifespanDay,
                        lifespanDays,
                        lifespanMonth,
                        lifespanMonths,
                        disclosureTitle,
                        nonCookieUsageText,
                        storagePurposes,
                        storageDomain,
                        storageIdentifierText,
                        storageIdentifierType,
                        dataRetentionText,
                        dataDeclarationText,
                        dataStdRetentionText,
                        domainsUsed,
                        domainUse,
                        sdkListText,
                        generalVendorsPolicyText,
                        showTogglesForGeneralVendors,
                        vendorDetailProperty
                    )
                }
            }
        }
        return null
    }

    /**
     * Returns null when the stored banner string is missing or no longer than one character.
     * Otherwise it always returns a BannerDetailProperty, with defaults if bannerUIData is
     * missing. isLandscapeOnTablet changes four things: whether missing buttons are hidden, how
     * the close button is built, whether the show-preferences border is set, and whether focus
     * colors and layout are applied.
     */
    public fun buildBannerProperties(isLandscapeOnTablet: Boolean): BannerDetailProperty? {
        val bannerUiProperty: BannerDetailProperty = BannerDetailProperty()

        var prefs: SharedPreferences =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        var isMultiProfileWithtempSharedPrefs = false
        val isMultiProfileEnabled = ResultKt.a_2

        if (isMultiProfileEnabled) {
            val profileEnabledPref =
                (if (isMultiProfileEnabled) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            val isMultiProfileEnabledPref =
                `JsonToken$EnumUnboxingLocalUtility`.m(false, profileEnabledPref, "OT_ENABLE_MULTI_PROFILE")
            if (isMultiProfileEnabledPref) {
                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log(
                    3,
                    "OTCMP",
                    "activeprofileId = $activeProfileId"
                )
                prefs = ProfilePreferences(
                    context,
                    prefs,
                    activeProfileId,
                    0
                )
                isMultiProfileWithtempSharedPrefs = true
            }
        }

        if (!isMultiProfileWithtempSharedPrefs) {
            val multiProfilePrefs =
                (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            val isMultiProfileEnabledPref =
                `JsonToken$EnumUnboxingLocalUtility`.m(false, multiProfilePrefs, "OT_ENABLE_MULTI_PROFILE")

            if (isMultiProfileEnabledPref) {
                val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                prefs = ProfilePreferences(context, prefs, activeProfileId, 1)
            }
        }

        // The preferences object is chosen by the same multi-profile steps as buildPcData; a null
        // default keeps a missing key apart from the stored text.
        val prefBannerData = prefs.getString("OT_CMP_BANNER_DATA", null)

        // Example: "{}" has length 2 and is parsed, giving defaults, while "" or a single
        // character returns null. A malformed string makes the JSONObject constructor throw
        // JSONException.
        if (prefBannerData != null && prefBannerData.length > 1) {
            val jsonData = JSONObject(prefBannerData)
            val bannerObject = jsonData.optJSONObject("bannerUIData")
            if (bannerObject != null) {
                val buttonsObject: JSONObject
                if (bannerObject.has("buttons")) {
                    buttonsObject = bannerObject.getJSONObject("buttons")
                    // Accept-all and reject-all come from UuidKt.b with themeMode. When missing,
                    // they are hidden with applyVisibility(8) only outside tablet landscape; on
                    // landscape tablets they keep their defaults.
                    if (buttonsObject.has("acceptAll")) {
                        bannerUiProperty.acceptAllButton =
                            UuidKt.b(buttonsObject.getJSONObject("acceptAll"), themeMode)
                    } else if (!isLandscapeOnTablet) {
                        bannerUiProperty.acceptAllButton.applyVisibility(8)
                    }
                    if (buttonsObject.has("rejectAll")) {
                        bannerUiProperty.rejectAllButton =
                            UuidKt.b(buttonsObject.getJSONObject("rejectAll"), themeMode)
                    } else if (!isLandscapeOnTablet) {
                        bannerUiProperty.rejectAllButton.applyVisibility(8)
                    }
                    // The show-preferences button is built by UuidKt.b and then given a showAsLink
                    // string taken straight from the JSON boolean.
                    if (buttonsObject.has("showPreferences")) {
                        val showPrefObject = buttonsObject.getJSONObject("showPreferences")
                        val buttonUIProperty =
                            UuidKt.b(showPrefObject, themeMode)
                        if (showPrefObject.has("showAsLink")) {
                            buttonUIProperty.showAsLink = showPrefObject.getBoolean("showAsLink").toString()
                        }
                        // The border color here is picked without TlsVersion$Companion.a: dark
                        // value in themeMode 11, light value otherwise, and "" when the chosen one
                        // is empty. Example: themeMode 11 with an empty dark value gives "" even
                        // when a light value is set.
                        val textColor = showPrefObject.optString("textColor")
                        val textColorDark = showPrefObject.optString("textColorDark")
                        val bannerTextColor: String?
                        bannerTextColor = if (themeMode == 11) { // dark mode
                            if (!OTCommonUtils.isEmptyString(textColorDark)) {
                                textColorDark
                            } else {
                                ""
                            }
                        } else {
                            if (OTCommonUtils.isEmptyString(textColor)) {
                                ""
                            } else {
                                textColor
                            }
                        }
                        // Only landscape tablets get this border color; elsewhere the borderColor
                        // set by UuidKt.b stays.
                        if (isLandscapeOnTablet) {
                            buttonUIProperty.borderColor = bannerTextColor
                        }
                        bannerUiProperty.showPreferencesButton = buttonUIProperty

                        // When "vendorList" exists, vendorListButton is built from the
                        // show-preferences object here; its text, colors and position are then
                        // overwritten from the vendorList object in the next block.
                        if (buttonsObject.has("vendorList")) {
                            bannerUiProperty.vendorListButton = UuidKt.b(showPrefObject, themeMode)
                        } else {
                            bannerUiProperty.vendorListButton.visibility = View.GONE
                        }
                    } else if (!isLandscapeOnTablet) {
                        bannerUiProperty.showPreferencesButton.applyVisibility(8)
                    }

                    // The vendor list button's text color and background are copied raw from
                    // "textColor" and "color"; dark variants are not read here. optInt gives 0 for
                    // a missing position.
                    if (buttonsObject.has("vendorList")) {
                        val vendorListBtnObject = buttonsObject.getJSONObject("vendorList")
                        val vendorProperty = bannerUiProperty.vendorListButton
                        vendorProperty.text = vendorListBtnObject.optString("text")
                        vendorProperty.textColor = vendorListBtnObject.optString("textColor")
                        vendorProperty.backgroundColor = vendorListBtnObject.optString("color")
                        vendorProperty.position = vendorListBtnObject.optInt("position")
                    }

                    // On landscape tablets the close button is rebuilt from StatusLine.b only when
                    // "closeButton" exists; otherwise the default close property stays.
                    if (isLandscapeOnTablet) {
                        if (buttonsObject.has("closeButton")) {
                            val closeObject = buttonsObject.getJSONObject("closeButton")
                            val closeButtonProperty = StatusLine.b(
                                closeObject,
                                themeMode
                            )
                            closeButtonProperty.showCloseIcon = "true"
                            val textColor = closeObject.optString("imgcolor")
                            val textColorDark = closeObject.optString("imgcolorDark")

                            // Same dark/light pick with "" fallback as the show-preferences
                            // border, here for the icon color, which goes to both imageColor and
                            // the icon's message.
                            val bannerImgColor: String?
                            bannerImgColor = if (themeMode == 11) { // dark mode
                                if (!OTCommonUtils.isEmptyString(textColorDark)) {
                                    textColorDark
                                } else {
                                    ""
                                }
                            } else {
                                if (OTCommonUtils.isEmptyString(textColor)) {
                                    ""
                                } else {
                                    textColor
                                }
                            }

                            closeButtonProperty.imageColor = bannerImgColor
                            closeButtonProperty.textButtonProperty.text = closeObject.optString("text")
                            closeButtonProperty.iconProperty.message = bannerImgColor
                            closeButtonProperty.iconProperty.protocol =
                                closeObject.optString("closeBtnVoiceOverText")
                            // parseBoolean gives false for null or any text other than "true"
                            // ignoring case, so the text button is shown unless showAsLink is a
                            // true string, in which case the whole close property is hidden.
                            if (java.lang.Boolean.parseBoolean(closeButtonProperty.textButtonProperty.showAsLink as String?)) {
                                closeButtonProperty.textButtonProperty.show = "false"
                                closeButtonProperty.visibility = View.GONE
                            } else {
                                closeButtonProperty.textButtonProperty.show = "true"
                            }
                            bannerUiProperty.closeButtonProperty = closeButtonProperty
                        }
                    } else {
                        // Outside tablet landscape the shared close-button builder reads
                        // "closeButton" from the banner buttons, giving GONE parts when it is
                        // missing.
                        bannerUiProperty.closeButtonProperty = buildCloseButtonProperty(buttonsObject)
                        if (!buttonsObject.has("vendorList")) {
                            bannerUiProperty.vendorListButton.visibility = View.GONE
                        }
                    }

                    // The vendor list link text prefers "textNonIAB" and falls back to "text".
                    // Example: textNonIAB "" and text "Vendors" give "Vendors". The show flag
                    // becomes "true" only for non-empty text; otherwise it keeps the default from
                    // StatusLine.a.
                    if (buttonsObject.has("vendorList")) {
                        val obj = buttonsObject.getJSONObject("vendorList")
                        val linkResponse = StatusLine.a(themeMode, obj, true)
                        var iabText = obj.optString("textNonIAB", "")
                        val text = obj.optString("text", "")
                        if (OTCommonUtils.isEmptyString(iabText)) {
                            iabText = text
                        }
                        (linkResponse.headers as zzdm).zze = iabText
                        if (!OTCommonUtils.isEmptyString(iabText)) {
                            linkResponse.stringResponse = "true"
                        }
                        bannerUiProperty.vendorListLinkProperty = linkResponse
                    }
                }

                // Background color uses the same dark/light choice, defaulting to "" with no cross
                // fallback. Example: themeMode 11 with only a light value set gives "".
                val bannerGeneralObject: JSONObject? = bannerObject.optJSONObject("general")
                if (bannerGeneralObject != null) {
                    val bgColor = bannerGeneralObject.optString("backgroundColor")
                    val bgColorDark = bannerGeneralObject.optString("backgroundColorDark")
                    var bgColorFinal: String? = ""
                    if (themeMode == 11) { // dark mode
                        if (!OTCommonUtils.isEmptyString(bgColorDark)) {
                            bgColorFinal = bgColorDark
                        }
                    } else {
                        if (!OTCommonUtils.isEmptyString(bgColor)) {
                            bgColorFinal = bgColor
                        }
                    }

                    bannerUiProperty.backgroundColor = bgColorFinal
                    // These four texts are copied only when their keys exist, so missing keys keep
                    // the BannerDetailProperty defaults; getString throws JSONException only when
                    // a key is missing, which has() rules out.
                    if (bannerGeneralObject.has("layoutHeight")) {
                        bannerUiProperty.layoutHeight = bannerGeneralObject.optString("layoutHeight")
                    }
                    if (bannerGeneralObject.has("bannerLinkScreenReaderAriaLabel")) {
                        bannerUiProperty.bannerLinkScreenReaderAriaLabel =
                            bannerGeneralObject.getString("bannerLinkScreenReaderAriaLabel")
                    }
                    if (bannerGeneralObject.has("openNewViewAriaLabel")) {
                        bannerUiProperty.openNewViewAriaLabel =
                            bannerGeneralObject.getString("openNewViewAriaLabel")
                    }
                    if (bannerGeneralObject.has("bannerLandingDescription")) {
                        bannerUiProperty.bannerLandingDescription =
                            bannerGeneralObject.getString("bannerLandingDescription")
                    }
                    if (bannerGeneralObject.has("linkRoleLabel")) {
                        bannerUiProperty.linkRoleLabel = bannerGeneralObject.getString("linkRoleLabel")
                    }
                    // Layout, focus colors, borders and additional description placement apply
                    // only outside tablet landscape.
                    if (!isLandscapeOnTablet) {

                        val btnBorderShow =
                            bannerGeneralObject.optBoolean("buttonBorderShow")
                        if (bannerGeneralObject.has("layout")) {
                            bannerUiProperty.layout = bannerGeneralObject.optString("layout")
                        }
                        // One focus color goes to all five banner buttons, including the close
                        // text button, whichever builder made it.
                        if (bannerGeneralObject.has("buttonFocusColor")) {
                            val btnFocColor = bannerGeneralObject.optString("buttonFocusColor")
                            bannerUiProperty.acceptAllButton.focusColor = btnFocColor
                            bannerUiProperty.rejectAllButton.focusColor = btnFocColor
                            bannerUiProperty.showPreferencesButton.focusColor = btnFocColor
                            bannerUiProperty.vendorListButton.focusColor = btnFocColor
                            bannerUiProperty.closeButtonProperty.textButtonProperty.focusColor = btnFocColor
                        }

                        // As in buildPcData, the border step is nested in the focus-text-color
                        // check, so buttonBorderShow alone does nothing.
                        if (bannerGeneralObject.has("buttonFocusTextColor")) {
                            val btnFocTextColor = bannerGeneralObject.optString("buttonFocusTextColor")
                            bannerUiProperty.acceptAllButton.focusTextColor = btnFocTextColor
                            bannerUiProperty.rejectAllButton.focusTextColor = btnFocTextColor
                            bannerUiProperty.showPreferencesButton.focusTextColor = btnFocTextColor
                            bannerUiProperty.closeButtonProperty.textButtonProperty.focusTextColor = btnFocTextColor
                            bannerUiProperty.vendorListButton.focusTextColor = btnFocTextColor

                            if (btnBorderShow) {
                                // add border color as well as the primary button color
                                bannerUiProperty.acceptAllButton.focusBorderColor = btnFocTextColor
                                bannerUiProperty.rejectAllButton.focusBorderColor = btnFocTextColor
                                bannerUiProperty.showPreferencesButton.focusBorderColor = btnFocTextColor
                                bannerUiProperty.closeButtonProperty.textButtonProperty.focusBorderColor = btnFocTextColor
                                bannerUiProperty.vendorListButton.focusBorderColor = btnFocTextColor

                                // Accept, reject and show-preferences borders take
                                // resolveTextColor(); the close and vendor list buttons use the
                                // textColor field instead, and the close button also requires a
                                // non-empty value.
                                var btnBgColor: String? = bannerUiProperty.acceptAllButton.resolveTextColor()
                                if (btnBgColor != null) {
                                    bannerUiProperty.acceptAllButton.borderColor = btnBgColor
                                }
                                btnBgColor = bannerUiProperty.rejectAllButton.resolveTextColor()
                                if (btnBgColor != null) {
                                    bannerUiProperty.rejectAllButton.borderColor = btnBgColor
                                }
                                btnBgColor = bannerUiProperty.showPreferencesButton.resolveTextColor()
                                if (btnBgColor != null) {
                                    bannerUiProperty.showPreferencesButton.borderColor = btnBgColor
                                }
                                btnBgColor = bannerUiProperty.closeButtonProperty.textButtonProperty.textColor as String?
                                if (!btnBgColor.isNullOrEmpty()) {
                                    bannerUiProperty.closeButtonProperty.textButtonProperty.borderColor = btnBgColor
                                }

                                btnBgColor = bannerUiProperty.vendorListButton.textColor as String?
                                if (btnBgColor != null) {
                                    bannerUiProperty.vendorListButton.borderColor = btnBgColor
                                }
                            }
                        }
                        if (bannerGeneralObject.has("additionalDescriptionPlacement")) {
                            bannerUiProperty.additionalDescriptionPlacement =
                                bannerGeneralObject.getString("additionalDescriptionPlacement")
                        }
                    }
                }

                // The logo flag is set to "true" only for a non-empty URL, but value is written
                // even when empty; without "url" the TextProperty(2) defaults remain.
                if (bannerObject.has("logo")) {
                    val logoJSON = bannerObject.getJSONObject("logo")
                    val logoUrl = TextProperty(2)
                    if (logoJSON.has("url")) {
                        val logUrl = logoJSON.getString("url")
                        if (!OTCommonUtils.isEmptyString(logUrl)) {
                            logoUrl.label = "true"
                        }
                        logoUrl.value = logUrl
                    }
                    bannerUiProperty.logoProperty = logoUrl
                }

                // Each summary section present is turned into a text property by UuidKt.c with
                // themeMode; missing sections keep the defaults.
                val summaryObject: JSONObject? =
                    bannerObject.optJSONObject("summary")
                if (summaryObject != null) {
                    if (summaryObject.has("title")) {
                        val titleObj = summaryObject.getJSONObject("title")
                        bannerUiProperty.titleProperty = UuidKt.c(titleObj, themeMode)
                    }
                    if (summaryObject.has("description")) {
                        val descObj = summaryObject.getJSONObject("description")
                        bannerUiProperty.descriptionProperty = UuidKt.c(descObj, themeMode)
                    }
                    if (summaryObject.has("dpdTitle")) {
                        val dpdTitleObj = summaryObject.getJSONObject("dpdTitle")
                        bannerUiProperty.dpdTitleProperty = UuidKt.c(dpdTitleObj, themeMode)
                    }
                    if (summaryObject.has("dpdDescription")) {
                        val dpdDesc = summaryObject.getJSONObject("dpdDescription")
                        bannerUiProperty.dpdDescriptionProperty = UuidKt.c(dpdDesc, themeMode)
                    }
                    if (summaryObject.has("additionalDescription")) {
                        val dpdDesc = summaryObject.getJSONObject("additionalDescription")
                        bannerUiProperty.additionalDescriptionProperty = UuidKt.c(dpdDesc, themeMode)
                    }
                }

                // The policy link gets its URL when present, a show flag copied from "show"
                // (defaulting to "true" when missing), text styling from UuidKt.a, and a
                // voice-over text. Example: "show": false gives stringResponse "false".
                if (bannerObject.has("links")) {
                    val linksObj = bannerObject.getJSONObject("links")
                    if (linksObj.has("policyLink")) {
                        val js = linksObj.getJSONObject("policyLink")
                        val linkProperty = HttpResponse(2)
                        if (js.has("url")) {
                            val link = js.getString("url")
                            linkProperty.endpoint = link
                        }
                        if (js.has("show")) {
                            val hide = js.getBoolean("show")
                            linkProperty.stringResponse =
                                hide.toString()
                        } else {
                            linkProperty.stringResponse = "true"
                        }
                        linkProperty.headers =
                            UuidKt.a(js, themeMode, true, null)
                        linkProperty.exception = js.optString("linkVoiceOverText")
                        bannerUiProperty.policyLinkProperty = linkProperty
                        // The zzb value of the policy link text is copied onto the vendor list
                        // link text, so both links share it. This needs
                        // vendorListLinkProperty.headers to be a zzdm, either the default or the
                        // one set from "vendorList".
                        val textColor =
                            (linkProperty.headers as zzdm).zzb as String?
                        if (textColor != null) {
                            val linkTextProperty =
                                (bannerUiProperty.vendorListLinkProperty.headers as zzdm)
                            linkTextProperty.zzb = textColor
                        }
                    }
                }
            }
            // Reached whenever the stored string passed the length check, even when bannerUIData
            // was null.
            return bannerUiProperty
        }
        return null
    }

    /**
     * Every field is filled only when pcUIData has "general"; otherwise a default
     * SdkListProperties comes back. pcUiProperty is a scratch object that carries the item title's
     * font size into the companion builders. When "savePreferencesButton" exists, this method
     * changes the "text" value inside the caller's pcData JSON.
     */
    public fun buildSdkListProperty(pcData: JSONObject): SdkListProperties {
        val sdkProperty = SdkListProperties()
        val pcUIData = pcData.optJSONObject("pcUIData")
        // A second parser with the same context and themeMode is used for buildTextProperty,
        // applyTextStyle and buildBackButtonProperty; the last constructor argument is not stored.
        val uiPropertyParser =
            UiPropertyParser(context, themeMode, 1)

        val pcUiProperty = PcUiProperty()
        if (pcUIData != null && pcUIData.has("general")) {
            val jsonObject = pcUIData.getJSONObject("general")
            var jsonString = jsonObject.optString("backgroundColor")
            var jsonStringDark = jsonObject.optString("backgroundColorDark")
            // Background and line break colors are resolved through themeMode, and empty values
            // are passed along as they are.
            sdkProperty.backgroundColor = `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)

            jsonString = jsonObject.optString("lineBreakColor")
            jsonStringDark = jsonObject.optString("lineBreakColorDark")
            sdkProperty.lineBreakColor = `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)

            // Title, header and filter title fall back to fixed English text; the filter aria
            // label defaults to "".
            sdkProperty.filterSdkListTitle = jsonObject.optString("filterSDKListTitle","Filter SDK List")
            sdkProperty.purposesHeader = jsonObject.optString("purposesHeader", "Purposes")
            sdkProperty.filterAriaProperty.label = jsonObject.optString("filterAriaLabel")


            // The search bar is read from pcUIData itself, not from "general"; its no-results text
            // is put on the built property after buildSearchBarProperty returns.
            val searchBarProperty = pcUIData.optJSONObject("searchBar")
            if (searchBarProperty != null) {
                val sdkSearchProperty = buildSearchBarProperty(searchBarProperty, themeMode)
                sdkProperty.searchBarProperty = sdkSearchProperty
                sdkSearchProperty.zzk = searchBarProperty.optString("searchNoResultsFoundText")
            }

            sdkProperty.filterTitleLabel = jsonObject.optString("filterTitleLabel","Filter List")

            // getJSONObject throws JSONException when "purposeTree" or its "styling" object is
            // missing, so this method needs both whenever "general" exists.
            val jsonObject2: JSONObject? = pcUIData.getJSONObject("purposeTree")
            val optJSONObject: JSONObject? = if (jsonObject2 != null) {
                jsonObject2.getJSONObject("styling")
            } else {
                null
            }

            // allowAllText ends up holding the item title's zzc string, a color, and is then used
            // as the color for the header, consent, close and item properties. A null zzc becomes
            // the string "null" through toString.
            var allowAllText = ""

            if (optJSONObject != null && optJSONObject.has("itemTitle")) {
                val itemTitleObj = optJSONObject.getJSONObject("itemTitle")
                allowAllText = (uiPropertyParser.buildTextProperty(itemTitleObj).also { pcUiProperty.itemTitleProperty = it }.zzc as String?).toString()
                // headerTitle is fetched with getJSONObject, so a styling object with "itemTitle"
                // but no "headerTitle" throws JSONException; getString("text") below throws the
                // same way when text is missing.
                val headerTitleObj = optJSONObject.getJSONObject("headerTitle")
                val headerTitle = zzdm(6)

                if (headerTitleObj != null) {
                    uiPropertyParser.applyTextStyle(headerTitleObj, headerTitle)
                }
                if (headerTitleObj != null) {
                    headerTitleObj.getString("text")?.let { headerTitle.zze = it }
                }

                // The header takes its color from headerTitle but its font size from itemTitle,
                // through pcUiProperty, which was filled just above.
                sdkProperty.headerTitleProperty = buildColoredTextProperty(pcUiProperty, (headerTitle.zzc as String?).toString())
                val allowAllLabel = jsonObject.optString("allowAllConsentText")
                // The allow-all property gets the item title color and font, with text from
                // "allowAllConsentText"; empty text leaves it without text or show flag.
                sdkProperty.allowAllConsentProperty = buildConsentTextProperty(pcUiProperty, allowAllText, allowAllLabel)
            }

            // The SDK list text and the consent checkbox texts are copied only when those styling
            // objects exist, so missing sections keep the defaults.
            if (optJSONObject != null && optJSONObject.has("itemDetailsLinks")) {
                val itemDetailLinksObj = optJSONObject.getJSONObject("itemDetailsLinks")
                sdkProperty.sdkListText = itemDetailLinksObj?.optString("sdkListText")
            }

            if (optJSONObject != null && optJSONObject.has("itemDetailsConsentCheckboxInfo")) {
                val itemDetailConsentCheckBoxObj = optJSONObject.getJSONObject("itemDetailsConsentCheckboxInfo")
                sdkProperty.interactionChoiceText = itemDetailConsentCheckBoxObj?.optString("interactionChoiceText")
                sdkProperty.activeText = itemDetailConsentCheckBoxObj?.optString("activeText")
                sdkProperty.inActiveText = itemDetailConsentCheckBoxObj?.optString("inActiveText")
            }

            // Checkbox colors come from the filter's "onColor" and "color" pairs; the filter aria
            // value and description hold the selected and unselected labels.
            val filterObject = pcUIData.optJSONObject("filter")
            if (filterObject != null) {
                jsonString = filterObject.optString("onColor")
                jsonStringDark = filterObject.optString("onColorDark")
                sdkProperty.checkboxActiveColor = `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)

                jsonString = filterObject.optString("color")
                jsonStringDark = filterObject.optString("colorDark")
                sdkProperty.checkboxColor = `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)

                sdkProperty.filterAriaProperty.value = filterObject.optString("filterSelectedAriaLabel")
                sdkProperty.filterAriaProperty.description = filterObject.optString("filterUnSelectedAriaLabel")
            }

            val buttonsObject = pcUIData.optJSONObject("buttons")
            if (buttonsObject != null) {

                // The savePreferencesButton JSON object is changed in place. Its text becomes
                // filterApplyText for the apply button and then filterCloseText for the close
                // text. JSONObject.put with a null value removes the key, so without a filter
                // object the close property gets no text.
                if (buttonsObject.has("savePreferencesButton")) {
                    val apply = buttonsObject.getJSONObject("savePreferencesButton")
                    apply.put("text",if (filterObject != null) filterObject.optString("filterApplyText") else null)
                    sdkProperty.applyButton = UuidKt.b(apply,themeMode)

                    apply.put("text",if (filterObject != null) filterObject.optString("filterCloseText") else null)
                    sdkProperty.closeTextProperty = buildButtonTextProperty(pcUiProperty,allowAllText,apply)
                }

                // The back button is built only when "backButton" exists and passes the
                // devicevolume.a.a check; getJSONObject throws if the key holds something other
                // than an object.
                if (buttonsObject.has("backButton") &&
                    !com.iab.omid.library.amazon.devicevolume.a.a(buttonsObject.getJSONObject("backButton"))
                ) {
                    val backBtnObject = buttonsObject.getJSONObject("backButton")
                    sdkProperty.backButtonProperty = uiPropertyParser.buildBackButtonProperty(backBtnObject)
                }
            }

            // All four item fields reuse the same allowAllText value, which stays "" when styling
            // had no "itemTitle".
            sdkProperty.itemTitleColor = allowAllText
            sdkProperty.itemTextColor = allowAllText
            sdkProperty.itemTitleProperty = buildColoredTextProperty(pcUiProperty, allowAllText)
            sdkProperty.itemTextProperty = buildColoredTextProperty(pcUiProperty, allowAllText)
        }
        return sdkProperty
    }

    /**
     * The pcData half needs pcUIData.general and purposeTree.styling, which getJSONObject loads,
     * throwing JSONException if missing. The vendorListData half needs vendorListUIData.general.
     * The page header property is created in the first half with the item title color and gets its
     * text in the second, so without vendorListUIData it has no text. Like buildSdkListProperty,
     * it changes the savePreferencesButton text inside pcData.
     */
    public fun buildFilterProperty(
        pcData: JSONObject,
        vendorListData: JSONObject,
        isLandscapeOnTablet: Boolean
    ): FilterUIProperty {
        val filterProperty = FilterUIProperty()
        val pcUIData = pcData.optJSONObject("pcUIData")
        val vendorListUIData = vendorListData.optJSONObject("vendorListUIData")

        val uiProperty = PcUiProperty()
        if (pcUIData != null) {

            val pcGeneralUIData = pcUIData.getJSONObject("general")
            //Main Bg
            filterProperty.backgroundColor = `TlsVersion$Companion`.a(themeMode, pcGeneralUIData.optString("backgroundColor"), pcGeneralUIData.optString("backgroundColorDark"))
            //Light Border Color
            filterProperty.lineBreakColor = `TlsVersion$Companion`.a(themeMode, pcGeneralUIData.optString("lineBreakColor"), pcGeneralUIData.optString("lineBreakColorDark"))
            //Toggle Active color
            filterProperty.toggleActiveColor = `TlsVersion$Companion`.a(themeMode, pcGeneralUIData.optString("toggleActiveColor"), pcGeneralUIData.optString("toggleActiveColorDark"))
            //Toggle Inactive
            filterProperty.toggleInactiveColor = `TlsVersion$Companion`.a(themeMode, pcGeneralUIData.optString("toggleInactiveColor"), pcGeneralUIData.optString("toggleInactiveColorDark"))

            // A missing filter title label falls back to "Filter List".
            filterProperty.filterTitleLabel = pcGeneralUIData.optString("filterTitleLabel", "Filter List")

            val filterTreeUIData = pcUIData.getJSONObject("purposeTree")
            val filterTreeStyling = filterTreeUIData.getJSONObject("styling")

            // textColor stays "" when styling has no "itemTitle"; it then feeds every item and
            // title color below.
            var textColor = ""
            if (filterTreeStyling.has("itemTitle")) {
                val itemTitleObj = filterTreeStyling.getJSONObject("itemTitle")
                val filterTitle = buildTextProperty(itemTitleObj)
                uiProperty.itemTitleProperty = filterTitle
                // zzc holds the resolved item title color; a null value becomes the string "null"
                // through toString.
                textColor = (filterTitle.zzc as String?).toString()
                val allowAllConsentText = pcGeneralUIData.optString("allowAllConsentText")
                filterProperty.allowAllConsentProperty = buildConsentTextProperty(uiProperty, textColor, allowAllConsentText)

                pcGeneralUIData.optString("allowAllConsentText")
            }

            val filterData = pcUIData.optJSONObject("filter")
            // Checkbox colors and all buttons are built only when pcUIData has a "filter" object;
            // without it, the save, apply, close and back button properties keep their defaults.
            if (filterData != null) {
                //Checkbox Active color
                filterProperty.checkboxActiveColor = `TlsVersion$Companion`.a(themeMode, filterData.optString("onColor"),filterData.optString("onColorDark"))
                filterProperty.checkboxColor = `TlsVersion$Companion`.a(themeMode, filterData.optString("color"),filterData.optString("colorDark"))


                val buttonsPC = pcUIData.optJSONObject("buttons")
                if (buttonsPC != null) {

                    // The same JSON object is read three times. The save button keeps the original
                    // text, the apply button gets filterApplyText (default "Apply"), and the close
                    // text gets filterCloseText. The last value stays in the caller's pcData JSON.
                    if (buttonsPC.has("savePreferencesButton")) {
                        val apply = buttonsPC.getJSONObject("savePreferencesButton")
                        val applyButtonProperty = UuidKt.b(apply,themeMode)
                        filterProperty.savePreferencesButton = applyButtonProperty

                        apply.put("text",filterData.optString("filterApplyText", "Apply"))
                        val clearButtonProperty = UuidKt.b(apply,themeMode)
                        filterProperty.applyButton = clearButtonProperty

                        apply.put("text",filterData.optString("filterCloseText"))
                        filterProperty.closeTextProperty = buildButtonTextProperty(uiProperty,textColor,apply)
                    }

                    // This builds the back button in the same way as buildBackButtonProperty, with
                    // the color pair going to message and the voice-over text to protocol.
                    if (buttonsPC.has("backButton")) {
                        val backButtonUIData = buttonsPC.getJSONObject("backButton")
                        val backBtnProperty = StatusLine(18, 0.toChar())
                        backBtnProperty.message = `TlsVersion$Companion`.a(themeMode, backButtonUIData.optString("color"), backButtonUIData.optString("colorDark"))
                        backBtnProperty.protocol = backButtonUIData.optString("backBtnVoiceOverText")
                        filterProperty.backButtonProperty = backBtnProperty
                    }
                }
            }

            // The title text color and the item colors all share one value; the item properties
            // copy the item title font size through buildColoredTextProperty.
            filterProperty.itemTitleColor = textColor
            filterProperty.itemTextColor = textColor
            filterProperty.itemTitleProperty = buildColoredTextProperty(uiProperty,textColor)
            filterProperty.itemTextProperty = buildColoredTextProperty(uiProperty,textColor)
            filterProperty.titleTextColor = textColor

            // A ConnectionPool(3) carries the page header zzdm through its delegate field; the
            // header gets the item title color only when that color is non-null.
            val iabVendorsTitle = ConnectionPool(3)
            val pageHeaderText = zzdm(6)
            val itemTitleColor = uiProperty.itemTitleProperty.zzc as String?
            if (itemTitleColor != null) {
                pageHeaderText.zzc = itemTitleColor
            }
            iabVendorsTitle.delegate = pageHeaderText
            filterProperty.pageHeaderProperty = iabVendorsTitle
            filterProperty.vendorsTypeHeader = pcGeneralUIData.optString("vendorsTypeHeader","Vendor's Type")
            filterProperty.purposesHeader = pcGeneralUIData.optString("purposesHeader","Purposes")
        }

        // Vendor list settings need "general" inside vendorListUIData; getJSONObject throws
        // JSONException when it is missing.
        if (vendorListUIData != null) {

            val vlGeneral = vendorListUIData.getJSONObject("general")
            // The search bar here comes from the vendor list general section, unlike
            // buildSdkListProperty, which reads it from pcUIData.
            val vlSearchBarFor = vlGeneral.optJSONObject("searchBar")
            if (vlSearchBarFor != null) {
                val vlSearchBarProperty = buildSearchBarProperty(vlSearchBarFor, themeMode)
                filterProperty.searchBarProperty = vlSearchBarProperty
                vlSearchBarProperty.zzk = vlSearchBarFor.optString("searchNoResultsFoundText")
            }

            // The page header title is stored both as plain text and as the text of the header
            // zzdm, which was set up in the pcData half.
            filterProperty.pageHeaderTitle = vlGeneral.optString("pageHeaderTitle")
            (filterProperty.pageHeaderProperty.delegate as zzdm).zze = vlGeneral.optString("pageHeaderTitle")
            filterProperty.iabVendorsTitle = vlGeneral.optString("iabVendorsTitle")
            filterProperty.googleVendorsTitle = vlGeneral.optString("googleVendorsTitle")
            filterProperty.generalVendorsTitle = vlGeneral.optString("generalVendorsTitle")

            // On landscape tablets the filter list title and the filter icon visibility keep their
            // defaults.
            if (!isLandscapeOnTablet) {
                filterProperty.filterVendorListTitle = vlGeneral.optString("filterVendorListTitle","Filter Vendor List")
                val showFilterIcon = vlGeneral.optBoolean("showFilterIcon")
                // optBoolean gives false for a missing key, so the icon is hidden unless
                // showFilterIcon is true.
                filterProperty.filterIconProperty.visibility = if (showFilterIcon) View.VISIBLE else View.GONE
            }
        }
        return filterProperty
    }

    /**
     * Returns a fresh zzdm(6) with no changes when the label is missing. Otherwise it sets zzd to
     * "true" and fills text, color and font size. The color comes from "color"/"colorDark", not
     * from "textColor" as in the other text builders.
     */
    @Throws(JSONException::class)
    fun buildAlwaysActiveLabelProperty(stylingObject: JSONObject): zzdm {
        if (!stylingObject.has("alwaysActiveLabel")) {
            return zzdm(6)
        }
        val labelObject = stylingObject.getJSONObject("alwaysActiveLabel")
        val alwaysActiveLabel = zzdm(6)
        alwaysActiveLabel.zzd = "true"
        alwaysActiveLabel.zze = labelObject.optString("text")
        val color = labelObject.optString("color")
        val colorDark = labelObject.optString("colorDark")
        alwaysActiveLabel.zzc = `TlsVersion$Companion`.a(themeMode, color, colorDark)
        (alwaysActiveLabel.zza as TextProperty).value = labelObject.optString("fontSize")
        return alwaysActiveLabel
    }

    /**
     * Writes results only into pcData.groupStyleProperty and pcData.purposeData. It reads
     * pcData.uiProperty.summaryTitleProperty, so pcData has to come from a build that set it, such
     * as buildPcData. Missing pcUIData sections leave the matching group style fields at their
     * defaults, while empty JSON objects keep the reads below working.
     */
    @Throws(JSONException::class)
    fun applyCategoryData(
        pcResponseData: JSONObject,
        categoryData: JSONObject,
        pcData: PcData,
        isLandscapeOnTablet: Boolean
    ) {
        val groupStyleProperty = GroupStyleProperty()
        val pcUIData = pcResponseData.optJSONObject("pcUIData")
        if (pcUIData != null && pcUIData.has("general")) {
            val generalObject = pcUIData.getJSONObject("general")
            // A back button under "general" is applied first; one under "buttons" that passes the
            // devicevolume.a.a check replaces it later.
            if (generalObject.has("backButton")) {
                val backButtonObject = generalObject.getJSONObject("backButton")
                groupStyleProperty.backButtonProperty = buildBackButtonProperty(backButtonObject)
            }
            val backgroundColor = generalObject.optString("backgroundColor")
            val backgroundColorDark = generalObject.optString("backgroundColorDark")
            groupStyleProperty.backgroundColor = `TlsVersion$Companion`.a(themeMode, backgroundColor, backgroundColorDark)
            groupStyleProperty.toggleActiveColor = `TlsVersion$Companion`.a(
                themeMode,
                generalObject.optString("toggleActiveColor"),
                generalObject.optString("toggleActiveColorDark")
            )
            groupStyleProperty.toggleInactiveColor = `TlsVersion$Companion`.a(
                themeMode,
                generalObject.optString("toggleInactiveColor"),
                generalObject.optString("toggleInactiveColorDark")
            )
        }
        // These start as empty objects so that optString reads below give "" instead of failing
        // when the styling sections are missing.
        var itemDetailsLinks = JSONObject()
        var itemTitle = JSONObject()
        var itemDescription = JSONObject()
        var consentCheckboxInfo = JSONObject()
        if (pcUIData != null && pcUIData.has("purposeTree")) {
            val styling = pcUIData.getJSONObject("purposeTree").optJSONObject("styling")
            if (styling != null) {
                val itemTitleObject = styling.optJSONObject("itemTitle")
                if (itemTitleObject != null) {
                    itemTitle = itemTitleObject
                }
                val itemDetailsLinksObject = styling.optJSONObject("itemDetailsLinks")
                if (itemDetailsLinksObject != null) {
                    itemDetailsLinks = itemDetailsLinksObject
                }
                val itemDescriptionObject = styling.optJSONObject("itemDescription")
                if (itemDescriptionObject != null) {
                    itemDescription = itemDescriptionObject
                }
                // Unlike the three objects above, a missing checkbox info section is replaced by a
                // new empty object rather than kept as the previous value.
                consentCheckboxInfo = styling.optJSONObject("itemDetailsConsentCheckboxInfo") ?: JSONObject()
            }
            val groupTitle = buildTextProperty(itemTitle)
            val groupName = categoryData.optString("groupName")
            groupTitle.zze = groupName
            // The summary title's TextProperty object is assigned, not copied, so the group title
            // and the summary title share one font property object.
            groupTitle.zza = pcData.uiProperty.summaryTitleProperty.zza as TextProperty
            groupStyleProperty.groupTitleProperty = groupTitle
            // The group name is built as a second instance with the same item title styling and
            // text, kept apart from the group title.
            val groupNameProperty = buildTextProperty(itemTitle)
            groupNameProperty.zze = groupName
            groupStyleProperty.groupNameProperty = groupNameProperty
            val description = buildTextProperty(itemDescription)
            val groupDescription = categoryData.optString("groupDescription")
            val descriptionLegal = categoryData.optString("descriptionLegal")
            // A non-empty descriptionLegal wins over groupDescription. Example: descriptionLegal
            // "" and groupDescription "Ads" give "Ads".
            description.zze = if (descriptionLegal != null && descriptionLegal.isNotEmpty()) descriptionLegal else groupDescription
            groupStyleProperty.descriptionProperty = description
            val buttons = pcUIData.optJSONObject("buttons")
            if (buttons != null && !com.iab.omid.library.amazon.devicevolume.a.a(buttons.optJSONObject("backButton"))) {
                val backButtonObject = buttons.optJSONObject("backButton")
                groupStyleProperty.backButtonProperty = buildBackButtonProperty(backButtonObject)
            }
            // The non-null assertion throws NullPointerException when purposeTree has no "styling"
            // object.
            groupStyleProperty.alwaysActiveLabelProperty = buildAlwaysActiveLabelProperty(styling!!)
            val general = pcUIData.optJSONObject("general")
            // Consent and legitimate-interest texts use the item description styling, with their
            // text taken from "general" when it exists.
            val consentTextProperty = buildTextProperty(itemDescription)
            if (general != null) {
                consentTextProperty.zze = general.optString("consentText")
            }
            groupStyleProperty.consentTextProperty = consentTextProperty
            val legitInterestTextProperty = buildTextProperty(itemDescription)
            if (general != null) {
                legitInterestTextProperty.zze = general.optString("legitInterestText")
            }
            groupStyleProperty.legitInterestTextProperty = legitInterestTextProperty
        }
        // One policyLink JSON is turned into three separate link properties. Their texts are then
        // replaced by the SDK list, vendor list and full legal texts, each shown (zzf 0) only when
        // non-empty and hidden (zzf 8) otherwise.
        if (pcUIData != null && pcUIData.has("links")) {
            val links = pcUIData.getJSONObject("links")
            val sdkListLink = buildLinkProperty("policyLink", links)
            val vendorListLink = buildLinkProperty("policyLink", links)
            val fullLegalLink = buildLinkProperty("policyLink", links)
            val sdkListText = itemDetailsLinks.optString("sdkListText")
            val sdkListTextProperty = sdkListLink.headers as zzdm
            if (sdkListText != null && sdkListText.isNotEmpty()) {
                sdkListTextProperty.zzf = 0
            } else {
                sdkListTextProperty.zzf = 8
            }
            (sdkListLink.headers as zzdm).zze = sdkListText
            val vendorListText = itemDetailsLinks.optString("vendorListText")
            val vendorListTextProperty = vendorListLink.headers as zzdm
            vendorListTextProperty.zze = vendorListText
            if (vendorListText != null && vendorListText.isNotEmpty()) {
                vendorListTextProperty.zzf = 0
            } else {
                vendorListTextProperty.zzf = 8
            }
            val fullLegalText = itemDetailsLinks.optString("fullLegalText")
            val fullLegalTextProperty = fullLegalLink.headers as zzdm
            fullLegalTextProperty.zze = fullLegalText
            if (fullLegalText != null && fullLegalText.isNotEmpty()) {
                fullLegalTextProperty.zzf = 0
            } else {
                fullLegalTextProperty.zzf = 8
            }
            groupStyleProperty.sdkListLinkProperty = sdkListLink
            groupStyleProperty.vendorListLinkProperty = vendorListLink
            groupStyleProperty.fullLegalLinkProperty = fullLegalLink
        }
        // The consent checkbox texts are skipped on landscape tablets; elsewhere missing keys
        // become "".
        if (!isLandscapeOnTablet) {
            groupStyleProperty.activeText = consentCheckboxInfo.optString("activeText")
            groupStyleProperty.inActiveText = consentCheckboxInfo.optString("inActiveText")
            groupStyleProperty.interactionChoiceText = consentCheckboxInfo.optString("interactionChoiceText")
            groupStyleProperty.subCategoryHeaderText = consentCheckboxInfo.optString("subCategoryHeaderText")
        }
        // purposeData comes from RangesKt.a(categoryData), and then gets the link position, detail
        // description and general vendor list text from itemDetailsLinks, which is the empty
        // object when styling lacked it.
        val purposeData = RangesKt.a(categoryData)
        purposeData.linkPosition = itemDetailsLinks.optString("position")
        purposeData.descriptionDetails = itemDetailsLinks.optString("descriptionDetails")
        purposeData.generalVendorListText = itemDetailsLinks.optString("generalVendorListText", "")
        pcData.groupStyleProperty = groupStyleProperty
        pcData.purposeData = purposeData
    }

    /**
     * A null textObject is a no-op, and the zzdm's existing values stay. Otherwise color, show
     * flag, alignment and font size are overwritten, and the text (zze) is left for the caller.
     */
    fun applyTextStyle(textObject: JSONObject?, textProperty: zzdm) {
        if (textObject == null) {
            return
        }
        val textColor = textObject.optString("textColor")
        val textColorDark = textObject.optString("textColorDark")
        textProperty.zzc = `TlsVersion$Companion`.a(themeMode, textColor, textColorDark)
        // A missing "show" key gives "false", so styling a header with no show flag writes "false"
        // into zzd.
        textProperty.zzd = textObject.optBoolean("show").toString()
        textProperty.zzb = `JsonReader$1`.a(textObject.optString("textAlign"))
        (textProperty.zza as TextProperty).value = textObject.optString("fontSize")
    }

    /**
     * Returns an empty zzdbw(2) unless vendorListUIData has vendorDetailsUIData. The title comes
     * from "title", replaced by pcData.illustrationsText when overrideTitle is true and both
     * pcData and that text are non-null. Four separate properties share the "description" styling:
     * description, a second description, the consent toggle text and the legitimate-interest
     * toggle text.
     */
    @Throws(JSONException::class)
    fun buildVendorDetailProperty(vendorData: JSONObject, overrideTitle: Boolean, pcData: PcData?): zzdbw {
        val vendorDetailProperty = zzdbw(2)
        if (vendorData.has("vendorListUIData")) {
            val vendDetJSON = vendorData.getJSONObject("vendorListUIData")
            val vendorUIData = vendDetJSON.optJSONObject("vendorDetailsUIData")
            if (vendorUIData != null) {
                val vendorName = buildTitleTextProperty("title", vendorUIData)
                if (overrideTitle && pcData != null) {
                    val vendorDetailName = pcData.illustrationsText
                    if (vendorDetailName != null) {
                        vendorName.zze = vendorDetailName
                    }
                }
                vendorDetailProperty.zzc = vendorName
                vendorDetailProperty.zze = buildTitleTextProperty("description", vendorUIData)
                vendorDetailProperty.zzf = buildTitleTextProperty("description", vendorUIData)
                val vendorDetailText = buildTitleTextProperty("description", vendorUIData)
                vendorDetailText.zze = vendorUIData.optString("consentToggleText")
                vendorDetailProperty.zzg = vendorDetailText
                val leftIntText = buildTitleTextProperty("description", vendorUIData)
                leftIntText.zze = vendorUIData.optString("legitInterestToggleText")
                vendorDetailProperty.zzi = leftIntText
                // The vendor's link comes from buildLinkProperty with key "link" inside
                // vendorDetailsUIData.
                vendorDetailProperty.zzj =
                    buildLinkProperty("link", vendorUIData)
                // Background and toggle colors are read from the vendor list "general" section;
                // without it they keep the zzdbw defaults.
                val generalData = vendDetJSON.optJSONObject("general")
                if (generalData != null) {
                    var jsonString =
                        generalData.optString("backgroundColor")
                    var jsonStringDark =
                        generalData.optString("backgroundColorDark")
                    vendorDetailProperty.zzd = `TlsVersion$Companion`.a(
                        themeMode,
                        jsonString,
                        jsonStringDark
                    )
                    jsonString =
                        generalData.optString("toggleActiveColor")
                    jsonStringDark =
                        generalData.optString("toggleActiveColorDark")
                    vendorDetailProperty.zzh = `TlsVersion$Companion`.a(
                        themeMode,
                        jsonString,
                        jsonStringDark
                    )
                    jsonString =
                        generalData.optString("toggleInactiveColor")
                    jsonStringDark =
                        generalData.optString("toggleInactiveColorDark")
                    vendorDetailProperty.zza = `TlsVersion$Companion`.a(
                        themeMode,
                        jsonString,
                        jsonStringDark
                    )
                    val lineBreakColor = generalData.optString("lineBreakColor")
                    if (lineBreakColor != null && lineBreakColor.isNotEmpty()) {
                        jsonString =
                            generalData.optString("lineBreakColor")
                        jsonStringDark =
                            generalData.optString("lineBreakColorDark")
                        `TlsVersion$Companion`.a(themeMode, jsonString, jsonStringDark)
                    }
                    // The back button is looked up under general.buttons here, a different place
                    // from the pcUIData.buttons used by buildPcData.
                    val buttons = generalData.optJSONObject("buttons")
                    if (buttons != null) {
                        val backButton = buttons.optJSONObject("backButton")
                        if (backButton != null) {
                            vendorDetailProperty.zzl = buildBackButtonProperty(
                                backButton
                            )
                        }
                    }
                }
            }
        }
        return vendorDetailProperty
    }

    companion object {
        /**
         * The text color is picked without TlsVersion$Companion.a: the dark value in themeMode 11,
         * the light value otherwise, and "" when the chosen value is empty; the same value goes to
         * zzb, zzc, zzd and zzf. The background is set only when "backgroundColorDark" exists,
         * even in light mode. Example: light mode with only "backgroundColor" leaves zza
         * untouched. The placeholder text is always set.
         */
        @JvmStatic
        fun buildSearchBarProperty(searchBarObject: JSONObject, themeMode: Int): zzcxs {
            val searchBarProperty = zzcxs(2)
            val hasTextColor = searchBarObject.has("textColor")
            var backgroundColor = ""
            if (hasTextColor) {
                var textColor = searchBarObject.optString("textColor")
                val textColorDark = searchBarObject.optString("textColorDark")
                if (themeMode == 11) { // dark mode
                    textColor = if (!OTCommonUtils.isEmptyString(textColorDark)) {
                        textColorDark
                    } else {
                        ""
                    }
                } else if (OTCommonUtils.isEmptyString(textColor)) {
                    textColor = ""
                }
                searchBarProperty.zzb = textColor
                searchBarProperty.zzc = textColor
                searchBarProperty.zzd = textColor
                searchBarProperty.zzf = textColor
            }
            if (searchBarObject.has("backgroundColorDark")) {
                val bgColor = searchBarObject.optString("backgroundColor")
                val bgColorDark = searchBarObject.optString("backgroundColorDark")
                if (themeMode == 11) { // dark mode
                    if (!OTCommonUtils.isEmptyString(bgColorDark)) {
                        backgroundColor = bgColorDark
                    }
                } else if (!OTCommonUtils.isEmptyString(bgColor)) {
                    backgroundColor = bgColor
                }
                searchBarProperty.zza = backgroundColor
            }
            searchBarProperty.zzi = searchBarObject.optString("searchPlaceholderText")
            return searchBarProperty
        }

        /**
         * Gives the zzdm the color passed in and a new TextProperty(1) carrying the item title's
         * font size string, so later font changes on the item title do not reach it. Text and the
         * "true" show flag are set only for non-empty text.
         */
        @JvmStatic
        fun buildConsentTextProperty(uiProperty: PcUiProperty, textColor: String, text: String): zzdm {
            val headerTitle = zzdm(6)
            headerTitle.zzc = textColor
            val fontProperty = TextProperty(1)
            val fontSize = (uiProperty.itemTitleProperty.zza as TextProperty).value
            if (fontSize != null) {
                fontProperty.value = fontSize
            }
            headerTitle.zza = fontProperty
            if (!OTCommonUtils.isEmptyString(text)) {
                headerTitle.zzd = "true"
                headerTitle.zze = text
            }
            return headerTitle
        }

        /**
         * Same color and font steps as buildConsentTextProperty but without text or show flag; the
         * sdk, filter and item properties use it.
         */
        @JvmStatic
        fun buildColoredTextProperty(uiProperty: PcUiProperty, textColor: String): zzdm {
            val headerTitle = zzdm(6)
            headerTitle.zzc = textColor
            val fontProperty = TextProperty(1)
            val fontSize = (uiProperty.itemTitleProperty.zza as TextProperty).value
            if (fontSize != null) {
                fontProperty.value = fontSize
            }
            headerTitle.zza = fontProperty
            return headerTitle
        }

        /**
         * Text is set from the button JSON's "text" key only when that key exists; after a put
         * with null removed it, zze keeps its default.
         */
        @JvmStatic
        fun buildButtonTextProperty(uiProperty: PcUiProperty, textColor: String, buttonObject: JSONObject): zzdm {
            val positiveButton = zzdm(6)
            positiveButton.zzc = textColor
            val fontProperty = TextProperty(1)
            val fontSize = (uiProperty.itemTitleProperty.zza as TextProperty).value
            if (fontSize != null) {
                fontProperty.value = fontSize
            }
            positiveButton.zza = fontProperty
            if (buttonObject.has("text")) {
                positiveButton.zze = buttonObject.optString("text", "")
            }
            return positiveButton
        }

        /**
         * Fills a DeviceProfileWriter(3) as a holder. mApkName becomes "true" when purpose data
         * exists, mDiagnostics and mExecutor hold the page header and options title,
         * mDesiredVersion and mTranscodedProfile hold the summary title and description zzdm
         * objects, and mProfile holds the purpose list. The preferences are picked as in the
         * instance methods, and a malformed stored string makes the JSONObject constructor throw
         * JSONException.
         */
        @JvmStatic
        fun buildUcpData(context: Context): DeviceProfileWriter {
            val writer = DeviceProfileWriter(3)
            var prefs: SharedPreferences =
                context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0)
            var isMultiProfileWithtempSharedPrefs = false
            val isMultiProfileEnabled = ResultKt.a_2

            if (isMultiProfileEnabled) {
                val profileEnabledPref =
                    (if (isMultiProfileEnabled) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                    else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                val isMultiProfileEnabledPref =
                    `JsonToken$EnumUnboxingLocalUtility`.m(false, profileEnabledPref, "OT_ENABLE_MULTI_PROFILE")
                if (isMultiProfileEnabledPref) {
                    val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.log(
                        3,
                        "OTCMP",
                        "activeprofileId = $activeProfileId"
                    )
                    prefs = ProfilePreferences(
                        context,
                        prefs,
                        activeProfileId,
                        0
                    )
                    isMultiProfileWithtempSharedPrefs = true
                }
            }

            if (!isMultiProfileWithtempSharedPrefs) {
                val multiProfilePrefs =
                    (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                    else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                val isMultiProfileEnabledPref =
                    `JsonToken$EnumUnboxingLocalUtility`.m(false, multiProfilePrefs, "OT_ENABLE_MULTI_PROFILE")

                if (isMultiProfileEnabledPref) {
                    val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    prefs = ProfilePreferences(context, prefs, activeProfileId, 1)
                }
            }

            // An empty or missing "OT_CMP_UCP_DATA" returns the writer with only its constructor
            // defaults.
            val ucpData = prefs.getString("OT_CMP_UCP_DATA", "")
            if (ucpData != null && ucpData.isNotEmpty()) {
                val ucpJson = JSONObject(ucpData)
                if (ucpJson.has("ucPurposesData")) {
                    val purposesData = ucpJson.getJSONObject("ucPurposesData")
                    writer.mApkName = "true"
                    // The page header and options title are copied only when "general" exists;
                    // missing keys inside it give "".
                    if (purposesData.has("general")) {
                        val general = purposesData.getJSONObject("general")
                        writer.mDiagnostics = general.optString("pageHeader")
                        writer.mExecutor = general.optString("cpOptionsTitle")
                    }
                    if (purposesData.has("summary")) {
                        val summary = purposesData.getJSONObject("summary")
                        val title = summary.optJSONObject("title")
                        val description = summary.optJSONObject("description")
                        // When the title passes the devicevolume.a.a check, its text is copied and
                        // zzd becomes "true"; otherwise zzd is "false" and the text keeps its
                        // default.
                        if (!com.iab.omid.library.amazon.devicevolume.a.a(title)) {
                            if (title != null) {
                                val text = title.optString("text")
                                if (text != null) {
                                    (writer.mDesiredVersion as zzdm).zze = text
                                }
                            }
                            (writer.mDesiredVersion as zzdm).zzd = "true"
                        } else {
                            (writer.mDesiredVersion as zzdm).zzd = "false"
                        }
                        // The description follows the same rule as the title, with its text taken
                        // through optString and zzd set to "true" or "false".
                        if (!com.iab.omid.library.amazon.devicevolume.a.a(description)) {
                            (writer.mTranscodedProfile as zzdm).zze = description.optString("text")
                            (writer.mTranscodedProfile as zzdm).zzd = "true"
                        } else {
                            (writer.mTranscodedProfile as zzdm).zzd = "false"
                        }
                    }
                    // Each purpose starts with consentStatus and consentMode both set to its own
                    // consentStatus integer as a string, "0" when missing. Any custom preference
                    // sets consentMode to "OPT_IN", and each option overwrites the purpose's
                    // consentStatus, so the last option wins. Example: options with statuses 1
                    // then 0 leave the purpose at "0".
                    if (purposesData.has("purposes")) {
                        val purposes: JSONArray = purposesData.getJSONArray("purposes")
                        val purposeList = ArrayList<UCPurpose>()
                        for (i in 0 until purposes.length()) {
                            val purposeObject = purposes.getJSONObject(i)
                            val preferenceList = ArrayList<CustomPreference>()
                            val purpose = UCPurpose()
                            purpose.id = purposeObject.optString("id")
                            purpose.label = purposeObject.optString("label")
                            purpose.description = purposeObject.optString("description")
                            purpose.consentStatus = purposeObject.optInt("consentStatus").toString()
                            purpose.consentMode = purposeObject.optInt("consentStatus").toString()
                            purpose.version = purposeObject.optInt("version").toString()
                            // Lifespan, version and status are read as numbers and stored as
                            // strings; missing keys give "0".
                            purpose.consentLifeSpan = purposeObject.optLong("consentLifeSpan").toString()
                            if (purposeObject.has("customPreferences")) {
                                val customPreferences = purposeObject.getJSONArray("customPreferences")
                                for (j in 0 until customPreferences.length()) {
                                    val preferenceObject = customPreferences.getJSONObject(j)
                                    val preference = CustomPreference()
                                    preference.id = preferenceObject.optString("id")
                                    preference.name = preferenceObject.optString("name")
                                    preference.description = preferenceObject.optString("description")
                                    preference.displayAs = preferenceObject.optString("displayAs")
                                    purpose.consentMode = "OPT_IN"
                                    purposeObject.optString("id")
                                    if (preferenceObject.has("options")) {
                                        val options = preferenceObject.getJSONArray("options")
                                        val optionList = ArrayList<CustomPreferenceOption>()
                                        for (k in 0 until options.length()) {
                                            val optionObject = options.getJSONObject(k)
                                            val option = CustomPreferenceOption()
                                            option.id = optionObject.optString("id")
                                            purpose.consentStatus = optionObject.optInt("consentStatus").toString()
                                            option.consentStatus = optionObject.optInt("consentStatus").toString()
                                            option.label = optionObject.optString("label")
                                            option.order = optionObject.optInt("order").toString()
                                            option.isDefault = optionObject.optBoolean("isDefault").toString()
                                            // Each option records the purpose ID and preference ID
                                            // it came from, as well as its order and default flag
                                            // as strings.
                                            option.purposeId = purposeObject.optString("id")
                                            option.customPreferenceId = preferenceObject.optString("id")
                                            optionList.add(option)
                                        }
                                        preference.options = optionList
                                    }
                                    preferenceList.add(preference)
                                }
                                purpose.customPreferences = preferenceList
                            }
                            purposeList.add(purpose)
                            // mProfile is set to the same list on each pass, so after the loop it
                            // holds every purpose; an empty purposes array leaves mProfile unset.
                            writer.mProfile = purposeList
                        }
                    }
                    // The whole writer is logged at level 3 through its string form once purpose
                    // data has been parsed.
                    OTLogger.log(3, "OTCMP", "UCP Data : $writer")
                }
            }
            return writer
        }
    }
}
