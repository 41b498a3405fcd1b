/*
 * Shows a bottom sheet that lists the IAB illustrations of one group, styled from stored vendor
 * data. onCreateView first picks a SharedPreferences source: the default user file, or a
 * ProfilePreferences view chosen by ResultKt.a_2 and the OT_ENABLE_MULTI_PROFILE check. It then
 * parses OT_CMP_VENDOR_DATA with UiPropertyParser into vendorConsentData, inflates the layout,
 * applies colors and text styles, and fills the RecyclerView from illustrationData. The caller
 * must set otPublishersSdk before onCreate, and the shared companion pcData before onCreateView
 * whenever vendor data exists. Clicking the back icon reaches onClick, which dismisses the sheet.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdbw
import com.google.android.gms.internal.ads.zzdm
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.adapter.IabIllustrationDetailsAdapter
import com.lansano.otpublishers.headless.UI.fragment.IllustrationDialogShowListener
import com.lansano.otpublishers.headless.cmp.UiPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData

import io.heap.autocapture.capture.HeapInstrumentation

import kotlin.ResultKt
import kotlin.math.MathKt
import kotlin.properties.NotNullVar

import okhttp3.internal.connection.Exchange
import okhttp3.internal.http.StatusLine

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
 * Illustration details view shown on bottom sheet
 */
class IabIllustrationDetailsFragment : BottomSheetDialogFragment(), View.OnClickListener {

    lateinit var iabIllustrationTitle: TextView
    lateinit var iabIllustrationGroupName: TextView
    lateinit var illustrationDetails: RecyclerView
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var illustrationDetailBack: ImageView
    /**
     * Set from context at the start of onCreateView; the list adapter is only built while it is
     * non-null.
     */
    var fragmentContext: Context? = null
    /**
     * Must be assigned by the caller before onCreate runs, otherwise the sheet dismisses itself at
     * once.
     */
    var otPublishersSdk: OTPublishersHeadlessSDK? = null
    lateinit var vendorDetailHeader: RelativeLayout
    lateinit var vendorDetailContent: RelativeLayout
    lateinit var vdLinearLyt: LinearLayout

    /**
     * Styling properties parsed from OT_CMP_VENDOR_DATA in onCreateView; while this is null, no
     * colors, text styles or list adapter are applied.
     */
    var vendorConsentData: zzdbw? = null
    var otConfiguration: OTConfiguration? = null
    var styleHelper: `JsonReader$1`? = null
    /**
     * Color string read from the zzc of vendorConsentData's zzf; the adapter falls back to #000000
     * when this stays null.
     */
    var detailsSummaryColor: String? = null
    /**
     * Group supplied by the caller: its groupName fills the header and its iabIllustrations array
     * feeds the list; null leaves both unset.
     */
    var illustrationData: JSONObject? = null
    /**
     * Assigned only where vendor data is parsed, and read only inside the vendorConsentData block,
     * which on a fresh instance means it has been assigned.
     */
    lateinit var pcUIProperty: PcUiProperty

    /**
     * textProperty must be non-null whenever textView is, since it is dereferenced with !!. An
     * empty or missing zzc color returns early, so the font and size steps are skipped as well.
     * For example, a zza textSize of "14" sets 14sp, while an empty size keeps the layout's size.
     */
    fun applyTextStyle(textView: TextView?, textProperty: zzdm?) {
        if (textView == null) return

        val colorCode = textProperty!!.zzc as String?
        if (colorCode.isNullOrEmpty()) return

        textView.setTextColor(Color.parseColor(colorCode))

        val otFont = textProperty.zzb as String?
        `JsonReader$1`.a(textView, otFont)

        val textSize = (textProperty.zza as TextProperty).textSize
        if (!textSize.isNullOrEmpty()) {
            textView.textSize = textSize.toFloat()
        }

        // Runs only once styleHelper exists, which onCreateView ensures before it calls this
        // method.
        styleHelper?.let { `JsonReader$1`.a(textView, textProperty.zza as TextProperty, otConfiguration) }
    }

    override fun onClick(view: View) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(view)
        // Only the back icon is handled; clicks from any other view id are ignored.
        when (view.id) {
            R.id.iab_illustration_detail_back -> {
                dismiss()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Skipped until onCreateView has created styleHelper.
        styleHelper?.let { `JsonReader$1`.a(activity, bottomSheetDialog) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, along with the fields the caller set, such as otPublishersSdk and
        // illustrationData, across configuration changes.
        retainInstance = true

        if (null == otPublishersSdk) {
            dismiss()
        }

        `JsonReader$1`.a(
            this,
            activity,
            "OT_IAB_ILLUSTRATION_DETAILS_TAG"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(IllustrationDialogShowListener(this, 25))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentContext = context
        val mode = `JsonReader$1`.a(requireContext(), otConfiguration)
        val preferenceContext = requireContext()
        val defaultSharedPreference = preferenceContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            0
        )
        // Read afresh on every check
        val defaultSharedPreferences = {
            if (ResultKt.a_2) {
                // With ResultKt.a_2 set, the Exchange is built over .OT_CMP_DEFAULT_USER,
                // otherwise over OTT_DEFAULT_USER; each run of the lambda builds a new instance
                // and calls b().
                Exchange(
                    preferenceContext,
                    0,
                    ".OT_CMP_DEFAULT_USER"
                ).b()
            } else {
                Exchange(
                    preferenceContext,
                    0,
                    "OTT_DEFAULT_USER"
                ).b()
            }
        }

        // The default user file stays the source unless a profile branch below succeeds, so
        // sharedPreference is never null when OT_CMP_VENDOR_DATA is read.
        var sharedPreference: SharedPreferences? = defaultSharedPreference
        var profilePreferences: SharedPreferences? = null
        var profileSharedPreferences: SharedPreferences? = null

        var isSharedPreferenceInitialized = false

        // Trace: a_2 true with the check true builds a mode-0 ProfilePreferences; a_2 false with
        // the check true builds mode 1; a false check keeps the default file. When a_2 is true and
        // the first check fails, the else-if runs the lambda and the check again.
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(
                false,
                defaultSharedPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            // A missing active profile id is passed on as an empty string.
            val profileId = defaultSharedPreference.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(3, "OTCMP", "activeprofileId = $profileId")
            profilePreferences = ProfilePreferences(
                preferenceContext,
                defaultSharedPreference,
                profileId,
                0
            )
            isSharedPreferenceInitialized = true
        } else if (`JsonToken$EnumUnboxingLocalUtility`.m(
                false,
                defaultSharedPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = defaultSharedPreference.getString("OT_ACTIVE_PROFILE_ID", "")
            profileSharedPreferences = ProfilePreferences(
                preferenceContext,
                defaultSharedPreference,
                profileId,
                1
            )
            isSharedPreferenceInitialized = true
        }

        // Each profile branch sets isSharedPreferenceInitialized only alongside its own variable,
        // so this picks the view that matches the branch taken.
        if (ResultKt.a_2 && isSharedPreferenceInitialized) {
            sharedPreference = profilePreferences
        } else if (isSharedPreferenceInitialized) {
            sharedPreference = profileSharedPreferences
        }

        var jsonObject2: JSONObject?

        val iabVendorData = sharedPreference!!.getString("OT_CMP_VENDOR_DATA", "")

        //Applying data to UI Properties
        if (!iabVendorData.isNullOrEmpty()) {
            // Missing or empty vendor data skips parsing, so vendorConsentData keeps its earlier
            // value (null on a new instance) and the styling and adapter steps below do nothing.
            // Malformed JSON throws JSONException here, outside the later try.
            jsonObject2 = JSONObject(iabVendorData)
            val vendorContext = requireContext()
            val themeData = NotNullVar(7, vendorContext)
            StatusLine(mode, vendorContext)
            // pcData is the shared companion value; it must be non-null here, or the !! below
            // throws.
            val property = pcData
            val vendorDetailsTheme = themeData.f()
            val parser = UiPropertyParser(
                fragmentContext,
                mode,
                1
            )
            // The parsed property is passed through devicevolume.a.a together with themeData.f()
            // and themeData.b(), and that result becomes vendorConsentData.
            property!!.illustrationProperty = parser.parse(jsonObject2, true, property)
            property.illustrationProperty = com.iab.omid.library.amazon.devicevolume.a.a(
                vendorDetailsTheme,
                property.illustrationProperty,
                themeData.b()
            )
            this.vendorConsentData = property.illustrationProperty
            pcData?.let { pcData ->
                this.pcUIProperty = pcData.pcUiProperty
            }
        }

        val themedContext = requireContext()
        // The same layout is inflated either way; when useThemedInflater returns true, the
        // inflater comes from m with Theme_AppCompat_Light_NoActionBar and the themed context.
        val view: View = if (OTCommonUtils.useThemedInflater(themedContext)) {
            `JsonToken$EnumUnboxingLocalUtility`.m(
                themedContext,
                me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar,
                inflater
            ).inflate(
                R.layout.ot_iab_illustrations_details_fragment,
                container,
                false
            )
        } else {
            inflater.inflate(
                R.layout.ot_iab_illustrations_details_fragment,
                container,
                false
            )
        }

        this.iabIllustrationTitle = view.findViewById(R.id.iab_illustration_title)
        this.iabIllustrationGroupName = view.findViewById(R.id.iab_group_name)

        vendorDetailHeader = view.findViewById(R.id.iab_illustration_detail_header)
        vendorDetailContent = view.findViewById(R.id.iab_illustration_detail_RL)
        illustrationDetailBack = view.findViewById(R.id.iab_illustration_detail_back)
        vdLinearLyt = view.findViewById(R.id.iab_illustration_linearLyt)
        illustrationDetails = view.findViewById(R.id.iab_illustration_details_list)

        // Runs only with pcData set, passing its useRtl flag and the root view to MathKt.a.
        pcData?.let { MathKt.a("IabIllustrations", it.useRtl, view) }

        // Created before the styling block, so the last step of applyTextStyle and later
        // onConfigurationChanged calls take effect.
        this.styleHelper = `JsonReader$1`(25)

        //Apply styles from properties
        try {
            // The whole block runs only when vendor data was parsed; a JSONException from it is
            // logged, and the view is still returned.
            vendorConsentData?.let {
                val textProp = it.zzf as zzdm
                (textProp.zzc as String?)?.let { colorCode -> this.detailsSummaryColor = colorCode }

                (it.zzd as String?)?.let { backgroundColor ->
                    val color = Color.parseColor(backgroundColor)
                    // The zzd color is applied alike to the content, the header and the linear
                    // layout.
                    vendorDetailContent.setBackgroundColor(color)
                    vendorDetailHeader.setBackgroundColor(color)
                    vdLinearLyt.setBackgroundColor(color)
                }

                (it.zzl as StatusLine?)?.let { property ->
                    (property.message as String?)?.let { colorCode ->
                        //Apply icon tint
                        illustrationDetailBack.setColorFilter(Color.parseColor(colorCode))
                    }

                    // Set whenever zzl is present, even when its message color is null.
                    illustrationDetailBack.contentDescription = property.b_3()
                }

                // These reads rely on pcUIProperty, which was assigned together with
                // vendorConsentData above.
                val summaryTitleTextProperty: zzdm = pcUIProperty.summaryTitleTextProperty
                val purposeItemTextProperty: zzdm = pcUIProperty.purposeItemTextProperty

                /*
                 * Apply Text properties
                 */
                applyTextStyle(iabIllustrationTitle, summaryTitleTextProperty)
                applyTextStyle(iabIllustrationGroupName, purposeItemTextProperty)
            }

        } catch (e: JSONException) {
            `JsonToken$EnumUnboxingLocalUtility`.m(
                "Error while applying styles to Illustration details, err : ",
                e.message,
                "OneTrust"
            )
        }
        var illustrationGroupList: JSONArray? = null

        // Without illustrationData, the title, the group name and the list stay as inflated.
        illustrationData?.let {
            HeapInstrumentation.suppress_android_widget_TextView_setText(iabIllustrationGroupName, it.optString("groupName"))
            ViewCompat.setAccessibilityHeading(iabIllustrationGroupName, true)

            // A group without iabIllustrations leaves the list null at this point.
            if (it.has("iabIllustrations")) {
                illustrationGroupList = it.getJSONArray("iabIllustrations")
            }
            // The title is set only when pcData carries illustrationsTitleText.
            pcData?.illustrationsTitleText?.let { titleText ->
                HeapInstrumentation.suppress_android_widget_TextView_setText(iabIllustrationTitle, titleText)
                ViewCompat.setAccessibilityHeading(iabIllustrationTitle, true)

            }

            // Returning if both group details and pc logo is missing
            if (!com.iab.omid.library.amazon.devicevolume.a.a(illustrationGroupList) || pcData?.showOTLogo == true) {
                //Set description list to view
                if (null == illustrationGroupList) illustrationGroupList = JSONArray()
                // Reached when the devicevolume.a.a check on the list is false or showOTLogo is
                // true. A null list was just replaced by an empty JSONArray, so the adapter gets a
                // non-null array. Context, vendorConsentData and pcData must all be non-null to
                // continue.
                fragmentContext?.let { context ->
                    vendorConsentData?.let { vendorDetail ->
                        val pcData = pcData
                        if (pcData != null) {
                            `JsonToken$EnumUnboxingLocalUtility`.m(1, illustrationDetails)
                            // Falls back to black when no summary color was read from vendor data.
                            val summaryColor = detailsSummaryColor ?: "#000000"
                            val vendorDetailProperty = vendorConsentData

                            val adapter = IabIllustrationDetailsAdapter(
                                context,
                                illustrationGroupList as JSONArray,
                                summaryColor,
                                vendorDetailProperty,
                                otConfiguration,
                                vendorDetail,
                                pcData
                            )

                            // The adapter is attached only on this path; otherwise the
                            // RecyclerView has none.
                            illustrationDetails.adapter = adapter
                        }
                    }
                }
            }
        }

        // Dismiss on back clicked
        illustrationDetailBack.setOnClickListener(this)

        return view
    }

    /**
     * Shared by all instances. onCreateView needs it non-null whenever OT_CMP_VENDOR_DATA is
     * non-empty, and reads its useRtl, illustrationsTitleText, showOTLogo and pcUiProperty.
     */
    companion object {
        @JvmField
        var pcData: PcData? = null
    }

}
