/*
 * Shows one general vendor's details in a bottom sheet: its name, a privacy notice link, a consent
 * toggle and a list of the vendor's SDK names. onCreateView builds the UI model and theme,
 * inflates the layout, binds the views into the lateinit fields and styles them from vendorTheme
 * and cmpConfig. When arguments are present, it loads the vendor JSON through otSdk using the
 * "vendorId" argument, and maps the vendor's SDK ids to display names through a JSON map kept in
 * shared preferences. That preferences file can be a profile-specific one when multi-profile
 * settings are on. onResume later reads toggleStatus from the same vendorJson and the toggle
 * colors captured in onCreateView, so it relies on onCreateView having run first.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solraren.core.network.HttpResponse
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.common.internal.zzs
import com.google.android.gms.internal.ads.zzdbw
import com.google.android.gms.internal.ads.zzdm
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.h
import com.lansano.otpublishers.headless.UI.extensions.`m$a`
import com.lansano.otpublishers.headless.UI.fragment.`M$$ExternalSyntheticLambda0`
import com.lansano.otpublishers.headless.UI.fragment.`g$$ExternalSyntheticLambda2`
import io.heap.autocapture.capture.HeapInstrumentation
import kotlin.ResultKt
import kotlin.math.MathKt
import kotlin.properties.NotNullVar
import okhttp3.`Headers$Companion`
import okhttp3.internal.connection.Exchange
import okhttp3.internal.http.StatusLine
import okio.`ByteString$Companion`
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GeneralVendorDetailFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView. If it stays null there, onCreateView returns null and no view is built.
     * Its B flag later decides in onResume whether the consent views are shown at all.
     */
    var vendorDetailModel: com.lansano.otpublishers.headless.cmp.ui.datamodels.c? = null
    lateinit var otLogoTextView: TextView
    var cmpConfig: com.lansano.otpublishers.headless.cmp.ui.datamodels.a? = null
    /**
     * Filled from the vendor JSON's privacyPolicyUrl key, or an empty string when that key is
     * missing. onClick opens it when the notice link is tapped.
     */
    var privacyPolicyUrl: String? = null
    lateinit var vendorsName: TextView
    lateinit var policyURLTextView: TextView
    lateinit var consentSwitchTitle: TextView
    lateinit var sdkList: RecyclerView
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var vendorDetailBack: ImageView
    /**
     * Set at the start of onCreateView. It is later used to read shared preferences and to build
     * the SDK list's layout manager.
     */
    private lateinit var context: Context
    var otSdk: OTPublishersHeadlessSDK? = null
    /**
     * Stays null when there are no arguments, no vendorId or no otSdk. onResume then gets null
     * from the safe optInt call and hides the consent views.
     */
    var vendorJson: JSONObject? = null
    lateinit var vdConsentToggle: SwitchCompat
    lateinit var vendorDetailHeader: RelativeLayout
    lateinit var vendorDetailContent: RelativeLayout
    lateinit var vdLinearLyt: LinearLayout
    var vendorId: String? = null
    /**
     * When set, the back button reaches a view model through it and calls h() after dismissing.
     */
    var viewModelDelegate: NotNullVar? = null
    lateinit var consentView: View
    /**
     * These three are raw color strings copied from vendorTheme in onCreateView. The tint methods
     * fall back to color resources when a string is null or empty.
     */
    var thumbColorOn: String? = null
    var thumbColorOff: String? = null
    var trackColor: String? = null
    var vendorTheme: zzdbw? = null
    var otConfiguration: OTConfiguration? = null
    var policyLinkConfig: zzs? = null
    /**
     * Assigned in onCreateView. onConfigurationChanged acts only once it is non-null, so a
     * configuration change before the view exists does nothing.
     */
    var viewBinder: `JsonReader$1`? = null
    var eventRecorder: com.lansano.otpublishers.headless.Internal.Event.a? = null

    /**
     * Applies a zzdm style to a TextView in a fixed order: text from zze, then the color from zzc
     * when it is non-empty, then the typeface, then the size from the font property's b, and last
     * a call with zzb.
     */
    fun applyTextStyle(view: TextView, style: zzdm) {
        HeapInstrumentation.suppress_android_widget_TextView_setText(view, style.zze as String?)
        val color = style.zzc as String?
        if (color != null && color.length != 0) {
            view.setTextColor(`Headers$Companion`.a(-12303292, style.zzc as String?))
        }
        val fontProperty = style.zza as h
        val configuration = otConfiguration
        val fontName = fontProperty.c
        // A font registered in the configuration wins over the style's font family
        val customTypeface = if (!d.d(fontName) && configuration != null) configuration.getOtTypeFaceMap(fontName) else null
        if (customTypeface != null) {
            view.typeface = customTypeface
        } else {
            // Without a registered typeface, h.a derives a style from d_2. That style is used with
            // the family named in a, or applied on its own when d.d rejects a.
            val fontStyle = h.a(view, fontProperty.d_2)
            if (!d.d(fontProperty.a)) {
                view.typeface = Typeface.create(fontProperty.a, fontStyle)
            } else {
                `Headers$Companion`.a(view, fontStyle)
            }
        }
        if (!d.d(fontProperty.b)) {
            val textSize = fontProperty.b
            if (textSize != null) {
                view.textSize = textSize.toFloat()
            }
        }
        `JsonReader$1`.a(view, style.zzb as String?)
    }

    /**
     * Hides the switch, its title and consentView together, so no part of the consent row is left
     * visible on its own.
     */
    fun hideConsentViews() {
        vdConsentToggle.visibility = View.GONE
        consentSwitchTitle.visibility = View.GONE
        consentView.visibility = View.GONE
    }

    /**
     * Tints the track with trackColor and the thumb with thumbColorOn. Each falls back to a color
     * resource when its string is null or empty; the early return skips the fallback thumb tint.
     */
    fun tintToggleOn(vdToggle: SwitchCompat) {
        val trackColorParsed = this.trackColor
        if (trackColorParsed != null && trackColorParsed.isNotEmpty()) {
            vdToggle.trackDrawable.setTint(`Headers$Companion`.a(-7829368, this.trackColor))
        } else {
            vdToggle.trackDrawable.setTint(requireContext().getColor(R.color.light_greyOT))
        }

        val thumbTint = this.thumbColorOn
        if (thumbTint != null && thumbTint.isNotEmpty()) {
            vdToggle.thumbDrawable.setTint(`Headers$Companion`.a(-16711936, this.thumbColorOn))
            return
        }
        vdToggle.thumbDrawable.setTint(requireContext().getColor(R.color.colorPrimaryOT))
    }

    override fun onClick(v: View) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v)
        when (v.id) {
            // Dismisses first, then notifies the view model only if viewModelDelegate was
            // supplied.
            R.id.general_vendor_detail_back -> {
                this.dismiss()
                val delegate = this.viewModelDelegate
                if (delegate != null) {
                    ((delegate.value as com.lansano.otpublishers.headless.UI.fragment.v).b_2.value
                        as com.lansano.otpublishers.headless.UI.viewmodel.c).h()
                }
            }
            R.id.general_vendors_privacy_notice -> {
                // Nothing happens when the URL is null. An empty string stored from optString is
                // still passed on.
                this.privacyPolicyUrl?.let { url ->
                    d.a(requireContext(), url)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.viewBinder != null) {
            val activity = activity
            `JsonReader$1`.a(activity, this.bottomSheetDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without otSdk no vendor details can be loaded, so the sheet is dismissed. The call after
        // the check still runs with the fixed tag.
        setRetainInstance(true)
        if (this.otSdk == null) {
            dismiss()
        }
        `JsonReader$1`.a(this, activity, "OT_GENERAL_VENDOR_DETAILS_TAG")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it is already in place when
        // the dialog is first shown.
        dialog.setOnShowListener(`M$$ExternalSyntheticLambda0`(this, 23))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view is returned when the fragment has no context. Otherwise that context is kept in
        // the private field.
        val fragmentContext = getContext() ?: return null
        this.context = fragmentContext

        // themeMode comes from the configuration and context. It feeds both the StatusLine built
        // here and the model builder.
        val themeMode = `JsonReader$1`.a(requireContext(), this.otConfiguration)
        val themeContext = requireContext()
        val dataHolder = NotNullVar(7, themeContext)
        StatusLine(themeMode, themeContext)
        this.policyLinkConfig = dataHolder.b()
        val dataContext = requireContext()
        val themeOverride = dataHolder.f()
        val model = com.lansano.otpublishers.headless.cmp.c(dataContext, themeMode, 1).a()
        if (model != null) {
            // The model's C theme is replaced by one combined from dataHolder's f() override, the
            // existing C and dataHolder's b() link settings.
            model.C = com.iab.omid.library.amazon.devicevolume.a.a(themeOverride, model.C, dataHolder.b())
        }
        this.vendorDetailModel = model
        // Without a model there is nothing to style, so no view is returned.
        if (model == null) {
            return null
        }
        // vendorTheme keeps its previous value when the model has no C theme. Every styling step
        // below uses safe calls, so a null theme leaves the layout's own look.
        val modelTheme = model.C
        if (modelTheme != null) {
            this.vendorTheme = modelTheme
        }
        // Read again after the model is built. The underline logic below uses this value.
        this.policyLinkConfig = dataHolder.b()

        val inflaterContext = requireContext()
        // When d.i returns true for the context, the layout is inflated through an inflater from
        // JsonToken$EnumUnboxingLocalUtility.m with the AppCompat light no-action-bar theme.
        // Otherwise the given inflater is used as is.
        val view = if (d.i(inflaterContext)) {
            `JsonToken$EnumUnboxingLocalUtility`.m(
                inflaterContext,
                me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar,
                inflater
            ).inflate(R.layout.ot_general_vendors_details_fragment, container, false)
        } else {
            inflater.inflate(R.layout.ot_general_vendors_details_fragment, container, false)
        }

        // All lateinit view fields are bound here. onResume, the tint methods and onClick all
        // assume these assignments have happened.
        this.vendorsName = view.findViewById<TextView>(R.id.general_vendor_name)
        this.policyURLTextView = view.findViewById<TextView>(R.id.general_vendors_privacy_notice)
        this.vendorDetailHeader = view.findViewById<RelativeLayout>(R.id.general_vendor_detail_header)
        this.vendorDetailContent = view.findViewById<RelativeLayout>(R.id.general_vendor_detail_RL)
        this.vendorDetailBack = view.findViewById<ImageView>(R.id.general_vendor_detail_back)
        this.vdConsentToggle = view.findViewById<SwitchCompat>(R.id.general_consent_switch)
        this.vdLinearLyt = view.findViewById<LinearLayout>(R.id.gvd_linearLyt)
        this.consentSwitchTitle = view.findViewById<TextView>(R.id.general_consent_title)
        this.consentView = view.findViewById<View>(R.id.general_vendor_name_view)
        this.sdkList = view.findViewById<RecyclerView>(R.id.general_vendor_sdk_list)
        this.otLogoTextView = view.findViewById<TextView>(R.id.view_powered_by_logo)

        val currentModel = this.vendorDetailModel
        // MathKt.a gets the tag, the model's a flag (false when there is no model) and the root
        // view.
        MathKt.a("VendorDetail", currentModel != null && currentModel.a, view)
        this.viewBinder = `JsonReader$1`(25)

        val nameTheme = this.vendorTheme?.zzc as zzdm?
        if (nameTheme != null) applyTextStyle(this.vendorsName, nameTheme)

        // This runs after applyTextStyle on the name. A non-empty color in cmpConfig's k.I style
        // therefore overrides the name color the theme set just above.
        val actualOne = this.cmpConfig
        if (actualOne != null) {
            val fontStyle = actualOne.k.I
            if (fontStyle != null) {
                val color = fontStyle.zzc as String?
                if (color != null && color.isNotEmpty()) {
                    this.vendorsName.setTextColor(`Headers$Companion`.a(-12303292, color))
                }
            }
        }

        val consentTheme = this.vendorTheme?.zzg as zzdm?
        if (consentTheme != null) applyTextStyle(this.consentSwitchTitle, consentTheme)

        val policyTheme = this.vendorTheme?.zzj as HttpResponse?
        if (policyTheme != null) {
            val t = policyTheme.headers as zzdm?
            if (t != null) applyTextStyle(this.policyURLTextView, t)
        }

        // One parsed color is applied to the content area, the header and the linear layout, so
        // the three areas match.
        val backgroundColor = this.vendorTheme?.zzd as String?
        if (backgroundColor != null && backgroundColor.isNotEmpty()) {
            val colorInt = `Headers$Companion`.a(-1, backgroundColor)
            this.vendorDetailContent.setBackgroundColor(colorInt)
            this.vendorDetailHeader.setBackgroundColor(colorInt)
            this.vdLinearLyt.setBackgroundColor(colorInt)
        }

        val backTheme = this.vendorTheme?.zzl as StatusLine?
        if (backTheme != null) {
            val backButtonColor = backTheme.message as String?
            if (backButtonColor != null && backButtonColor.isNotEmpty()) {
                this.vendorDetailBack.setColorFilter(`Headers$Companion`.a(-12303292, backButtonColor))
            }
        }

        // The toggle colors are captured here for onResume. When vendorTheme is null, all three
        // become null and the tint methods use resources.
        val th = this.vendorTheme
        this.thumbColorOff = th?.zza as String?
        this.thumbColorOn = th?.zzh as String?
        this.trackColor = th?.zzb as String?

        // Underline the privacy notice link unless the configuration turns it off
        val policy = this.policyLinkConfig
        // With no link config the underline flag is always added. With one, the flag is added only
        // when its zzc is true.
        if (policy != null) {
            if (policy.zzc) {
                this.policyURLTextView.paintFlags = this.policyURLTextView.paintFlags or 8
            }
        } else {
            this.policyURLTextView.paintFlags = this.policyURLTextView.paintFlags or 8
        }

        val toggleTheme = this.vendorTheme?.zzg as zzdm?
        if (toggleTheme != null) {
            // The consent title's text zze also becomes the switch's content description, so the
            // switch is announced with the same label as its title.
            val desc = toggleTheme.zze as String?
            if (desc != null) {
                this.vdConsentToggle.contentDescription = desc
            }
        }

        // All vendor-specific work needs arguments. Without them, the name, SDK list and link keep
        // their layout defaults, but the logo and click listeners below are still set.
        if (this.arguments != null) {
            val id = requireArguments().getString("vendorId")
            this.vendorId = id
            if (id != null) {
                val sdk = this.otSdk
                // vendorJson stays null if otSdk is null, and the block below is then skipped.
                this.vendorJson = sdk?.getVendorDetails("general", id)
            }

            val obj = this.vendorJson
            if (obj != null) {
                HeapInstrumentation.suppress_android_widget_TextView_setText(this.vendorsName, obj.optString("name", ""))
                // The name is marked as a heading and as the label for the consent switch.
                ViewCompat.setAccessibilityHeading(this.vendorsName, true)
                this.vendorsName.labelFor = R.id.general_consent_switch
                this.privacyPolicyUrl = obj.optString("privacyPolicyUrl", "")
                val desc = obj.optString("description", "")
                val sdkIds = obj.optJSONArray("sdks")
                val cntx = this.context

                var sdkStrings: JSONArray
                // When sdkIds is null or a.a(sdkIds) is true, the names list simply starts empty.
                if (sdkIds != null && !com.iab.omid.library.amazon.devicevolume.a.a(sdkIds)) {
                    sdkStrings = JSONArray()
                    var sp: SharedPreferences? = cntx.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
                    // defaultSp keeps the default-user file for reading the active profile id,
                    // even if sp is later replaced by a profile's preferences.
                    val defaultSp = sp!!

                    // With multi-profile enabled, the SDK name map is read from the active profile's preferences
                    val multiProfile = ResultKt.a_2
                    var activeProfilePreferences: SharedPreferences? = null
                    var profilePreferences: SharedPreferences? = null
                    var profileFound = false
                    // The labelled run lets the first branch leave early with return@resolve. That
                    // branch runs only when ResultKt.a_2 is true and the multi-profile setting is
                    // on, and it passes 0; otherwise the second branch checks the same setting and
                    // passes 1.
                    run resolve@{
                        if (multiProfile) {
                            val settings = (if (multiProfile) Exchange(cntx, 0, ".OT_CMP_DEFAULT_USER")
                                else Exchange(cntx, 0, "OTT_DEFAULT_USER")).b()
                            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, settings, "OT_ENABLE_MULTI_PROFILE")) {
                                val activeProfileId = defaultSp.getString("OT_ACTIVE_PROFILE_ID", "")
                                OTLogger.a(3, "OTCMP", "activeprofileId = $activeProfileId")
                                activeProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                                    cntx, defaultSp, activeProfileId, 0
                                )
                                profileFound = true
                                return@resolve
                            }
                        }
                        val settings = (if (ResultKt.a_2) Exchange(cntx, 0, ".OT_CMP_DEFAULT_USER")
                            else Exchange(cntx, 0, "OTT_DEFAULT_USER")).b()
                        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, settings, "OT_ENABLE_MULTI_PROFILE")) {
                            val profileId = defaultSp.getString("OT_ACTIVE_PROFILE_ID", "")
                            profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                                cntx, defaultSp, profileId, 1
                            )
                            profileFound = true
                        }
                    }

                    // When a profile was found, ResultKt.a_2 decides which branch's preferences to
                    // use. When no profile was found, sp stays the default-user file.
                    if (ResultKt.a_2 && profileFound) {
                        sp = activeProfilePreferences
                    } else if (profileFound) {
                        sp = profilePreferences
                    }

                    // The map is stored as a JSON string and defaults to "{}". A parse failure is
                    // logged and treated as an empty map, so no names are shown rather than the
                    // view failing.
                    val sdkIDNameMapString = sp!!.getString("OT_CMP_SDKS_ID_NAME_MAP", "{}")
                    val sdkIDNameMap = if (sdkIDNameMapString != null && sdkIDNameMapString.isNotEmpty()) {
                        try {
                            JSONObject(sdkIDNameMapString)
                        } catch (e: Exception) {
                            OTLogger.c("OTCMP", "Error parsing SDK IDs: ${e.message}")
                            JSONObject()
                        }
                    } else {
                        JSONObject()
                    }

                    // Ids that are empty or missing from the map are skipped, and a failure on one
                    // id is logged without stopping the loop. For example, ids ["s1","s9"] with
                    // the map {"s1":"Alpha"} give ["Alpha"].
                    for (index in 0 until sdkIds.length()) {
                        try {
                            val sdkId = sdkIds.optString(index)
                            if (sdkId.isNotEmpty() && sdkIDNameMap.has(sdkId)) {
                                sdkStrings.put(sdkIDNameMap.optString(sdkId))
                            }
                        } catch (e: Exception) {
                            `JsonToken$EnumUnboxingLocalUtility`.m("Error creating SDK object: ", e.message, "OTCMP")
                        }
                    }
                } else {
                    sdkStrings = JSONArray()
                }

                // The list is built when there are SDK names or a description. With only a
                // description, the array is reset and the header text d2 is blanked before the
                // adapter gets them.
                if (!com.iab.omid.library.amazon.devicevolume.a.a(sdkStrings) || !d.d(desc)) {
                    var d2 = this.vendorDetailModel?.z
                    if (com.iab.omid.library.amazon.devicevolume.a.a(sdkStrings)) {
                        sdkStrings = JSONArray()
                        d2 = ""
                    }
                    this.sdkList.layoutManager = LinearLayoutManager(this.context)
                    val context3 = requireContext()
                    val theme = this.vendorTheme
                    // The adapter's color comes from zzf's zzc and defaults to "#000000". A null
                    // theme is replaced by zzdbw(2) for that one argument.
                    val bgc = ((theme?.zzf as zzdm?)?.zzc as String?) ?: "#000000"
                    val adapter = com.lansano.otpublishers.headless.UI.adapter.j(
                        context3, sdkStrings, bgc, theme, this.otConfiguration, d2, theme ?: zzdbw(2), desc
                    )
                    this.sdkList.adapter = adapter
                }
            }

            val policyText = this.vendorDetailModel?.A
            // The link's text is the model's A. It is shown only when d.d returns false for both A
            // and privacyPolicyUrl; otherwise the link is hidden.
            if (!d.d(policyText) && !d.d(this.privacyPolicyUrl)) {
                HeapInstrumentation.suppress_android_widget_TextView_setText(this.policyURLTextView, this.vendorDetailModel?.A)
                this.policyURLTextView.contentDescription =
                    `ByteString$Companion`.a(this.vendorDetailModel?.A, this.cmpConfig?.k?.d0)
            } else {
                this.policyURLTextView.visibility = View.GONE
            }

            val du = this.policyURLTextView
            val urlLabel = (this.vendorTheme?.zzj as HttpResponse?)?.a()
            // The accessibility delegate is built from the label returned by zzj.a(), or from null
            // when the theme or zzj is missing.
            ViewCompat.setAccessibilityDelegate(du, `m$a`(urlLabel, 1))

            // The back button's spoken description comes from the zzl theme part and becomes null
            // when that part is missing.
            this.vendorDetailBack.contentDescription = (this.vendorTheme?.zzl as StatusLine?)?.b_3()
        }

        val finalCmp = this.cmpConfig
        // The logo text is styled only when cmpConfig is present, using its k settings and
        // otConfiguration.
        if (finalCmp != null) {
            MathKt.a(this.otLogoTextView, this.otConfiguration, finalCmp.k)
        }

        // Listeners are set last, after every view is bound. The toggle gets its own lambda, while
        // onClick handles only the back button and the link.
        this.policyURLTextView.setOnClickListener(this)
        this.vendorDetailBack.setOnClickListener(this)
        this.vdConsentToggle.setOnClickListener(`g$$ExternalSyntheticLambda2`(this, 11))

        return view
    }

    override fun onResume() {
        super.onResume()
        try {
            val model = this.vendorDetailModel
            // When the model's B flag is false, consent is not offered at all, whatever
            // toggleStatus says.
            if (model != null && !model.B) {
                hideConsentViews()
                return
            }
            // A toggleStatus of 1 turns the switch on and 0 turns it off. A value of 2 turns it on
            // but disables it and dims it to half opacity. A missing value (-1), any other value,
            // or a null vendorJson hides the consent views.
            when (this.vendorJson?.optInt("toggleStatus", -1)) {
                1 -> {
                    HeapInstrumentation.instrument_android_widget_CompoundButton_setChecked(this.vdConsentToggle, true)
                    tintToggleOn(this.vdConsentToggle)
                }
                0 -> {
                    HeapInstrumentation.instrument_android_widget_CompoundButton_setChecked(this.vdConsentToggle, false)
                    tintToggleOff(this.vdConsentToggle)
                }
                2 -> {
                    HeapInstrumentation.instrument_android_widget_CompoundButton_setChecked(this.vdConsentToggle, true)
                    tintToggleOn(this.vdConsentToggle)
                    this.vdConsentToggle.isEnabled = false
                    this.vdConsentToggle.alpha = 0.5f
                }
                else -> hideConsentViews()
            }
        } catch (e: JSONException) {
            `JsonToken$EnumUnboxingLocalUtility`.m("error while setting toggle values", e.message, "VendorDetail")
        }
    }

    /**
     * Handles the off state like tintToggleOn: same trackColor with the same track fallback. The
     * thumb uses thumbColorOff instead and falls back to contentTextColorOT.
     */
    fun tintToggleOff(vdToggle: SwitchCompat) {
        val trackColorParsed = this.trackColor
        if (trackColorParsed != null && trackColorParsed.isNotEmpty()) {
            vdToggle.trackDrawable.setTint(`Headers$Companion`.a(-12303292, this.trackColor))
        } else {
            vdToggle.trackDrawable.setTint(requireContext().getColor(R.color.light_greyOT))
        }

        val thumbTint = this.thumbColorOff
        if (thumbTint != null && thumbTint.isNotEmpty()) {
            vdToggle.thumbDrawable.setTint(`Headers$Companion`.a(-7829368, this.thumbColorOff))
            return
        }
        vdToggle.thumbDrawable.setTint(requireContext().getColor(R.color.contentTextColorOT))
    }
}
