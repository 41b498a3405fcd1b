/*
 * Shows a bottom-sheet preference center where the user reviews consent groups and then saves,
 * rejects or discards choices through the headless SDK. After onCreateView binds the views,
 * onViewCreated either starts a CmpConnector fetch behind a progress bar or reads the stored PC
 * and vendor data and renders at once; onResume can finish that render later.
 * renderPreferenceCenter parses the stored PC JSON into UI properties, styles every view, orders
 * the three action buttons and attaches PreferenceGroupAdapter2. onClick saves or resets consent,
 * records events and opens the vendor or SDK list sheets. Every preference read goes through
 * resolveCmpPreferences, so the active profile's store is used.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLite
import androidx.work.Data

import com.google.android.gms.common.internal.zzs
import com.google.android.gms.internal.ads.zzdm
import com.google.android.gms.internal.ads.zztl
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.common.base.Joiner
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Event.EventRecorder
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.DialogActionListener
import com.lansano.otpublishers.headless.UI.adapter.GroupsRefreshListener
import com.lansano.otpublishers.headless.UI.fragment.DialogResultListener
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.cmp.UiPropertyParser
import com.lansano.otpublishers.headless.cmp.api.CmpConnector
import com.lansano.otpublishers.headless.cmp.api.SdkInitCallback
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.PreferenceGroupAdapter2

import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.TreeMap

import kotlin.ResultKt
import kotlin.io.TextStreamsKt
import kotlin.math.MathKt
import kotlin.properties.NotNullVar
import kotlin.text.MatcherMatchResult

import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.internal.connection.Exchange
import okhttp3.internal.http.StatusLine

import okio.ByteString
import okio.Okio
import okio._SegmentedByteString

import org.json.JSONArray
import org.json.JSONObject

import com.pelrivan.android.liveFlightTracker.R

/**
 * One class handles several roles: it is the click listener for all ten clickable views bound in
 * onCreateView, the DialogActionListener that receives action codes in onActionSelected, and the
 * GroupsRefreshListener whose refreshVendorGroups reloads the group list from preferences.
 */
class PreferenceCenterFragment :
    BottomSheetDialogFragment(),
    View.OnClickListener,
    DialogActionListener,
    GroupsRefreshListener {

    /**
     * Created once in onCreate from the application context when it is still null, then handed to
     * both child list fragments and the group adapter. While it is null, consent calls in onClick
     * are skipped and no adapter is attached.
     */
    var otSdk: OTPublishersHeadlessSDK? = null
    /**
     * Both child sheets are rebuilt on every renderPreferenceCenter call; onActionSelected can
     * also replace the vendor list instance.
     */
    var sdkListFragment: SdkListFragment? = null
    var vendorListFragment: VendorListFragment? = null

    /**
     * Captured in onCreateView; onViewCreated and onResume do nothing while it is null.
     */
    var fragmentContext: Context? = null
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Set in renderPreferenceCenter from propertyLoader.b() and passed to Data.Companion.a for the
     * cookie link and the close text.
     */
    var typeface: zzs? = null
    /**
     * Read in renderPreferenceCenter before parsing and passed to UiPropertyParser.
     */
    var pcLayoutType = 0
    /**
     * All lateinit views are bound only in onCreateView when inflation returns a view. Reading one
     * before that throws UninitializedPropertyAccessException, so onResume, renderPreferenceCenter
     * and refreshVendorGroups depend on that binding.
     */
    lateinit var preferenceCenter: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var mainInfoText: TextView
    lateinit var mainText: TextView
    lateinit var preferenceCenterPreferencesText: TextView
    lateinit var closePrefCenter: ImageView
    lateinit var pcLogo: ImageView
    lateinit var copyDsID: ImageView
    lateinit var closeTextView: TextView
    lateinit var closeTextButtonView: Button
    lateinit var btnConfirmChoices: Button
    lateinit var btnRejectAll: Button
    lateinit var btnAllowAll: Button
    lateinit var showVendorsList: TextView
    lateinit var vendorSdkListSectionTitle: TextView
    lateinit var vendorListTopDivider: View
    lateinit var acceptButtonTopDivider: View
    lateinit var preferenceListTitleTopDivider: View
    lateinit var preferenceListTopDivider: View
    lateinit var navDivider: View
    lateinit var vendorSdkListSectionLineBreak: View
    lateinit var vendorListLinkLineBreak: View
    lateinit var cookiePolicyLink: TextView
    lateinit var showSdkList: TextView
    lateinit var dsIdTitle: TextView
    lateinit var dsId: TextView
    lateinit var dsIdDescription: TextView
    lateinit var dsIdDivider: View
    lateinit var timeStamp: TextView
    lateinit var timeStampTitle: TextView
    lateinit var otPoweredByLogo: TextView
    lateinit var progressBar: LinearLayout
    lateinit var footerLayout: LinearLayout
    lateinit var topButtonLyt: LinearLayout

    /**
     * Holds the same object as pcDataObj.uiProperty after a render; onClick reads it for the
     * cookie URL, the copy alert and the SDK list bundle.
     */
    var pcProperties: PcUiProperty? = null
    var otConfiguration: OTConfiguration? = null
    /**
     * Assigned only when OT_CMP_PC_DATA is non-empty, and read later in the same render when the
     * group adapter is built.
     */
    lateinit var pcDataObj: PcData

    /**
     * Raw stored PC JSON; it is also copied into the shared PreferenceGroupAdapter2.pcDataJson, so
     * every adapter instance sees the last rendered value.
     */
    var pcData: JSONObject = JSONObject()
    /**
     * Set to null in onDestroyView and recreated in onCreateView, so event calls made between
     * those two points receive null.
     */
    var eventRecorder: EventRecorder? = EventRecorder()
    /**
     * When set, closeWithResult hands the result code to it instead of sending its own close
     * event.
     */
    var dialogResultListener: DialogResultListener? = null
    /**
     * Stays null until onCreateView, and every styling or event call guarded by uiHelper != null
     * is skipped until then.
     */
    var uiHelper: `JsonReader$1`? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance survives activity recreation, so otSdk, the child fragments and the
        // parsed properties are kept and onCreate does not run again for it.
        retainInstance = true

        // Using the application context keeps the SDK free of any activity reference. The null
        // check stops a second SDK from being created.
        if (`JsonReader$1`.a(context, "OT_PC")) {
            requireContext().applicationContext?.let {
                if (otSdk == null) otSdk = OTPublishersHeadlessSDK(it)
            }
        }

        `JsonReader$1`.a(this, activity, "OT_PC")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment's default dialog is a
        // BottomSheetDialog; the show listener runs each time the sheet is shown.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // bottomSheetDialog is assigned only when the sheet is shown.
                // onConfigurationChanged reads it only once it has been assigned.
                bottomSheetDialog = this
                if (uiHelper != null) `JsonReader$1`.a(activity, bottomSheetDialog)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentContext = context
        // Without a context nothing is inflated or bound, and the lateinit views stay unassigned.
        if (fragmentContext == null) return getView()
        if (eventRecorder == null) eventRecorder = EventRecorder()

        // From here on the uiHelper-guarded calls in this class take effect.
        uiHelper = `JsonReader$1`(25)
        // A null result skips all binding and listener setup below and is returned as is.
        val view: View? = `JsonReader$1`.a(requireContext(), inflater, container, R.layout.fragment_ot_pc)

        view?.let {

            recyclerView = it.findViewById(R.id.preferences_list)
            recyclerView.setHasFixedSize(true)

            `JsonToken$EnumUnboxingLocalUtility`.m(1, recyclerView)
            recyclerView.isNestedScrollingEnabled = false
            preferenceCenter = it.findViewById(R.id.pc_layout)
            footerLayout = it.findViewById(R.id.footer_layout)
            topButtonLyt = it.findViewById(R.id.allow_all_layout)
            mainText = it.findViewById(R.id.main_text)
            preferenceCenterPreferencesText = it.findViewById(R.id.preferences_header)
            btnConfirmChoices = it.findViewById(R.id.btn_confirm_choices)
            mainInfoText = it.findViewById(R.id.main_info_text)
            closePrefCenter = it.findViewById(R.id.close_pc)
            closeTextView = it.findViewById(R.id.close_pc_text)
            closeTextButtonView = it.findViewById(R.id.close_pc_button)
            vendorSdkListSectionTitle = it.findViewById(R.id.ot_pc_vendor_sdk_list_section_header)
            showSdkList = it.findViewById(R.id.view_all_sdks)
            vendorSdkListSectionLineBreak =
                it.findViewById(R.id.ot_pc_vendor_sdk_list_header_line_break)
            vendorListLinkLineBreak =
                it.findViewById(R.id.ot_pc_vendor_list_line_break)
            showVendorsList = it.findViewById(R.id.view_all_vendors)
            btnRejectAll = it.findViewById(R.id.btn_reject_PC)
            btnAllowAll = it.findViewById(R.id.btn_allow_all)
            cookiePolicyLink = it.findViewById(R.id.cookie_policy_link)
            pcLogo = it.findViewById(R.id.pc_logo)
            copyDsID = it.findViewById(R.id.text_copy)
            vendorListTopDivider = it.findViewById(R.id.ot_pc_vendor_sdk_list_section_divider)
            dsIdDivider = it.findViewById(R.id.dsId_divider)
            acceptButtonTopDivider =
                it.findViewById(R.id.ot_pc_allow_all_layout_top_divider)
            preferenceListTitleTopDivider =
                it.findViewById(R.id.ot_pc_preferences_header_top_divider)
            preferenceListTopDivider =
                it.findViewById(R.id.ot_pc_preferences_list_top_divider)
            navDivider = it.findViewById(R.id.pc_title_divider)
            dsIdTitle = it.findViewById(R.id.dsid_title)
            dsId = it.findViewById(R.id.dsid)
            timeStamp = it.findViewById(R.id.time_stamp)
            timeStampTitle = it.findViewById(R.id.time_stamp_title)
            dsIdDescription = it.findViewById(R.id.dsid_description)
            otPoweredByLogo = it.findViewById(R.id.view_powered_by_logo)
            progressBar = it.findViewById(R.id.progress_circular_pc)

            // Each clickable view routes to onClick, which tells them apart by view id.
            if (uiHelper != null) `JsonReader$1`.a(requireContext(), footerLayout)
            btnAllowAll.setOnClickListener(this)
            closePrefCenter.setOnClickListener(this)
            closeTextView.setOnClickListener(this)
            closeTextButtonView.setOnClickListener(this)
            btnConfirmChoices.setOnClickListener(this)
            btnRejectAll.setOnClickListener(this)
            cookiePolicyLink.setOnClickListener(this)
            showVendorsList.setOnClickListener(this)
            showSdkList.setOnClickListener(this)
            copyDsID.setOnClickListener(this)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recorder is dropped with the view and a new one is made when the view is next
        // created.
        eventRecorder = null
    }


    /**
     * A visible progress bar means onViewCreated took the fetch branch. If ResultKt.i now returns
     * false, the stored data is rendered directly instead of waiting any longer.
     */
    override fun onResume() {
        super.onResume()

        fragmentContext?.let { context ->
            if (progressBar.visibility == View.VISIBLE && !ResultKt.i(context)) {
                OTLogger.a(3, "OTCMP", "OTCMPPCFragment: Recovering from background - data available, hiding progress bar")
                progressBar.visibility = View.GONE
                preferenceCenter.visibility = View.VISIBLE

                // Resolved afresh on each resume, so a profile switch made in the meantime is
                // picked up.
                val prefs = resolveCmpPreferences(
                    context,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                )

                getView()?.let { view ->
                    renderPreferenceCenter(prefs, view)
                }
            }
        }
    }

    /**
     * Chooses between fetching and rendering from storage using the same ResultKt.i check as
     * onResume, so those two methods together decide when the UI first appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        fragmentContext?.let { context ->
            val prefs = resolveCmpPreferences(
                context,
                context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
            )
            if (ResultKt.i(context)) {

                // The callback gets this fragment, the resolved preferences and the context, and
                // reaches CmpConnector wrapped in SdkInitCallback. The layout stays hidden behind
                // the progress bar until something renders it.
                val callback = MultipartBody.Builder(this@PreferenceCenterFragment, prefs, context)
                progressBar.visibility = View.VISIBLE
                preferenceCenter.visibility = View.GONE
                val cmpConnector = CmpConnector(0, context)
                cmpConnector.fetchData(
                    context,
                    viewLifecycleOwner,
                    SdkInitCallback(cmpConnector, ResultKt.b, otSdk, callback, 1)
                )
            } else {

                // Resolved a second time, the same way as prefs above.
                val cmpPrefs = resolveCmpPreferences(
                    context,
                    context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                )
                val consentStates = TextStreamsKt.a(cmpPrefs, cmpPrefs)
                val consentLI = cmpPrefs.getString("OT_CMP_LI_STATUS_MAP", null)
                if (!consentStates.isNullOrEmpty()) JSONObject(consentStates)
                if (!consentLI.isNullOrEmpty()) JSONObject(consentLI)

                // A missing key yields an empty string and therefore an empty JSONObject, not a
                // parse error.
                val pcDataFetched = cmpPrefs.getString("OT_CMP_PC_DATA", "")
                val pcDataCurrent = if (pcDataFetched.isNullOrEmpty()) JSONObject() else JSONObject(pcDataFetched)
                val vendorDataFetched = cmpPrefs.getString("OT_CMP_VENDOR_DATA", "")
                // A null stored value counts as empty, which leads to the dismiss branch.
                val vendorDataCurrent = vendorDataFetched ?: ""

                // When the check on the PC data holds, or there is no vendor data, the sheet
                // closes instead of showing an empty layout. dismissAllowingStateLoss also works
                // after the state has been saved.
                if (com.iab.omid.library.amazon.devicevolume.a.a(pcDataCurrent) || vendorDataCurrent.isEmpty()) {
                    OTLogger.a(5, "OTCMP", "OTCMPPCFragment: No PC/Vendor data available. Dismissing UI.")
                    progressBar.visibility = View.GONE
                    dismissAllowingStateLoss()
                } else {
                    OTLogger.a(3, "OTCMP", "OTCMPPCFragment: PC data available. Rendering UI.")
                    progressBar.visibility = View.GONE
                    preferenceCenter.visibility = View.VISIBLE
                    renderPreferenceCenter(prefs, view)
                }
            }
        }
    }

    /**
     * Called from onViewCreated, from onResume and from the fetch callback. The progress bar is
     * always hidden, but the views are styled only when the OT_PC check passes and OT_CMP_PC_DATA
     * is non-empty; otherwise the layout shows unstyled.
     */
    fun renderPreferenceCenter(prefs: SharedPreferences, view: View) {

        progressBar.visibility = View.GONE
        preferenceCenter.visibility = View.VISIBLE

        // Both child sheets get otConfiguration and, only if it exists, the shared SDK instance.
        vendorListFragment = Joiner.a(eventRecorder, otConfiguration).also { fragment ->
            otSdk?.let { fragment.otSdk = it }
        }

        sdkListFragment = SdkListFragment().also { fragment ->
            fragment.arguments = bundleOf(Pair("FRAGMENT_TAG", "OT_SDK_LIST"))
            fragment.otConfiguration = otConfiguration
            // This fragment is registered as the child's listener, so it receives the child's
            // result.
            fragment.dialogResultListener = this
            otSdk?.let { fragment.otSdk = it }
        }

        if (`JsonReader$1`.a(fragmentContext, "OT_PC")) {
            pcLayoutType = `JsonReader$1`.a(requireContext(), otConfiguration)
            val pcDataFetched = prefs.getString("OT_CMP_PC_DATA", "")

            if (!pcDataFetched.isNullOrEmpty()) {

                // pcData must be assigned before the adapter is built below, because it is copied
                // into PreferenceGroupAdapter2.pcDataJson.
                pcData = JSONObject(pcDataFetched)
                val pcContext = requireContext()
                val propertyLoader = NotNullVar(7, pcContext)
                StatusLine(pcContext)
                // The saved UI property from propertyLoader.d() is combined with the freshly
                // parsed one and with propertyLoader.b(). The result replaces
                // parsedPcData.uiProperty, so pcDataObj and pcProperties point at the same merged
                // object.
                val savedUiProperty = propertyLoader.d()
                val parsedPcData = UiPropertyParser(fragmentContext, pcLayoutType, 1).parsePcData(pcData, true)
                val updatedPcProperties = com.iab.omid.library.amazon.devicevolume.a.a(
                    savedUiProperty, parsedPcData.uiProperty, propertyLoader.b()
                )
                parsedPcData.uiProperty = updatedPcProperties
                pcDataObj = parsedPcData
                pcProperties = updatedPcProperties
                MathKt.a("OTCMPPC", parsedPcData.layoutConfig, view)

                // Assigned before any Data.Companion.a call below, because those calls read it.
                typeface = propertyLoader.b()

                pcProperties?.let { uiProp ->

                    uiProp.backgroundColor?.takeIf { it.isNotEmpty() }?.let { colorVal ->
                        preferenceCenter.setBackgroundColor(Headers.Companion.a(Color.WHITE, colorVal))
                        recyclerView.setBackgroundColor(Headers.Companion.a(Color.WHITE, colorVal))
                        footerLayout.setBackgroundColor(Headers.Companion.a(Color.WHITE, colorVal))

                        OTLogger.a(3, "OT_Automation", "BG color PC: $colorVal")
                    }

                    // applyTextProperty may hide a view whose property has no text, and that
                    // decides which dividers stay visible further down.
                    applyTextProperty(mainText, uiProp.summaryTitleTextProperty)
                    ViewCompat.setAccessibilityHeading(mainText, true)
                    applyTextProperty(mainInfoText, uiProp.summaryDescriptionTextProperty)

                    applyTextProperty(cookiePolicyLink, uiProp.cookiePolicyLinkProperty.headers as zzdm)
                    `JsonReader$1`.a(cookiePolicyLink as View, uiProp.cookiePolicyLinkProperty.a())

                    uiProp.cookiePolicyA11yText?.let { cookiePolicyA11Label ->
                        if (cookiePolicyA11Label.isNotEmpty()) {
                            // Built as link text, ". ", the accessibility text, ". ", then the
                            // role text; for example "Policy", "opens page" and "link" give
                            // "Policy. opens page. link".
                            cookiePolicyLink.contentDescription =
                                ((uiProp.cookiePolicyLinkProperty.headers as zzdm).zze as String?) + ". " +
                                    uiProp.cookiePolicyA11yText + ". " + uiProp.accessibilityRoleText
                        }
                    }

                    Data.Companion.a(cookiePolicyLink, typeface)

                    applyTextProperty(vendorSdkListSectionTitle, uiProp.vendorSdkTitleTextProperty)
                    ViewCompat.setAccessibilityHeading(vendorSdkListSectionTitle, true)
                    applyTextProperty(showVendorsList, uiProp.vendorListLinkProperty.headers as zzdm)
                    applyTextProperty(showSdkList, uiProp.sdkListLinkProperty.headers as zzdm)

                    applyTextProperty(preferenceCenterPreferencesText, uiProp.purposeTitleTextProperty)
                    // This must follow the applyTextProperty call above, which sets zzf to GONE
                    // when the title text is empty; the divider then hides along with the title.
                    preferenceListTopDivider.visibility = uiProp.purposeTitleTextProperty.zzf
                    ViewCompat.setAccessibilityHeading(preferenceCenterPreferencesText, true)

                    `JsonReader$1`.a(showVendorsList as View, uiProp.linkStyle)
                    `JsonReader$1`.a(showSdkList as View, uiProp.linkStyle)

                    // One link color tints both list links and the copy icon. Color.parseColor
                    // throws IllegalArgumentException for a string it cannot parse.
                    uiProp.linkColor?.takeIf { it.isNotEmpty() }?.let { colorVal ->
                        OTButtonStyleHelper.applyTextColor(showVendorsList, colorVal)
                        OTButtonStyleHelper.applyTextColor(showSdkList, colorVal)
                        copyDsID.drawable.setTint(Color.parseColor(colorVal))
                    }

                    val logo = pcProperties?.logoProperty
                    // Without a logo property the logo is hidden, and the sizing and loading below
                    // are skipped.
                    pcLogo.visibility = logo?.visibility ?: View.GONE
                    pcLogo.contentDescription = pcProperties?.logoProperty?.altText()

                    logo?.takeIf { it.visibility == View.VISIBLE }?.let { logoProperty ->
                        val displayScreenWidth = `JsonReader$1`.a(true, requireActivity())
                        val displayScreenHeight = `JsonReader$1`.a(false, requireActivity())

                        // logoWidth is half of displayScreenHeight and logoHeight a ninth of
                        // displayScreenWidth, using integer division; for 2400 and 1080 that gives
                        // 1200 by 120 pixels.
                        val logoWidth = displayScreenHeight / 2
                        val logoHeight = displayScreenWidth / 9
                        val otSize = resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)

                        val params = RelativeLayout.LayoutParams(logoWidth, logoHeight)
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        params.setMargins(0, otSize, 0, 0)
                        pcLogo.layoutParams = params

                        val isRightToLeft = Okio.b(requireContext())
                        // In right-to-left layouts the centered params set above are replaced by
                        // start-aligned params with ot_logo_margin on the right.
                        if (isRightToLeft) {
                            val rtlParams = RelativeLayout.LayoutParams(logoWidth, logoHeight)
                            rtlParams.addRule(RelativeLayout.ALIGN_START)
                            rtlParams.setMargins(0, otSize, resources.getDimensionPixelSize(R.dimen.ot_logo_margin), 0)
                            pcLogo.layoutParams = rtlParams
                        }

                        val isDeviceOnline = _SegmentedByteString.a(requireContext())

                        // Online, the logo URL is passed through the proxy lookup and MathUtils.a
                        // receives both URLs along with the ic_ot drawable. Offline, the logo set
                        // on OTConfiguration is used only when one of the two SQLite checks passes
                        // and that logo is not null.
                        if (isDeviceOnline) {
                            val pcLogoURL = logoProperty.logoUrl()

                            val finalUrlLogo = try {
                                OTCustomConfigurator.getProxyDomainURLString(OTProxyType.PCLogo(URL(pcLogoURL)))
                            } catch (e: MalformedURLException) {
                                `JsonToken$EnumUnboxingLocalUtility`.m("Error while fetching PC Logo using proxy", e.message, "OTCMPPC")
                                null
                            }
                            MathUtils.a(R.drawable.ic_ot, pcLogo, finalUrlLogo, pcLogoURL, "Preference Center")

                        } else if (SQLite.a(requireContext()) || SQLite.b(requireContext())) {

                            if (otConfiguration?.getPcLogo() != null) {
                                OTLogger.a(3, "OTCMPPC", "Device offline. Loading offline logo for PC.")
                                pcLogo.setImageDrawable(otConfiguration?.getPcLogo())
                            }
                        }
                    }

                    // The buttons are styled before any reordering. Because reordering only moves
                    // the same Button objects, the styling carries over.
                    applyButtonProperty(uiProp.acceptAllButtonProperty, btnAllowAll)
                    applyButtonProperty(uiProp.rejectAllButtonProperty, btnRejectAll)
                    applyButtonProperty(uiProp.confirmMyChoiceProperty, btnConfirmChoices)



                    val allowAll = uiProp.acceptAllButtonProperty
                    val rejectAll = uiProp.rejectAllButtonProperty
                    val confirm = uiProp.confirmMyChoiceProperty

                    // The displayOrder values decide both the order and the row: values below 10
                    // go to the top row and 10 or above go to the footer.
                    val allowAllConfigIndex = allowAll.displayOrder
                    val rejectAllConfigIndex = rejectAll.displayOrder
                    val confirmConfigIndex = confirm.displayOrder

                    // Reorder when any button has a configured position (not 0 or -1)
                    val shouldReorder = allowAllConfigIndex != 0 && allowAllConfigIndex != -1 ||
                            rejectAllConfigIndex != 0 && rejectAllConfigIndex != -1 ||
                            confirmConfigIndex != 0 && confirmConfigIndex != -1

                    if (shouldReorder) {
                        try {
                            OTLogger.a(3, "OTCMPPC", "Reordering PC buttons as per admin configuration")
                            // Keys are the configured displayOrder values; buttons with the same
                            // value share a key and keep their listed order within it.
                            val btnConfigList: MutableMap<Int, MutableList<Button>> = HashMap()
                            // Example: allow 1, reject 2, confirm 10 gives keys 1, 2 and 10, so
                            // Allow and Reject sit in the top row and Confirm in the footer. Allow
                            // 5 and reject 5 share key 5 and keep this listing order.
                            btnConfigList.getOrPut(allowAllConfigIndex) { mutableListOf() }.add(btnAllowAll)
                            btnConfigList.getOrPut(rejectAllConfigIndex) { mutableListOf() }.add(btnRejectAll)
                            btnConfigList.getOrPut(confirmConfigIndex) { mutableListOf() }.add(btnConfirmChoices)

                            // The TreeMap walks keys in ascending order, so a lower displayOrder
                            // appears earlier. An unset 0 or -1 sorts first and lands in the top
                            // row.
                            val newOrderBtns: Map<Int, List<Button>> = TreeMap(btnConfigList)

                            // Both rows are emptied first, because addView throws if a button
                            // still has a parent. Any other child views of these two layouts are
                            // removed as well.
                            topButtonLyt.removeAllViews()
                            footerLayout.removeAllViews()

                            for ((key, buttons) in newOrderBtns) for (value in buttons) {
                                if (key < 10) topButtonLyt.addView(value)
                                else footerLayout.addView(value)
                            }

                            // The footer is blanked only when no button is 10 or above, so every
                            // button sits in the top row.
                            if (allowAllConfigIndex < 10 && rejectAllConfigIndex < 10 && confirmConfigIndex < 10) {
                                // Example: orders 1, 2 and 3 put every button on top, so the
                                // footer becomes invisible, flat, transparent and unpadded. It
                                // still takes up layout space, since INVISIBLE is used instead of
                                // GONE.
                                footerLayout.visibility = View.INVISIBLE
                                footerLayout.elevation = 0f
                                footerLayout.setBackgroundColor(Color.TRANSPARENT)
                                footerLayout.setPaddingRelative(0, 0, 0, 0)
                            }
                        } catch (e: Exception) {
                            // On any failure the default layout is restored: Allow and Reject on
                            // top, Confirm in a visible footer. Clearing both rows again first
                            // lets each button be re-added without a parent conflict.
                            OTLogger.c("OTCMPPC", "Reordering PC buttons failed, falling back to default:$e")
                            topButtonLyt.removeAllViews()
                            footerLayout.removeAllViews()
                            topButtonLyt.addView(btnAllowAll)
                            topButtonLyt.addView(btnRejectAll)
                            footerLayout.addView(btnConfirmChoices)
                            footerLayout.visibility = View.VISIBLE
                        }
                    } else {
                        OTLogger.a(3, "OTCMPPC", "Reordering PC buttons not required")
                    }

                    // The close header's icon and button visibility come from configuration. The
                    // when block below runs only its first matching branch: a visible icon with a
                    // color only tints the icon, otherwise showText fills the text view, otherwise
                    // a visible button gets full styling.
                    uiProp.closeButtonProperty.let { headerProperty ->
                        closePrefCenter.visibility = headerProperty.closeIcon.code
                        closePrefCenter.contentDescription = headerProperty.closeIcon.b_3()
                        closeTextButtonView.visibility = headerProperty.buttonProperty.visibility

                        when {
                            headerProperty.closeIcon.code == View.VISIBLE &&
                                !(headerProperty.closeIcon.message as String?).isNullOrEmpty() -> {
                                closePrefCenter.drawable.setTint(Color.parseColor(headerProperty.closeIcon.message as String?))
                            }

                            headerProperty.showText -> {
                                closeTextView.visibility = View.VISIBLE
                                closeTextView.text = headerProperty.buttonProperty.text as String?
                                closeTextView.setTextColor(
                                    Headers.Companion.a(Color.DKGRAY, headerProperty.buttonProperty.textColor as String?)
                                )
                                Data.Companion.a(closeTextView, typeface)
                                closeTextView.contentDescription = ByteString.Companion.a(
                                    headerProperty.buttonProperty.text as String?, pcProperties?.accessibilityRoleText
                                )
                            }

                            headerProperty.buttonProperty.visibility == View.VISIBLE -> {
                                closeTextButtonView.visibility = headerProperty.buttonProperty.visibility
                                headerProperty.buttonProperty.let { buttonProperty ->
                                    closeTextButtonView.text = buttonProperty.text as String?
                                    (buttonProperty.textColor as String?)?.let { color ->
                                        if (color.isNotEmpty())
                                            closeTextButtonView.setTextColor(Color.parseColor(buttonProperty.textColor as String?))
                                    }

                                    val font = buttonProperty.fontProperty as TextProperty
                                    // The size is applied only when fontSize is non-empty; a
                                    // non-numeric value makes toFloat throw NumberFormatException.
                                    if (!OTCommonUtils.isNullOrEmpty(font.fontSize))
                                        closeTextButtonView.textSize = font.fontSize?.toFloat() ?: 16f

                                    if (uiHelper != null) `JsonReader$1`.a(closeTextButtonView, font, otConfiguration)

                                    `JsonReader$1`.a(
                                        requireContext(), closeTextButtonView, buttonProperty,
                                        buttonProperty.backgroundColor as String?, buttonProperty.borderColor as String?
                                    )
                                }
                            }
                        }

                        // The divider under the title shows if any part of the close header can
                        // show: the text flag, the header's own visibility or the button's
                        // visibility.
                        navDivider.visibility =
                            if (headerProperty.showText || headerProperty.visibility != View.GONE || headerProperty.buttonProperty.visibility != View.GONE) View.VISIBLE
                            else View.GONE
                    }

                    fragmentContext?.let {
                        // With no SDK the adapter is null, and assigning it clears any adapter
                        // already on the list.
                        val adapter = otSdk?.let { otSdk ->
                            val otGroupsArray = readPcGroups(
                                resolveCmpPreferences(
                                    it,
                                    it.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                                )
                            )
                            PreferenceGroupAdapter2(
                                it,
                                otSdk,
                                eventRecorder,
                                this,
                                otConfiguration,
                                otGroupsArray,
                                pcDataObj
                            )
                        }

                        // This is set on the class, not on the adapter instance, so it applies to
                        // every PreferenceGroupAdapter2.
                        PreferenceGroupAdapter2.pcDataJson = pcData
                        recyclerView.adapter = adapter
                    }

                    val sectionDividerColor = pcProperties?.sectionDividerColor
                    OTLogger.a(3, "OT_Automation", "setSectionDividerColor PC: $sectionDividerColor")

                    // The color is set on all seven dividers first; hiding some of them afterwards
                    // leaves the color in place if they are shown again.
                    `JsonReader$1`.b(vendorListTopDivider, sectionDividerColor)
                    `JsonReader$1`.b(acceptButtonTopDivider, sectionDividerColor)
                    `JsonReader$1`.b(vendorSdkListSectionLineBreak, sectionDividerColor)
                    `JsonReader$1`.b(vendorListLinkLineBreak, sectionDividerColor)
                    `JsonReader$1`.b(preferenceListTitleTopDivider, sectionDividerColor)
                    `JsonReader$1`.b(preferenceListTopDivider, sectionDividerColor)
                    `JsonReader$1`.b(dsIdDivider, sectionDividerColor)

                    pcProperties?.let {
                        if (it.hideSectionDividers) {
                            `JsonReader$1`.a(dsIdDivider)
                            `JsonReader$1`.a(vendorListTopDivider)
                            `JsonReader$1`.a(acceptButtonTopDivider)
                            `JsonReader$1`.a(preferenceListTitleTopDivider)
                        }
                    }

                    // Line breaks follow the links they separate. If neither the SDK link nor the
                    // vendor link is visible, the whole vendor and SDK section and its top divider
                    // are hidden.
                    if (showVendorsList.visibility != View.VISIBLE) vendorListLinkLineBreak.visibility =
                        View.GONE
                    if (vendorSdkListSectionTitle.visibility == View.GONE) vendorSdkListSectionLineBreak.visibility =
                        View.GONE

                    if (showSdkList.visibility == View.GONE) {
                        vendorListLinkLineBreak.visibility = View.GONE
                        if (showVendorsList.visibility != View.VISIBLE) {
                            vendorSdkListSectionTitle.visibility = View.GONE
                            vendorSdkListSectionLineBreak.visibility = View.GONE
                            preferenceListTitleTopDivider.visibility = View.GONE
                        }
                    }

                    val groupsContext = requireContext()
                    val otGroupsArray = readPcGroups(
                        resolveCmpPreferences(
                            groupsContext,
                            groupsContext.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                        )
                    )

                    // The groups are read again from preferences, and an empty array hides the SDK
                    // link. This runs after the section checks above, so the dividers keep the
                    // visibility already set there.
                    if (otGroupsArray.length() == 0) {
                        showSdkList.visibility = View.GONE
                    }

                    MathKt.a(otPoweredByLogo, otConfiguration, pcProperties)

                    // Compared without regard to case, so "TRUE" also shows the DS ID block. Any
                    // other value, null included, hides the ID views, the copy icon and the
                    // divider.
                    if (uiProp.showDsId.equals("true", true)) {
                        applyDsIdProperty(uiProp, dsIdTitle)
                        applyDsIdProperty(uiProp, dsIdDescription)
                        applyDsIdProperty(uiProp, dsId)
                    } else {
                        dsIdTitle.visibility = View.GONE
                        dsId.visibility = View.GONE
                        dsIdDescription.visibility = View.GONE
                        copyDsID.visibility = View.GONE
                        dsIdDivider.visibility = View.GONE
                    }

                    // The timestamp views are styled whatever the value of showDsId.
                    applyDsIdProperty(uiProp, timeStampTitle)
                    applyDsIdProperty(uiProp, timeStamp)
                }
            }
        }
    }

    /**
     * Chooses which text property to apply by matching the view against the bound fields; a view
     * that matches none is left as it is. The copy icon description is set on every call.
     */
    fun applyDsIdProperty(properties: PcUiProperty, v: TextView) {
        when (v) {
            dsIdTitle -> applyTextProperty(v, properties.dsIdTitleTextProperty)
            dsIdDescription -> applyTextProperty(v, properties.dsIdDescriptionTextProperty)
            dsId -> {
                applyTextProperty(v, properties.dsIdTextProperty)
                // Overwrites whatever text applyTextProperty set with the SDK's active profile id;
                // a null SDK or profile leaves the view empty.
                dsId.text = otSdk?.currentActiveProfile
            }
            timeStampTitle -> applyTextProperty(v, properties.timeStampTitleTextProperty)
            timeStamp -> applyTextProperty(v, properties.timeStampTextProperty)
        }
        copyDsID.contentDescription = properties.copyIconProperty.b_3()
    }

    /**
     * Visibility comes from zzf, but empty text in zze forces GONE and writes GONE back into the
     * property, so later readers such as the purpose divider see the hidden state. Only views that
     * remain visible are styled.
     */
    fun applyTextProperty(view: TextView, textProperty: zzdm) {
        view.visibility = textProperty.zzf

        if ((textProperty.zze as String?).isNullOrEmpty()) {
            view.visibility = View.GONE
            textProperty.zzf = View.GONE
        }

        if (textProperty.zzf == View.VISIBLE) {

            if (uiHelper != null) `JsonReader$1`.b(requireContext(), view, textProperty.zze as String?)

            // The color is applied only when one is configured, so otherwise the view keeps its
            // layout color.
            if (!(textProperty.zzc as String?).isNullOrEmpty()) view.setTextColor(
                Headers.Companion.a(Color.GRAY, textProperty.zzc as String?)
            )

            `JsonReader$1`.a(view, textProperty.zzb as String?)

            val font = textProperty.zza as TextProperty
            if (!OTCommonUtils.isNullOrEmpty(font.fontSize)) {
                view.textSize = font.fontSize?.toFloat() ?: 12F
            }

            if (uiHelper != null) `JsonReader$1`.a(view, font, otConfiguration)
        }
    }

    /**
     * Text and visibility are always set from the property; color and size change only when
     * configured, so empty values leave the layout defaults.
     */
    fun applyButtonProperty(buttonProperty: ButtonUIProperty, button: Button) {
        button.text = buttonProperty.text as String?
        button.visibility = buttonProperty.visibility

        if (!(buttonProperty.textColor as String?).isNullOrEmpty()) {
            button.setTextColor(Headers.Companion.a(Color.GRAY, buttonProperty.textColor as String?))
        }

        val font = buttonProperty.fontProperty as TextProperty
        if (!OTCommonUtils.isNullOrEmpty(font.fontSize)) {
            button.textSize = font.fontSize?.toFloat() ?: 16F
        }

        if (uiHelper != null) `JsonReader$1`.a(button, font, otConfiguration)
        `JsonReader$1`.a(
            requireContext(), button, buttonProperty,
            buttonProperty.backgroundColor as String?, buttonProperty.borderColor as String?
        )
    }

    /**
     * The sheet is dismissed first. With a listener, the code goes to it and no close event is
     * sent; without one, the close event is sent only when shouldTrack is true. The consent
     * buttons pass false because they have already sent their own event.
     */
    fun closeWithResult(Code: Int, shouldTrack: Boolean) {
        dismiss()
        dialogResultListener?.onDialogResult(Code) ?: run {
            if (shouldTrack) sendPcEvent("Preference Center - Close")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Allow All, Confirm and Reject All share one path: save consent with a label, record
            // an event, send a PC event, then close with code 1.
            R.id.btn_allow_all -> {
                otSdk?.saveConsent("Preference Center - Allow All")
                if (uiHelper != null) `JsonReader$1`.a(zztl(8, 3), eventRecorder)
                sendPcEvent("Preference Center - Allow All")
                closeWithResult(1, false)
            }

            R.id.btn_confirm_choices -> {
                otSdk?.saveConsent("Preference Center - Confirm")
                if (uiHelper != null) `JsonReader$1`.a(zztl(10, 3), eventRecorder)
                sendPcEvent("Preference Center - Confirm")
                closeWithResult(1, false)
            }

            R.id.close_pc, R.id.close_pc_text, R.id.close_pc_button -> {
                // Close discards pending changes instead of saving them, then closes with code 2
                // and tracking on.
                otSdk?.resetUpdatedConsent()
                if (uiHelper != null) `JsonReader$1`.a(zztl(6, 3), eventRecorder)
                closeWithResult(2, true)
            }

            R.id.btn_reject_PC -> {
                otSdk?.saveConsent("Preference Center - Reject All")
                if (uiHelper != null) `JsonReader$1`.a(zztl(9, 3), eventRecorder)
                sendPcEvent("Preference Center - Reject All")
                closeWithResult(1, false)
            }

            R.id.view_all_vendors -> {
                // Guards against showing the vendor sheet twice and against having no activity to
                // host it.
                if (vendorListFragment?.isAdded == true || activity == null) {
                    OTLogger.a(6, "OTCMPPC", "Show Vendors: Fragment already added or getActivity() returned null")
                    return
                }

                val bundle = Bundle()
                bundle.putBoolean("IS_FILTERED_VENDOR_LIST", false)
                vendorListFragment?.arguments = bundle

                this@PreferenceCenterFragment.vendorListFragment?.dialogResultListener = this

                vendorListFragment?.let {
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.remove(it)
                    // DialogFragment.show adds the sheet to the supplied transaction and commits
                    // it, after the remove queued above.
                    it.show(transaction, "OT_VENDOR_LIST")
                }

                if (uiHelper != null) `JsonReader$1`.a(zztl(12, 3), eventRecorder)
            }

            R.id.cookie_policy_link -> {
                pcProperties?.apply {
                    (cookiePolicyLinkProperty?.endpoint as String?)?.let {
                        OTCommonUtils.openUrl(requireContext(), it)
                    }
                }
            }

            R.id.text_copy -> {
                val context = requireContext()
                val dsIdText = dsId.text.toString()
                val dsIdCopyAlertMessageText = pcProperties?.dsIdCopyAlertMessage
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Creates a new text clip to put on the clipboard.
                val clip = ClipData.newPlainText("copiedText", dsIdText)
                // Sets the clipboard's primary clip.
                clipboard.setPrimaryClip(clip)

                Toast.makeText(context, dsIdCopyAlertMessageText, Toast.LENGTH_SHORT)
                    .show()
            }

            R.id.view_all_sdks -> {

                // Uses the same guard as the vendor list, applied to the SDK sheet.
                if (sdkListFragment?.isAdded == true || activity == null) {
                    OTLogger.a(6,
                        "OTCMPPC",
                        "renderSDKListFragment: Fragment already added or getActivity() returned null"
                    )
                    return
                }
                val sdkListBundle = Bundle()

                // Without fragmentContext the bundle gets no OT_GROUP_ID_LIST entry.
                fragmentContext?.let { context ->
                    val prefs = resolveCmpPreferences(
                        context,
                        context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                    )

                    val otGroupsArray = readPcGroups(prefs)

                    MatcherMatchResult.a(otGroupsArray).isEmpty()
                    sdkListBundle.putString("OT_GROUP_ID_LIST", MatcherMatchResult.a(otGroupsArray).toString())
                }

                // The opt-out flag and the always-active label text and color come from the
                // current pcProperties; each is null when no render has set it.
                sdkListBundle.putString("sdkLevelOptOutShow", pcProperties?.sdkLevelOptOutShow)
                val alwaysActiveText = pcProperties?.alwaysActiveTextProperty
                sdkListBundle.putString(
                    "ALWAYS_ACTIVE_TEXT",
                    alwaysActiveText?.zze as String?
                )
                sdkListBundle.putString(
                    "ALWAYS_ACTIVE_TEXT_COLOR",
                    alwaysActiveText?.zzc as String?
                )

                sdkListFragment?.let { fragment ->
                    fragment.arguments = sdkListBundle
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    fragment.show(transaction, "OT_SDK_LIST")
                }
            }
        }
    }

    /**
     * Code 1 from a child closes this sheet with code 1 and no extra tracking. Code 3 swaps in a
     * fresh vendor list instance, which is not yet added, so the next view_all_vendors click
     * passes the isAdded check. Other codes are ignored.
     */
    override fun onActionSelected(actionCode: Int) {
        if (actionCode == 1) closeWithResult(actionCode, false)

        if (actionCode == 3) {
            vendorListFragment = Joiner.a(eventRecorder, otConfiguration)
            otSdk?.let { vendorListFragment?.otSdk = it }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Because the instance is retained, this runs after rotation and re-applies the sheet
        // setup to the dialog that is already shown.
        if (uiHelper != null && this::bottomSheetDialog.isInitialized) `JsonReader$1`.a(activity, bottomSheetDialog)
    }

    fun sendPcEvent(eventName: String?) {
        // The event name is stored on the event object, which is recorded only once uiHelper
        // exists.
        val data = zztl(
            17, 3
        ).apply { zzb = eventName }
        if (uiHelper != null) `JsonReader$1`.a(data, eventRecorder)
    }

    override fun refreshVendorGroups() {
        // Nothing happens when no adapter is attached. Otherwise the groups are re-read from the
        // active profile's preferences and replace the adapter's array before the change notice is
        // sent.
        if (recyclerView.adapter != null) (recyclerView.adapter as PreferenceGroupAdapter2?)?.let { adapter ->
            val adapterContext = adapter.context
            val consentPrefs = `JsonToken$EnumUnboxingLocalUtility`.m(
                adapterContext,
                "ctx",
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                Context.MODE_PRIVATE
            )
            val consent = resolveCmpPreferences(adapterContext, consentPrefs)

            val otGroupsArray = readPcGroups(consent)
            adapter.groups = otGroupsArray
            adapter.notifyItemRangeChanged(otGroupsArray.length())
        }
    }

    // Switches to the active profile's preferences when multi-profile is enabled.
    private fun resolveCmpPreferences(context: Context, defaultPrefs: SharedPreferences): SharedPreferences {
        // The profile configuration store is chosen by ResultKt.a_2. When the multi-profile check
        // fails, the default preferences are used unchanged.
        val profileConfig = Exchange(
            context,
            0,
            if (ResultKt.a_2) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER"
        ).b()
        if (!`JsonToken$EnumUnboxingLocalUtility`.m(false, profileConfig, "OT_ENABLE_MULTI_PROFILE")) {
            return defaultPrefs
        }
        // A missing profile id becomes an empty string. ProfilePreferences then gets mode 0 or 1,
        // depending on the same ResultKt.a_2 flag.
        val activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
        if (ResultKt.a_2) {
            OTLogger.a(3, "OTCMP", "activeprofileId = $activeProfileId")
            return ProfilePreferences(context, defaultPrefs, activeProfileId, 0)
        }
        return ProfilePreferences(context, defaultPrefs, activeProfileId, 1)
    }

    // Parses the stored consent and LI maps before reading the PC groups, so malformed data fails here.
    private fun readPcGroups(prefs: SharedPreferences): JSONArray {
        val consentStates = TextStreamsKt.a(prefs, prefs)
        val consentLI = prefs.getString("OT_CMP_LI_STATUS_MAP", null)
        if (!consentStates.isNullOrEmpty()) JSONObject(consentStates)
        if (!consentLI.isNullOrEmpty()) JSONObject(consentLI)

        // A missing or empty OT_CMP_PC_GROUPS gives an empty array; renderPreferenceCenter then
        // hides the SDK list link, and the adapter receives no groups.
        val partnerGroups = prefs.getString("OT_CMP_PC_GROUPS", "")
        return if (partnerGroups.isNullOrEmpty()) JSONArray() else JSONArray(partnerGroups)
    }
}
