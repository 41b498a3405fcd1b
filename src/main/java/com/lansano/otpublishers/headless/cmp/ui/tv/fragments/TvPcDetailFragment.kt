/*
 * Shows and edits one purpose group from groupJson in the TV preference-center detail pane,
 * reading and writing that group's consent and legitimate-interest state through sdk. onCreateView
 * finds every view and records them in focusableViews in layout order, then calls bindUiData,
 * which fills texts, colors and visibilities from groupJson, cmpDataModel, uiProperty and the
 * stored pc data. D-pad keys come to onKey. It toggles consent or legitimate interest, passes both
 * down to child groups, opens vendor, SDK-list or illustration screens, and forwards navigation
 * codes to navigator. groupJson, cmpDataModel, uiProperty and sdk must be set before the view is
 * created, because binding dereferences them with !!.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace
import androidx.work.OperationKt
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdm
import com.google.android.gms.internal.ads.zztl
import com.google.gson.internal.`ConstructorConstructor$$ExternalSyntheticLambda4`
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Event.EventRecorder
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.TVUI.fragments.ToggleStateAccessibilityDelegate
import com.lansano.otpublishers.headless.UI.UIProperty.GroupStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.cmp.UiPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupAdapterListener
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import kotlin.ResultKt
import kotlin.math.MathKt
import kotlin.ranges.RangesKt
import okhttp3.Dispatcher
import okhttp3.internal.connection.Exchange
import okio.ByteString
import okio.Okio
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TvPcDetailFragment :
    Fragment(),
    View.OnKeyListener,
    View.OnFocusChangeListener,
    SubGroupAdapterListener {
    /**
     * View id that focus moves to on D-pad up from the first visible focusable view and from the
     * initial focus target. It applies only in navigation mode, and a null value disables that
     * redirection.
     */
    var upFocusViewId: Int? = null

    /**
     * Guard against double launches. launchVendorList sets it and a runnable posted on the
     * fragment view clears it 500 ms later, so key repeats inside that window are dropped.
     */
    var isVendorListLaunching: Boolean = false
    /**
     * Same 500 ms guard as isVendorListLaunching, owned by launchSdkList.
     */
    var isSdkListLaunching: Boolean = false

    /**
     * Background color for the unfocused ON/OFF cards, resolved in bindUiData from
     * uiProperty.backgroundColor. onFocusChange reuses it when a card loses focus.
     */
    var accentColor: String? = null

    /**
     * Captured in onCreate. applyTextStyle, the QR code text and the focus-lock checks in
     * onViewCreated use it instead of requireContext.
     */
    var appContext: Context? = null

    /**
     * Page-level data model. bindUiData may overwrite it in place through
     * UiPropertyParser.populate, and its consent-toggle fields decide which consent UI is used.
     */
    var cmpDataModel: PcData? = null
    /**
     * Flags derived from groupJson at bind time (IAB details, policy link, legitimate-interest
     * toggle, always active, subgroups, SDK list). They are read with !! during binding, so they
     * exist once bindUiData has run.
     */
    var displayFlags: PurposeData? = null
    var detailLayout: LinearLayout? = null
    /**
     * JSON of the group on screen. Its groupId keys every sdk read and write, and its optional
     * children array holds the subgroups that consent changes are passed down to.
     */
    var groupJson: JSONObject? = null
    var groupProperty: GroupStyleProperty? = null
    /**
     * When true the detail pane has no end margin, focus wiring targets each view's own id, and
     * D-pad down from the last view or the description goes to the confirm button.
     */
    var isNavigationMode: Boolean = false

    /**
     * Last visible focusable view picked by the reverse scan in onViewCreated. onKey forwards
     * action 26 only when it comes from this view.
     */
    var lastFocusedView: View? = null
    /**
     * Receives the consent event built in updatePurposeConsent. When it is null the event is
     * dropped and only an error is logged.
     */
    var uiEventListener: EventRecorder? = null

    /**
     * Filled in onCreateView in top-to-bottom layout order. onKey walks it forward to find the
     * next target below a description, and onViewCreated walks it backward to find the last view,
     * so a new view must be inserted at its visual position.
     */
    val focusableViews: ArrayList<View> = ArrayList()

    /**
     * Chooses the consent UI. True means a single consentCheckBox that flips on each press. False
     * means the paired ON/OFF check boxes in two cards. bindUiData computes it.
     */
    var isConsentToggleEnabled = true

    /**
     * Colors, texts and button styles for the pane. Binding and the focus handlers read it with
     * !!, so it must be set before the view is created.
     */
    var uiProperty: PcUiProperty? = null
    val logTag = "TVPCDetail"
    /**
     * Log tag used only for the focus-lock messages in onViewCreated, so those can be filtered
     * apart from the other logs.
     */
    val focusLockTag = "pcTvDownFocusLockedView"

    /**
     * Created in bindUiData only when the group has a children array. Consent changes call notify
     * methods on it so the child rows redraw.
     */
    var subgroupAdapter: SubGroupAdapter? = null
    /**
     * Parent screen that receives every handleAction code from this pane and owns pcContainer,
     * which hosts the vendor and SDK list screens.
     */
    var navigator: PreferenceCenterTvFragment? = null
    /**
     * Source of the local consent and legitimate-interest values (1 means on) and target of every
     * update this pane makes.
     */
    var sdk: OTPublishersHeadlessSDK? = null

    /**
     * Set in onCreateView before bindUiData runs, because every setFormattedText call during
     * binding passes it.
     */
    var isRtl: Boolean = false

    // Vendor / category description text view
    var categoryDesc: TextView? = null

    // UI components
    var categoryTitle: TextView? = null
    var subgroupTitle: TextView? = null
    var subgroupDivider: View? = null
    var subgroupList: RecyclerView? = null
    var scrollView: NestedScrollView? = null

    // DSID (Data Subject ID) related UI elements
    var dsIdLayout: LinearLayout? = null
    var dsIdTitle: TextView? = null
    var dsIdText: TextView? = null
    var timestampTitle: TextView? = null
    var timestampText: TextView? = null
    var dsIdDescText: TextView? = null
    var dsIdDivider: View? = null

    var partnersLayout: LinearLayout? = null
    var partnersButton: Button? = null
    var cardOnLayout: LinearLayout? = null
    var cardOffLayout: LinearLayout? = null
    var statusOnText: TextView? = null
    var statusOffText: TextView? = null
    /**
     * Two-card mode uses consentOnCheckBox and consentOffCheckBox as an exclusive pair that is
     * always set together. Toggle mode hides both and shows consentCheckBox inside cardOnLayout
     * instead.
     */
    var consentOffCheckBox: CheckBox? = null
    /**
     * Sits in cardOffLayout. Its change listener calls updateParentLegInt for every change,
     * including changes made by code.
     */
    var legIntCheckBox: CheckBox? = null
    var consentOnCheckBox: CheckBox? = null
    var consentCheckBox: CheckBox? = null
    var partnersCardLayout: LinearLayout? = null
    var policyLinkCardLayout: LinearLayout? = null
    var sdkListCardLayout: LinearLayout? = null
    var policyLinkButton: Button? = null
    var sdkListButton: Button? = null
    var qrCodeImage: ImageView? = null
    var qrCodeLayout: LinearLayout? = null
    var qrCodeText: TextView? = null
    var legalDescText: TextView? = null
    var vendorListDesc: TextView? = null
    var iabVendorButton: Button? = null
    var iabVendorArrow: ImageView? = null
    var partnersArrow: ImageView? = null
    var policyLinkArrow: ImageView? = null
    var sdkListArrow: ImageView? = null
    var googleVendorButton: Button? = null
    var googleVendorArrow: ImageView? = null
    var googleVendorLayout: LinearLayout? = null
    var vendorCountText: TextView? = null
    /**
     * Divider above the partners, policy-link and SDK-list cards. updateDividerVisibility shows it
     * only while at least one of those cards is visible.
     */
    var buttonsDividerView: View? = null
    /**
     * Bottom spacer. onViewCreated makes it the down-focus target below a long description, and
     * onKey skips it when looking for the next view.
     */
    lateinit var descDummyFocusView: View
    var qrCodeDivider: View? = null
    var alwaysActiveText: TextView? = null

    // ---- DSID text style ----
    fun applyTextStyle(
        tv: TextView,
        styleProperties: zzdm,
    ) {
        OTButtonStyleHelper.setFormattedText(appContext!!, tv, styleProperties.zze as String?, isRtl)
        val fontColor =
            if ((uiProperty?.textProperty?.zzc as String?)?.isNotEmpty() == true) {
                (uiProperty?.textProperty?.zzc as String?)!!
            } else {
                "#696969"
            }
        tv.setTextColor(Color.parseColor(fontColor))
        // Hiding first means that any zzf other than 0 leaves the view gone.
        tv.visibility = View.GONE

        if (styleProperties.zzf == 0) {
            tv.visibility = View.VISIBLE
        }
    }

    /**
     * Uses action code 24, the same code onKey sends for BACK and for key action 24.
     */
    override fun onBackNavigation() {
        navigator?.handleAction(24)
    }

    // ---- LegInt colors ----
    fun applyLegIntColors(
        textColor: String?,
        backgroundColor: String?,
    ) {
        // ColorStateList picks the first matching state set, so the empty catch-all set must come
        // after the checked set.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            )
        // same color for both states
        val color =
            intArrayOf(
                Color.parseColor(textColor),
                Color.parseColor(textColor),
            )
        legIntCheckBox!!.buttonTintList = ColorStateList(states, color)
        consentOffCheckBox!!.buttonTintList = ColorStateList(states, color)
        statusOffText?.setTextColor(Color.parseColor(textColor))
        cardOffLayout?.setBackgroundColor(Color.parseColor(backgroundColor))
        // Passes the same color a second time through the shared helper after the direct
        // setTextColor.
        OTButtonStyleHelper.updateTextColor(statusOffText!!, textColor)
    }

    // ---- Up focus from the first focusable element ----
    fun applyUpFocusToFirstElement() {
        val closeViewId = upFocusViewId
        if (closeViewId == null) {
            OTLogger.log(Log.DEBUG, logTag, "applyUpFocusToFirstElement: closeViewIdForUpFocus is null")
            return
        }

        if (isNavigationMode && focusableViews.isNotEmpty()) {
            // Only the first match in focusableViews order is changed. Later views keep their own
            // up-focus wiring.
            focusableViews.firstOrNull { it.isFocusable && it.visibility == View.VISIBLE }?.let { firstView ->
                firstView.nextFocusUpId = closeViewId
            }
        }
    }

    /**
     * Writes the parent group's legitimate interest and then syncs the check box to the stored
     * value. Turning it off always writes false. Turning it on writes true only when
     * areChildrenEnabled finds no child at 0. Example: checking the box while one child is at 0
     * writes nothing, so the stored value is not 1 and the box is set back to unchecked. That
     * fires the listener with false, which writes false.
     */
    fun updateParentLegInt(isLi: Boolean) {
        if (!OTCommonUtils.isNullOrEmpty(groupJson?.optString("groupId"))) {
            val groupId = groupJson!!.optString("groupId")
            if (!isLi) {
                sdk?.updatePurposeLegitInterest(groupId, false)
            } else {
                try {
                    // areChildrenEnabled returns false when there is no children array, so this
                    // branch never writes true for a group without children.
                    if (areChildrenEnabled(isLi = true)) {
                        sdk!!.updatePurposeLegitInterest(groupId, true)
                    }
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "error while updating parent LI status on TV, err: ",
                        e.message,
                        logTag,
                    )
                }
            }
            // Reads the value back from sdk instead of trusting isLi, so the box always shows what
            // was actually stored. A null sdk leaves it unchecked.
            legIntCheckBox?.isChecked = sdk != null && sdk!!.getPurposeLegitInterestLocal(groupId) == 1
        }
    }

    /**
     * Sets the group's consent, reports it to uiEventListener as a zztl(7, 3) event with the group
     * id in zza and 1 or 0 in zzd, and applies the same value to every child group. For non-IAB
     * groups each id is also passed to Dispatcher(2, context).a. A missing groupJson skips
     * everything, because purposeId is then null.
     */
    fun updatePurposeConsent(isOn: Boolean) {
        val purposeId = groupJson?.optString("groupId")
        purposeId?.let {
            sdk?.updatePurposeConsent(it, isOn)
            val purposeConsent =
                zztl(7, 3).apply {
                    zza = it
                    this.zzd = if (isOn) 1 else 0
                }

            /** Send UI events to event listener */
            uiEventListener?.sendEvent(purposeConsent)
                ?: run {
                    OTLogger.log(
                        Log.ERROR,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                    )
                }

            // Update SDK consent for non-IAB purposes
            if (groupJson == null || groupJson?.optBoolean("isIabPurpose") != true) {
                appContext?.let { context ->
                    sdk?.let { headlessSdk ->
                        Dispatcher(2, context).a(headlessSdk, purposeId, isOn)
                    }
                }
            }

            // Apply the same status to all subgroups
            if (groupJson!!.has("children")) {
                val sdkObj = sdk!!
                val group = groupJson!!
                try {
                    // An exception partway through stops the loop, and children handled before it
                    // keep the new value.
                    val jsonArray = group.getJSONArray("children")
                    val length = jsonArray.length()
                    for (index in 0 until length) {
                        val id =
                            jsonArray
                                .getJSONObject(index)
                                .optString("groupId")
                        sdkObj.updatePurposeConsent(id, isOn)
                        // Tests the parent's isIabPurpose flag, not the child's, so either every
                        // child gets the Dispatcher call or none does.
                        if (groupJson == null || groupJson?.optBoolean("isIabPurpose") != true) {
                            appContext?.let { context ->
                                sdk?.let { headlessSdk ->
                                    Dispatcher(2, context).a(headlessSdk, id, isOn)
                                }
                            }
                        }
                    }
                } catch (aEx: Exception) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "error while updating subgroup status on TV, err : ",
                        aEx.message,
                        logTag,
                    )
                }
            }
            // The child rows read their state from sdk, so a full redraw is needed after the bulk
            // update.
            subgroupAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Outside navigation mode, the confirm button id goes to MathKt.b for the view, with
     * R.id.tv_btn_confirm used when TvButtonLayout reports View.NO_ID. In navigation mode the
     * view's own id is passed instead.
     */
    fun configureFocusView(view: View) {
        if (!isNavigationMode) {
            val targetId = TvButtonLayout.getConfirmButtonId()
            MathKt.b(view, if (targetId == View.NO_ID) R.id.tv_btn_confirm else targetId)
            return
        }
        MathKt.b(view, view.id)
    }

    /**
     * Opens the SDK list dialog for this group. It collects the parent id, depending on its
     * firstPartyCookies array, plus every non-IAB child that has showSDKListLink. Then it switches
     * pcContainer to layout type 6, mode 1 and shows a TvSdkListFragment tagged OT_SDK_LIST,
     * unless one is already added. The guard flag is cleared 500 ms later.
     */
    fun launchSdkList() {
        // Guard against multiple rapid clicks
        if (isSdkListLaunching) {
            OTLogger.log(Log.DEBUG, logTag, "SDK list launch already in progress, ignoring duplicate request")
            return
        }

        isSdkListLaunching = true

        // Order follows the JSON order: parent first, then the qualifying children. Duplicate ids
        // are not removed.
        val hosts = arrayListOf<String>()

        // Add the parent purpose id only if it has first-party cookies
        if (!com.iab.omid.library.amazon.devicevolume.a.a(groupJson!!.optJSONArray("firstPartyCookies"))) {
            hosts.add(groupJson!!.optString("groupId"))
        }

        // Children are included only if not IAB and showSDKListLink is set
        val children: JSONArray? =
            groupJson
                ?.optJSONArray("children")
                ?.takeIf { it.length() > 0 }

        children?.let { arr ->
            for (i in 0 until arr.length()) {
                val child = arr.optJSONObject(i)
                if (!child.optBoolean("isIabPurpose") &&
                    child.optBoolean("showSDKListLink")
                ) {
                    hosts.add(child.optString("groupId"))
                }
            }
        }

        // Open the TV SDK list screen for the selected purpose
        navigator
            ?.pcContainer
            ?.let { container ->
                container.currentLayoutType = 6
                container.setLayoutMode(1)

                // Prevent accidental double-open and stacking
                val existing = container.childFragmentManager.findFragmentByTag("OT_SDK_LIST")
                if (existing != null && existing.isAdded) {
                    OTLogger.log(Log.DEBUG, "OTCMP", "SDK list fragment already showing, ignoring duplicate request")
                } else {
                    if (container.purposeDetailFragment != null) {
                        // Sends a zztl(25, 3) event through JsonReader$1.a only when the container
                        // currently holds a purposeDetailFragment.
                        `JsonReader$1`.a(zztl(25, 3), container.eventListener)
                    }

                    // Build the SDK list fragment
                    val headlessSdk = container.otPublishersHeadlessSDK
                    // Without a headless SDK on the container no fragment is built, and the safe
                    // call below skips show.
                    val sdkListFragmentTv =
                        if (headlessSdk != null) {
                            val props = container.eventListener
                            val config = container.otConfiguration
                            TvSdkListFragment().apply {
                                arguments =
                                    Bundle().apply {
                                        putString("TV_PC_CONTENT", "OT_SDK_LIST")
                                    }
                                sdkListListener = container
                                purposeIds = hosts
                                otPublishersHeadlessSDK = headlessSdk
                                eventListener = props
                                otConfiguration = config
                            }
                        } else {
                            null
                        }

                    val currentPcData: PcData? =
                        container.fragmentActivity?.let { OperationKt.a(it) }

                    // These are class-level fields read by every TvSdkListFragment instance, so
                    // they are reassigned on each launch from the PcData that OperationKt.a
                    // returns for the activity.
                    TvSdkListFragment.uiProperty = currentPcData?.uiProperty
                    TvSdkListFragment.hasConsentToggleText =
                        currentPcData != null && currentPcData.hasConsentToggleText
                    TvSdkListFragment.pcData = currentPcData

                    sdkListFragmentTv?.show(container.childFragmentManager, "OT_SDK_LIST")
                }
            }
        // The reset is posted on the fragment's view, so it runs only while a view exists.
        view?.postDelayed(
            {
                isSdkListLaunching = false
            },
            500L,
        ) // Reset guard even if launch failed
    }

    /**
     * Opens the vendor list filtered by a groupId-to-type map. The parent is included unless its
     * type is IAB2_STACK or IAB2V2_STACK. Children are included only when isIabPurpose is set.
     * Example: a parent of type IAB2_STACK with child A (IAB) and child B (not IAB) gives {A: A's
     * type}. Duplicate ids overwrite earlier entries.
     */
    fun launchVendorList() {
        // Guard against multiple rapid clicks
        if (isVendorListLaunching) {
            OTLogger.log(
                Log.DEBUG,
                logTag,
                "Vendor list launch already in progress, ignoring duplicate request",
            )
            return
        }
        isVendorListLaunching = true
        // A non-stack parent needs groupJson set, because of the !! below.
        val purposeIds = HashMap<String, String>()

        if (groupJson?.optString("type") != "IAB2_STACK") {
            if (groupJson?.optString("type") != "IAB2V2_STACK") {
                purposeIds[groupJson!!.optString("groupId")] = groupJson!!.optString("type")
            }
        }

        val groups =
            groupJson
                ?.optJSONArray("children")
                ?.takeIf { it.length() > 0 }

        groups?.let { array ->
            val length = array.length()
            for (i in 0 until length) {
                val grp = array.optJSONObject(i)
                if (grp.optBoolean("isIabPurpose")) {
                    purposeIds[grp.optString("groupId")] =
                        grp.optString("type")
                }
            }
        }

        // Layout type 4, mode 1 and showVendorList run only when navigator has a pcContainer. The
        // launch guard is still set and cleared either way.
        val child = navigator?.pcContainer
        if (child != null) {
            child.currentLayoutType = 4
            child.setLayoutMode(1)
            child.showVendorList(purposeIds, true, false)
        }
        view?.postDelayed(
            {
                isVendorListLaunching = false
            },
            500L,
        ) // Reset guard even if launch failed
    }

    /**
     * Picks the first focus target in this priority order: the IAB vendor button on a partners
     * page, the ON card, the OFF card, the description, then the first subgroup row. Up-focus
     * wiring on the chosen target is changed only when ByteString.c returns false.
     */
    fun requestInitialFocus() {
        // In navigation mode up focus goes to upFocusViewId, otherwise it stays on the first item
        if (groupJson!!.optBoolean("IS_PARTNERS_LINK")) {
            // In navigation mode with upFocusViewId set, up goes there. Otherwise up stays on the
            // button itself.
            if (!ByteString.c(requireContext())) {
                iabVendorButton?.let { button ->
                    button.nextFocusUpId =
                        if (isNavigationMode && upFocusViewId != null) upFocusViewId!! else button.id
                }
            }
            iabVendorButton?.requestFocus()
        } else if (cardOnLayout!!.visibility == View.VISIBLE) {
            if (!ByteString.c(requireContext())) {
                cardOnLayout?.let { layout ->
                    layout.nextFocusUpId =
                        if (isNavigationMode && upFocusViewId != null) upFocusViewId!! else layout.id
                }
            }
            cardOnLayout?.requestFocus()
        } else if (cardOffLayout!!.visibility == View.VISIBLE) {
            if (!ByteString.c(requireContext())) {
                cardOffLayout?.let { layout ->
                    layout.nextFocusUpId =
                        if (isNavigationMode && upFocusViewId != null) upFocusViewId!! else layout.id
                }
            }
            cardOffLayout?.requestFocus()
        } else if (categoryDesc!!.visibility == View.VISIBLE) {
            // The title also becomes focusable in touch mode here, so up from the description can
            // land on it.
            if (!ByteString.c(requireContext())) {
                val confirmButtonIdForUpFocus =
                    if (isNavigationMode && upFocusViewId != null) upFocusViewId!! else R.id.tv_category_title
                categoryTitle?.nextFocusUpId = confirmButtonIdForUpFocus
                categoryTitle?.isFocusableInTouchMode = true
                categoryDesc?.nextFocusUpId = confirmButtonIdForUpFocus
            }
            categoryDesc!!.requestFocus()
        } else if (displayFlags?.hasSubgroups == true) {
            // Subgroup rows are asked only after every other candidate is hidden, and this needs
            // at least one row already attached to the list.
            subgroupList
                ?.children
                ?.first()
                ?.requestFocus()
        }
    }

    /**
     * Called after each binding step that changes the three action cards, so the divider follows
     * them. The partners-page branch of bindUiData hides the divider afterwards anyway.
     */
    fun updateDividerVisibility() {
        val hasVisibleButton =
            partnersCardLayout?.visibility == View.VISIBLE ||
                policyLinkCardLayout?.visibility == View.VISIBLE ||
                sdkListCardLayout?.visibility == View.VISIBLE
        buttonsDividerView?.visibility = if (hasVisibleButton) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for helpers that run before or outside the view lifecycle calls that use
        // requireContext.
        appContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With the AppCompat-theme option on, the layout is inflated through an inflater wrapped
        // with Theme_AppCompat_Light_NoActionBar, so the AppCompat widgets in the layout get their
        // attributes.
        val context = requireContext()
        val tvRoot =
            if (OTCommonUtils.useAppCompatTheme(context)) {
                `JsonToken$EnumUnboxingLocalUtility`
                    .m(
                        context,
                        me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar,
                        inflater,
                    ).inflate(R.layout.ot_pc_groupdetail_tv, container, false)
            } else {
                inflater.inflate(R.layout.ot_pc_groupdetail_tv, container, false)
            }

        scrollView = tvRoot.findViewById(R.id.grp_detail_scrollview)

        // DSID group views
        dsIdLayout = tvRoot.findViewById(R.id.tv_dsid_layout)
        dsIdTitle = tvRoot.findViewById(R.id.tv_dsid_title)
        dsIdText = tvRoot.findViewById(R.id.tv_dsid)
        timestampTitle = tvRoot.findViewById(R.id.tv_timestamp_title)
        timestampText = tvRoot.findViewById(R.id.tv_timestamp)
        dsIdDescText = tvRoot.findViewById(R.id.tv_dsid_description)
        dsIdDivider = tvRoot.findViewById(R.id.tv_dsid_divider)

        // === Root detail layout ===
        val layout = tvRoot.findViewById<LinearLayout>(R.id.tv_grp_detail_lyt)
        detailLayout = layout

        if (layout != null) {
            // Navigation mode puts the detail pane flush with the end edge. Otherwise it gets the
            // ot_tv_margin_secondary dimension as end margin.
            val detailMlp = layout.layoutParams as? ViewGroup.MarginLayoutParams
            detailMlp?.marginEnd =
                if (isNavigationMode) {
                    0
                } else {
                    resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
                }
            layout.layoutParams = detailMlp
        }

        // Registration order below is the visual order. onKey's down traversal and onViewCreated's
        // reverse scan both depend on it.
        focusableViews.add(detailLayout!!)
        focusableViews.add(tvRoot.findViewById<RelativeLayout>(R.id.ot_tv_pc_detail_parent_lyt)!!)

        // === Category Title ===
        categoryTitle = tvRoot.findViewById(R.id.tv_category_title)
        focusableViews.add(categoryTitle!!)

        // === Vendor Count ===
        vendorCountText = tvRoot.findViewById(R.id.tv_vendor_count)
        focusableViews.add(vendorCountText!!)

        // === Partners Layout ===
        partnersLayout = tvRoot.findViewById(R.id.tv_partners_layout)
        focusableViews.add(partnersLayout!!)
        vendorListDesc = tvRoot.findViewById(R.id.tv_vl_desc)
        focusableViews.add(vendorListDesc!!)
        iabVendorButton = tvRoot.findViewById(R.id.tv_btn_iab_vendor)
        focusableViews.add(iabVendorButton!!)
        iabVendorArrow = tvRoot.findViewById(R.id.ot_iab_vendor_arrow_right)
        focusableViews.add(iabVendorArrow!!)
        googleVendorLayout = tvRoot.findViewById(R.id.ot_google_vendor_layout)
        focusableViews.add(googleVendorLayout!!)
        googleVendorButton = tvRoot.findViewById(R.id.tv_btn_google_vendor)
        focusableViews.add(googleVendorButton!!)
        googleVendorArrow = tvRoot.findViewById(R.id.tv_btn_google_vendor_arrow)
        focusableViews.add(googleVendorArrow!!)

        // === Card ON ===
        cardOnLayout = tvRoot.findViewById(R.id.tv_sg_card_on)
        focusableViews.add(cardOnLayout!!)
        statusOnText = tvRoot.findViewById(R.id.group_status_on_tv)
        focusableViews.add(statusOnText!!)
        alwaysActiveText = tvRoot.findViewById(R.id.always_active_status_iab)
        focusableViews.add(alwaysActiveText!!)
        consentCheckBox = tvRoot.findViewById(R.id.tv_consent_cb)
        focusableViews.add(consentCheckBox!!)
        consentOnCheckBox = tvRoot.findViewById(R.id.tv_consent_on_cb)
        focusableViews.add(consentOnCheckBox!!)

        // === Card OFF ===
        cardOffLayout = tvRoot.findViewById(R.id.tv_sg_card_off)
        focusableViews.add(cardOffLayout!!)
        statusOffText = tvRoot.findViewById(R.id.group_status_off_tv)
        focusableViews.add(statusOffText!!)
        legIntCheckBox = tvRoot.findViewById(R.id.tv_li_cb)
        focusableViews.add(legIntCheckBox!!)
        consentOffCheckBox = tvRoot.findViewById(R.id.tv_consent_off_cb)
        focusableViews.add(consentOffCheckBox!!)

        // === Category Desc ===
        categoryDesc = tvRoot.findViewById(R.id.tv_category_desc)
        focusableViews.add(categoryDesc!!)

        // === QR Code (on TV) ===
        qrCodeLayout = tvRoot.findViewById(R.id.tv_qr_code)
        focusableViews.add(qrCodeLayout!!)
        qrCodeDivider = tvRoot.findViewById(R.id.ot_qr_code_tv_div)
        focusableViews.add(qrCodeDivider!!)
        qrCodeText = tvRoot.findViewById(R.id.tv_qr_code_text)
        focusableViews.add(qrCodeText!!)
        qrCodeImage = tvRoot.findViewById(R.id.qrcode_img_tv)
        focusableViews.add(qrCodeImage!!)

        // The divider is not added to focusableViews, so it takes part in neither focus traversal
        // nor the ByteString.d wiring.
        buttonsDividerView = tvRoot.findViewById(R.id.ot_desc_buttons_divider)

        // === Action buttons ===
        partnersCardLayout = tvRoot.findViewById(R.id.card_list_of_partners)
        focusableViews.add(partnersCardLayout!!)
        partnersButton = tvRoot.findViewById(R.id.list_of_partners_tv)
        focusableViews.add(partnersButton!!)
        partnersArrow = tvRoot.findViewById(R.id.ot_list_of_partners_arrow)
        focusableViews.add(partnersArrow!!)
        policyLinkCardLayout = tvRoot.findViewById(R.id.card_list_of_policy_link)
        focusableViews.add(policyLinkCardLayout!!)
        policyLinkButton = tvRoot.findViewById(R.id.list_of_policy_link_tv)
        focusableViews.add(policyLinkButton!!)
        policyLinkArrow = tvRoot.findViewById(R.id.ot_list_of_policy_arrow)
        focusableViews.add(policyLinkArrow!!)
        sdkListCardLayout = tvRoot.findViewById(R.id.card_list_of_sdks)
        focusableViews.add(sdkListCardLayout!!)
        sdkListButton = tvRoot.findViewById(R.id.list_of_sdks_tv)
        focusableViews.add(sdkListButton!!)
        sdkListArrow = tvRoot.findViewById(R.id.ot_sdk_list_arrow)
        focusableViews.add(sdkListArrow!!)

        // === Subgroups ===
        subgroupDivider = tvRoot.findViewById(R.id.ot_grp_dtl_sg_div)
        focusableViews.add(subgroupDivider!!)
        subgroupTitle = tvRoot.findViewById(R.id.subgroup_list_title)
        focusableViews.add(subgroupTitle!!)
        subgroupList = tvRoot.findViewById(R.id.tv_subgroup_list)
        focusableViews.add(subgroupList!!)

        // === Legal desc ===
        legalDescText = tvRoot.findViewById(R.id.ot_iab_legal_desc_tv)
        focusableViews.add(legalDescText!!)

        // === Spacer ===
        descDummyFocusView = tvRoot.findViewById(R.id.pc_groupdetail_bottom_spacer)
        focusableViews.add(descDummyFocusView)

        // RecyclerView setup
        subgroupList!!.setHasFixedSize(true)
        subgroupList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Purpose LI
        legIntCheckBox!!.setOnCheckedChangeListener { _, isChecked -> updateParentLegInt(isChecked) }

        // Listeners
        cardOnLayout!!.setOnKeyListener(this)
        cardOffLayout!!.setOnKeyListener(this)
        cardOnLayout!!.onFocusChangeListener = this
        cardOffLayout!!.onFocusChangeListener = this
        partnersButton!!.setOnKeyListener(this)
        partnersButton!!.onFocusChangeListener = this
        policyLinkButton!!.setOnKeyListener(this)
        policyLinkButton!!.onFocusChangeListener = this
        sdkListButton!!.setOnKeyListener(this)
        sdkListButton!!.onFocusChangeListener = this
        legalDescText!!.setOnKeyListener(this)
        categoryDesc!!.setOnKeyListener(this)
        categoryTitle!!.setOnKeyListener(this)
        categoryTitle!!.onFocusChangeListener = this
        iabVendorButton!!.setOnKeyListener(this)
        iabVendorButton!!.onFocusChangeListener = this
        googleVendorButton!!.onFocusChangeListener = this
        googleVendorButton!!.setOnKeyListener(this)
        vendorListDesc!!.setOnKeyListener(this)
        detailLayout!!.setOnKeyListener(this)
        vendorListDesc!!.onFocusChangeListener = this
        qrCodeLayout!!.setOnKeyListener(this)
        vendorCountText!!.setOnKeyListener(this)
        descDummyFocusView.setOnKeyListener(this)

        // The DSID views are handled on their own because they are not in focusableViews. Each
        // gets the same configureFocusView call and the same MathKt.a call with
        // pc_focus_redirector.
        if (ByteString.d(requireContext())) {
            focusableViews.forEach { configureFocusView(it) }
            focusableViews.forEach { view ->
                MathKt.a(view, R.id.pc_focus_redirector)
            }
            configureFocusView(dsIdLayout!!)
            MathKt.a(dsIdLayout!!, R.id.pc_focus_redirector)

            configureFocusView(dsIdTitle!!)
            MathKt.a(dsIdTitle!!, R.id.pc_focus_redirector)

            configureFocusView(dsIdText!!)
            MathKt.a(dsIdText!!, R.id.pc_focus_redirector)

            configureFocusView(timestampTitle!!)
            MathKt.a(timestampTitle!!, R.id.pc_focus_redirector)

            configureFocusView(timestampText!!)
            MathKt.a(timestampText!!, R.id.pc_focus_redirector)

            configureFocusView(dsIdDivider!!)
            MathKt.a(dsIdDivider!!, R.id.pc_focus_redirector)

            configureFocusView(dsIdDescText!!)
            MathKt.a(dsIdDescText!!, R.id.pc_focus_redirector)
        }

        // Runs before binding, so it sees the layout's default visibilities.
        applyUpFocusToFirstElement()

        // RTL toggle
        isRtl = Okio.b(requireContext())

        // Binding has to come after all findViewById calls and after isRtl, because it
        // dereferences the views and passes isRtl.
        bindUiData()

        /**
         * If the close button is hidden, up focus of the category title stays on itself;
         * if the navigation layer title is visible, up focus goes there
         */
        cmpDataModel?.let { pcData ->
            val closeButton = pcData.uiProperty.closeButtonProperty
            if (closeButton != null) {
                if (closeButton.visibility == 8 && !closeButton.showAsLink && closeButton.linkProperty.code == 8) {
                    categoryTitle?.nextFocusUpId = R.id.tv_category_title
                }
                if (ByteString.a(requireContext()) != null) {
                    val navLayer =
                        parentFragment?.view?.findViewById<View>(R.id.ot_tv_pc_navigation_layer_title)
                    if (navLayer != null && navLayer.visibility == View.VISIBLE) {
                        categoryTitle?.nextFocusUpId = R.id.ot_tv_pc_navigation_layer_title
                    }

                    updateFocusability(true)
                    return tvRoot
                }
                // This call and updateFocusability(true) both run only when the page model has a
                // closeButtonProperty. Otherwise focusability is left as inflated.
                updateFocusability(false)
            }
        }
        return tvRoot
    }

    /**
     * Applies focus styling. A focused card gets the button focus text and background colors and
     * exposes its check boxes to accessibility. An unfocused card goes back to the body text color
     * and accentColor and hides the check boxes from accessibility, so a screen reader reads them
     * only on the focused card. Link and vendor buttons use the shared button focus style.
     */
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        val textColor =
            if ((uiProperty?.textProperty?.zzc as String?)?.isNotEmpty() == true) {
                (uiProperty?.textProperty?.zzc as String?)!!
            } else {
                "#696969"
            }
        // Focus colors are read with !!, so a card gaining focus needs uiProperty.buttonProperty
        // with both focus colors set.
        if (v.id == R.id.tv_sg_card_on) {
            if (hasFocus) {
                consentOnCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                consentCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                applyConsentColors(
                    (uiProperty?.buttonProperty?.focusTextColor as String?)!!,
                    (uiProperty?.buttonProperty?.focusBackgroundColor as String?)!!,
                )
            } else {
                consentOnCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                consentCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                applyConsentColors(textColor, accentColor)
            }
        }
        if (v.id == R.id.tv_sg_card_off) {
            if (hasFocus) {
                consentOffCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                legIntCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                applyLegIntColors(
                    (uiProperty?.buttonProperty?.focusTextColor as String?)!!,
                    (uiProperty?.buttonProperty?.focusBackgroundColor as String?)!!,
                )
            } else {
                consentOffCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                legIntCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                applyLegIntColors(textColor, accentColor)
            }
        }
        if (v.id == R.id.list_of_partners_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, partnersButton, uiProperty?.buttonProperty)
        }
        if (v.id == R.id.list_of_policy_link_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, policyLinkButton, uiProperty?.buttonProperty)
        }
        if (v.id == R.id.list_of_sdks_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, sdkListButton, uiProperty?.buttonProperty)
        }
        if (v.id == R.id.tv_btn_google_vendor) {
            val button = googleVendorButton
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, button, uiProperty?.buttonProperty!!)
        }
        if (v.id == R.id.tv_btn_iab_vendor) {
            val button = iabVendorButton
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, button, uiProperty?.buttonProperty!!)
        }
    }

    /**
     * Handles D-pad and action keys. On the two description text views, down and up first move a
     * link selection through their ClickableSpans, then scroll the pane, and only after that move
     * focus. For every other view, keys map through OTButtonStyleHelper.getKeyAction to consent
     * toggles, screen launches or navigator codes. Returning true consumes the key, and false lets
     * the framework move focus.
     */
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        val isDescView = view.id == R.id.tv_category_desc || view.id == R.id.ot_iab_legal_desc_tv
        if (isDescView && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // The key-up half is consumed too, so it cannot move focus on its own after the
            // key-down was handled here.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return true
            }
            val textView = view as TextView
            val scroll = scrollView
            if (scroll != null) {
                // Move to the next link inside the text first
                val text = textView.text
                if (text is Spannable) {
                    val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
                    if (spans.isNotEmpty()) {
                        // Spans are ordered by SpanPositionComparator in mode 0. The first one
                        // starting after the current selection end is selected. With no selection,
                        // getSelectionEnd gives -1 and the first span in order is taken.
                        val sortedSpans = spans.sortedWith(SpanPositionComparator(text, 0))
                        val selectionEnd = Selection.getSelectionEnd(text)
                        for (span in sortedSpans) {
                            val spanStart = text.getSpanStart(span)
                            if (selectionEnd >= 0 && spanStart <= selectionEnd) {
                                continue
                            }
                            Selection.setSelection(text, spanStart, text.getSpanEnd(span))
                            val layout = textView.layout
                            if (layout != null) {
                                val lineBottom =
                                    textView.top + layout.getLineBottom(layout.getLineForOffset(spanStart))
                                val currentScroll = scrollView
                                if (currentScroll != null) {
                                    // Scrolls just enough to bring the selected link's line into
                                    // view, plus 20 px. Example: scrollY 100 and height 400 give a
                                    // visible bottom of 500. A line bottom of 560 scrolls by 560 -
                                    // 500 + 20 = 80.
                                    if (lineBottom > currentScroll.scrollY + currentScroll.height) {
                                        currentScroll.smoothScrollBy(
                                            0,
                                            lineBottom - (currentScroll.height + currentScroll.scrollY) + 20,
                                            false,
                                        )
                                        return true
                                    }
                                    return true
                                }
                            }
                            return true
                        }
                    }
                }
                // Scroll the rest of the text into view
                val bottom = textView.bottom
                val visibleBottom = scroll.scrollY + scroll.height
                // The 2 px slack ignores rounding gaps. Each press scrolls the smaller of half a
                // screen and the remaining overflow. Example: height 400, scrollY 0, text bottom
                // 1000 gives remaining 600 and half 200, so it scrolls 200.
                if (bottom > visibleBottom + 2) {
                    val halfHeight = scroll.height / 2
                    val remaining = bottom - visibleBottom
                    scroll.smoothScrollBy(0, if (halfHeight > remaining) remaining else halfHeight, false)
                    return true
                }
                // Then focus the next visible focusable view
                for (i in focusableViews.indexOf(textView) + 1 until focusableViews.size) {
                    val next = focusableViews[i]
                    if (next != descDummyFocusView && next.visibility == View.VISIBLE && next.isFocusable) {
                        val parent = next.parent
                        if (parent !is ViewGroup || parent.visibility == View.VISIBLE) {
                            next.requestFocus()
                            return true
                        }
                    }
                }
                // At the end of the pane in navigation mode, focus leaves the detail and goes to
                // the confirm button, or R.id.tv_btn_confirm when TvButtonLayout reports
                // View.NO_ID, if it is visible.
                if (isNavigationMode) {
                    navigator?.clearDetailFocus()
                    var confirmButtonId = TvButtonLayout.getConfirmButtonId()
                    if (confirmButtonId == View.NO_ID) {
                        confirmButtonId = R.id.tv_btn_confirm
                    }
                    val target = textView.rootView?.findViewById<View>(confirmButtonId)
                    if (target != null && target.visibility == View.VISIBLE) {
                        target.requestFocus()
                        return true
                    }
                }
                // Nothing left below: down is pinned to the text view itself and consumed. Without
                // a scrollView the whole branch is skipped, and the method falls through to return
                // false.
                textView.nextFocusDownId = textView.id
                return true
            }
        } else if (isDescView && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.action != KeyEvent.ACTION_DOWN) {
                return true
            }
            val textView = view as TextView
            // Move to the previous link inside the text first
            val text = textView.text
            if (text is Spannable) {
                val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
                if (spans.isNotEmpty()) {
                    // Mode 1 ordering for upward movement. Nothing is selected when selectionStart
                    // is -1 or 0, so up then goes straight to scrolling.
                    val sortedSpans = spans.sortedWith(SpanPositionComparator(text, 1))
                    val selectionStart = Selection.getSelectionStart(text)
                    if (selectionStart > 0) {
                        for (span in sortedSpans) {
                            val spanStart = text.getSpanStart(span)
                            if (spanStart >= selectionStart) {
                                continue
                            }
                            Selection.setSelection(text, spanStart, text.getSpanEnd(span))
                            val layout = textView.layout
                            if (layout != null) {
                                val lineTop = textView.top + layout.getLineTop(layout.getLineForOffset(spanStart))
                                val currentScroll = scrollView
                                if (currentScroll != null && lineTop < currentScroll.scrollY) {
                                    // The offset is negative. It scrolls up so the link's top line
                                    // is 20 px below the visible top edge.
                                    currentScroll.smoothScrollBy(0, lineTop - currentScroll.scrollY - 20, false)
                                    return true
                                }
                            }
                            return true
                        }
                    }
                }
            }
            val scroll = scrollView
            if (scroll != null) {
                val top = textView.top
                // Scrolls back up by at most half a screen while the text's top is above the
                // viewport. Once the top is visible, false lets normal up focus take over.
                if (top < scroll.scrollY) {
                    val halfHeight = scroll.height / 2
                    val remaining = scroll.scrollY - top
                    scroll.smoothScrollBy(0, -(if (halfHeight > remaining) remaining else halfHeight), false)
                    return true
                }
            }
        } else {
            if (OTButtonStyleHelper.getKeyAction(keyCode, event) == 22) {
                navigator?.handleAction(22)
                return true
            }
            if (OTButtonStyleHelper.getKeyAction(keyCode, event) == 24) {
                navigator?.handleAction(24)
                return true
            }
            // Two-card mode: action 21 on a card selects that card's state and keeps the ON and
            // OFF boxes opposite. A press on the card that is already selected writes nothing. The
            // status accessibility delegates are reattached and a content-changed event is sent,
            // so the new state is announced.
            if (!isConsentToggleEnabled) {
                if (view.id == R.id.tv_sg_card_on && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                    if (!consentOnCheckBox!!.isChecked) {
                        updatePurposeConsent(true)
                        consentOnCheckBox?.isChecked = true
                        consentOffCheckBox?.isChecked = false
                    }
                } else if (view.id == R.id.tv_sg_card_off && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                    if (!consentOffCheckBox!!.isChecked) {
                        updatePurposeConsent(false)
                        consentOnCheckBox?.isChecked = false
                        consentOffCheckBox?.isChecked = true
                    }
                }
                ViewCompat.setAccessibilityDelegate(statusOnText!!, PcDetailStatusAccessibilityDelegate(this, 3))
                ViewCompat.setAccessibilityDelegate(statusOffText!!, PcDetailStatusAccessibilityDelegate(this, 4))
                statusOnText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            } else {
                // Toggle mode: action 21 on the ON card flips consentCheckBox and stores the new
                // value. On the OFF card it flips legIntCheckBox, whose change listener then runs
                // updateParentLegInt.
                if (view.id == R.id.tv_sg_card_on && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                    val isChecked = !consentCheckBox!!.isChecked
                    consentCheckBox?.isChecked = isChecked
                    updatePurposeConsent(isChecked)
                    ViewCompat.setAccessibilityDelegate(statusOnText!!, ToggleStateAccessibilityDelegate(1, isChecked))
                } else if (view.id == R.id.tv_sg_card_off && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                    legIntCheckBox?.let { it.isChecked = !it.isChecked }
                    ViewCompat.setAccessibilityDelegate(statusOffText!!, PcDetailStatusAccessibilityDelegate(this, 0))
                }
                statusOnText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            }
            if (view.id == R.id.list_of_partners_tv && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                launchVendorList()
            }
            if (view.id == R.id.list_of_policy_link_tv && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                // Opens the illustration details dialog with the page data and this group, unless
                // a fragment with the same tag is already added. Both cases consume the key.
                val fragmentManager = childFragmentManager
                val existing = fragmentManager.findFragmentByTag("OT_IAB_ILLUSTRATION_DETAILS_TAG")
                if (existing != null && existing.isAdded) {
                    return true
                }
                val details = TvIllustrationDetailsFragment()
                details.pcData = cmpDataModel
                groupJson?.let { json ->
                    val hadGroup = details.groupJson != null
                    details.groupJson = json
                    if (hadGroup) {
                        details.bindData()
                    }
                }
                details.show(fragmentManager, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                return true
            }
            // Hardware BACK is acted on at key-up only, so the down event does not also trigger
            // navigation.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navigator?.handleAction(24)
                return true
            }
            if (OTButtonStyleHelper.getKeyAction(keyCode, event) == 24) {
                navigator?.handleAction(24)
                return true
            }
            if (view.id == R.id.ot_iab_legal_desc_tv && OTButtonStyleHelper.getKeyAction(keyCode, event) == 24) {
                navigator?.handleAction(24)
            }
            if (view.id == R.id.tv_category_desc && OTButtonStyleHelper.getKeyAction(keyCode, event) == 24) {
                navigator?.handleAction(24)
                return true
            }
            if (view.id == R.id.tv_category_title && OTButtonStyleHelper.getKeyAction(keyCode, event) == 24) {
                navigator?.handleAction(24)
            }
            if (view.id == R.id.tv_btn_google_vendor && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                navigator?.handleAction(18)
            }
            if (view.id == R.id.tv_btn_iab_vendor && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                navigator?.handleAction(17)
            }
            if (view.id == R.id.list_of_sdks_tv && OTButtonStyleHelper.getKeyAction(keyCode, event) == 21) {
                launchSdkList()
            }
            // Action 26 is forwarded only from the view picked as lastFocusedView.
            if (OTButtonStyleHelper.getKeyAction(keyCode, event) == 26 && view == lastFocusedView) {
                navigator?.handleAction(26)
                return true
            }
        }
        return false
    }

    /**
     * Runs only when accessibility is on and ByteString.c returns true. It makes the DSID, status,
     * legal, title, vendor-list and subgroup texts focusable, so traversal can stop on plain text,
     * and it pins the title's up focus to itself.
     */
    private fun configureAccessibilityTraversalForTv() {
        if (appContext?.let { ByteString.c(it) } == true) {
            val accessibilityElements =
                listOf(
                    dsIdTitle,
                    dsIdText,
                    timestampTitle,
                    timestampText,
                    dsIdDescText,
                    alwaysActiveText,
                    legalDescText,
                    categoryTitle,
                    vendorListDesc,
                    subgroupTitle,
                )

            accessibilityElements.forEach { element ->
                element?.isFocusableInTouchMode = true
                element?.isFocusable = true
            }

            alwaysActiveText?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES

            // Keep up focus on the category title
            categoryTitle?.let { it.nextFocusUpId = it.id }
        }
    }

    /**
     * Locks D-pad down at the bottom of the pane when the content does not scroll. It scans
     * focusableViews backward for the last visible focusable view and records it as
     * lastFocusedView. Depending on the ByteString checks it either pins that view's down and
     * forward focus to itself or sends a trailing description to the spacer. It then wires
     * accessibility delegates, and in navigation mode points the last view down to the confirm
     * button.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        OTButtonStyleHelper.applyRootViewSettings(appContext, view)

        val scroll = scrollView
        // canScrollVertically(1) tests downward scrolling. Scrollable content keeps normal
        // traversal, because onKey scrolls before moving focus.
        if (scroll != null && scroll.canScrollVertically(1)) {
            OTLogger.log(
                Log.DEBUG,
                focusLockTag,
                logTag + "Skipping focus lock because content is scrollable",
            )
        } else {
            // position runs from size down to 1 and indexes position - 1, so the last registered
            // view is checked first.
            for (position in focusableViews.size downTo 1) {
                val item = focusableViews[position - 1]
                if (item.visibility == View.VISIBLE && item.isFocusable) {
                    /**
                     * Add last view of detail fragment in pc as
                     * last focused view , to move focus on down arrow click
                     */
                    OTLogger.log(
                        Log.DEBUG,
                        focusLockTag,
                        logTag + "Locking the Focus to the last visible item $position",
                    )
                    OTLogger.log(
                        Log.DEBUG,
                        focusLockTag,
                        logTag + "Locking the Focus to the last visible item ${item.javaClass.name}",
                    )
                    lastFocusedView = item
                    // When ByteString.a is non-null, ByteString.c is false and ByteString.e is
                    // false, the spacer is hidden, and outside navigation mode a trailing
                    // description pins its down focus to itself. The lock steps below still run.
                    if (ByteString.a(appContext!!) != null && !ByteString.c(appContext!!)) {
                        if (!ByteString.e(appContext!!)) {
                            descDummyFocusView.visibility = View.GONE
                            if (item is TextView && !isNavigationMode && (
                                    item.id == R.id.tv_category_desc ||
                                        item.id == R.id.ot_iab_legal_desc_tv
                                )
                            ) {
                                categoryDesc?.nextFocusDownId = R.id.tv_category_desc
                            }
                        }
                    } else if (item is TextView &&
                        (
                            item.id == R.id.tv_category_desc ||
                                item.id == R.id.ot_iab_legal_desc_tv
                        )
                    ) {
                        OTLogger.log(
                            Log.DEBUG,
                            focusLockTag,
                            logTag + "Skipping focus lock because content is scrollable",
                        )
                        // Otherwise a trailing description sends down focus to the visible spacer,
                        // and the scan stops without pinning the description itself.
                        descDummyFocusView.visibility = View.VISIBLE
                        categoryDesc?.nextFocusDownId = R.id.pc_groupdetail_bottom_spacer
                        break
                    }

                    // Do not lock focus on the subgroup list
                    if (item is RecyclerView) {
                        break
                    }

                    // Lock focus on the last visible view whose parent is visible
                    val parent = item.parent

                    // A view inside a hidden parent is skipped and the scan goes on upward.
                    // lastFocusedView may then be overwritten by an earlier view.
                    if (parent !is ViewGroup || parent.visibility == View.VISIBLE) {
                        OTLogger.log(
                            Log.DEBUG,
                            focusLockTag,
                            logTag + "Locked the Focus to the last visible item confirmed , view : ${item.javaClass.name}",
                        )
                        item.nextFocusDownId = item.id
                        item.nextFocusForwardId = item.id
                        break
                    }
                }
            }
        }

        // All delegates and headings are attached only when the accessibility service is on. Each
        // PcDetailAccessibilityDelegate and PcDetailStatusAccessibilityDelegate gets this fragment
        // and an int selecting its variant.
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (accessibilityManager != null && accessibilityManager.isEnabled) {
            scrollView?.setOnScrollChangeListener(`ConstructorConstructor$$ExternalSyntheticLambda4`(this, 5))
            categoryTitle?.let { ViewCompat.setAccessibilityHeading(it, true) }
            subgroupTitle?.let { ViewCompat.setAccessibilityHeading(it, true) }
            dsIdTitle?.let { ViewCompat.setAccessibilityHeading(it, true) }
            timestampTitle?.let { ViewCompat.setAccessibilityHeading(it, true) }
            statusOnText?.let { ViewCompat.setAccessibilityDelegate(it, PcDetailStatusAccessibilityDelegate(this, 1)) }
            policyLinkButton?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 5))
            // The OFF status delegate is attached only when the OFF card is visible after binding.
            if (cardOffLayout?.visibility == View.VISIBLE) {
                statusOffText?.let {
                    ViewCompat.setAccessibilityDelegate(it, PcDetailStatusAccessibilityDelegate(this, 2))
                }
            }
            partnersButton?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 6))
            sdkListButton?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 0))
            iabVendorButton?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 1))
            googleVendorButton?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 2))
            cardOnLayout?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 3))
            cardOffLayout?.setAccessibilityDelegate(PcDetailAccessibilityDelegate(this, 4))
            configureAccessibilityTraversalForTv()
        }
        // Replaces the self-lock set above for lastFocusedView, so down from the end of the pane
        // moves to the confirm button.
        if (isNavigationMode) {
            val confirmButtonIdForDownFocus = TvButtonLayout.getConfirmButtonId()
            lastFocusedView?.nextFocusDownId =
                if (confirmButtonIdForDownFocus == View.NO_ID) R.id.tv_btn_confirm else confirmButtonIdForDownFocus
        }
    }

    /**
     * Fills the pane from the data. It picks the shared preferences for the active profile, merges
     * the stored pc data into cmpDataModel, and derives displayFlags and the consent-toggle mode.
     * Then it sets texts, colors and initial check states, and branches three ways: partners-link
     * page, normal purpose, or alert notice. Always-active and subgroup sections follow last.
     * Later visibility writes override earlier ones.
     */
    fun bindUiData() {
        OperationKt.b(requireContext())
        val ctx = requireContext()
        val group = groupJson!!
        val currentModel = cmpDataModel!!
        var pcModel: PcData? = currentModel
        val defaultUserPrefs =
            ctx.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                Context.MODE_PRIVATE,
            )
        // Preference source: when ResultKt.a_2 is set and multi-profile is enabled in the
        // .OT_CMP_DEFAULT_USER store, ProfilePreferences mode 0 for the active profile. When a_2
        // is false and the OTT_DEFAULT_USER store enables it, mode 1. Otherwise the default-user
        // preferences.
        var sharedPref: SharedPreferences? = defaultUserPrefs
        val isCmpProfile = ResultKt.a_2
        var profilePrefs: SharedPreferences? = null
        var editPrefs: SharedPreferences? = null
        var isMultiProfileEnabled = false
        if (isCmpProfile &&
            `JsonToken$EnumUnboxingLocalUtility`.m(
                false,
                (
                    if (isCmpProfile) {
                        Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
                    } else {
                        Exchange(ctx, 0, "OTT_DEFAULT_USER")
                    }
                ).b(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            val id = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log(Log.DEBUG, "OTCMP", "activeprofileId = $id")
            profilePrefs = ProfilePreferences(ctx, defaultUserPrefs, id, 0)
            isMultiProfileEnabled = true
        } else {
            val configProfilePrefs =
                (
                    if (ResultKt.a_2) {
                        Exchange(ctx, 0, ".OT_CMP_DEFAULT_USER")
                    } else {
                        Exchange(ctx, 0, "OTT_DEFAULT_USER")
                    }
                ).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, configProfilePrefs, "OT_ENABLE_MULTI_PROFILE")) {
                val id = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                editPrefs = ProfilePreferences(ctx, defaultUserPrefs, id, 1)
                isMultiProfileEnabled = true
            }
        }
        if (ResultKt.a_2 && isMultiProfileEnabled) {
            sharedPref = profilePrefs
        } else if (isMultiProfileEnabled) {
            sharedPref = editPrefs
        }

        /**
         * Get pcData object from sharedPref and use it for populating the data model
         * */
        val pcDataJSON = sharedPref!!.getString("OT_CMP_PC_DATA", "")

        // With stored data, UiPropertyParser fills currentModel in place for this group. With
        // none, pcModel becomes null, so groupProperty is null and the status and link header
        // texts below bind as null.
        if (!pcDataJSON.isNullOrEmpty()) {
            val pcDataObject = JSONObject(pcDataJSON)
            UiPropertyParser(ctx, 22, 1).populate(pcDataObject, group, currentModel, false)
        } else {
            pcModel = null
        }

        groupProperty = pcModel?.groupStyleProperty
        // displayFlags is rebuilt from the current groupJson on every bind.
        displayFlags = groupJson?.let { RangesKt.a(it) }

        val model = cmpDataModel
        // Toggle mode is on when the model has consent-toggle text, or when its group style has a
        // non-empty consentToggleText. Example: hasConsentToggleText false with consentToggleText
        // "Allow" gives true. A null model gives false.
        isConsentToggleEnabled =
            if (model == null || !model.hasConsentToggleText) {
                !model?.groupStyleProperty?.consentToggleText.isNullOrEmpty()
            } else {
                true
            }

        // === Category Title ===
        OTButtonStyleHelper.setFormattedText(
            requireContext(),
            categoryTitle!!,
            groupJson?.optString("groupName"),
            isRtl,
        )
        try {
            val vendorLinkedInfo = groupJson?.optString("vendorsLinkedInfo")

            if (!OTCommonUtils.isNullOrEmpty(vendorLinkedInfo)) {
                OTButtonStyleHelper.setFormattedText(
                    requireContext(),
                    vendorCountText!!,
                    vendorLinkedInfo,
                    isRtl,
                )
                vendorCountText!!.visibility = View.VISIBLE
                // The accent color is parsed only when vendor-link text exists. A JSONException
                // here is logged and binding continues.
                vendorCountText!!.setTextColor(Color.parseColor(groupProperty?.accentTextProperty?.zzc as String?))
            } else {
                vendorCountText!!.visibility = View.GONE
            }
        } catch (e: JSONException) {
            `JsonToken$EnumUnboxingLocalUtility`.m("json exception on vendor count calculation", e.message, logTag)
        }

        statusOnText!!.text = groupProperty?.statusOnText
        statusOffText!!.text = groupProperty?.statusOffText
        legalDescText!!.visibility = View.GONE
        categoryDesc!!.visibility = View.GONE

        // Only one description is shown. The legal text is used when IAB details are on and it is
        // non-empty, otherwise the group description, whose views get LinkMovementMethod so its
        // ClickableSpans work.
        if (displayFlags?.showIabDetails!! &&
            !OTCommonUtils.isNullOrEmpty(groupJson!!.optString("descriptionLegal"))
        ) {
            legalDescText!!.visibility = View.VISIBLE
            OTButtonStyleHelper.setFormattedText(
                requireContext(),
                legalDescText!!,
                groupJson?.optString("descriptionLegal"),
                isRtl,
            )
        } else {
            val description = groupJson?.optString("groupDescription")
            if (!OTCommonUtils.isNullOrEmpty(description)) {
                categoryDesc!!.visibility = View.VISIBLE
            }
            OTButtonStyleHelper.setFormattedText(
                requireContext(),
                categoryDesc!!,
                description,
                isRtl,
            )
            categoryDesc?.movementMethod = LinkMovementMethod.getInstance()
        }

        partnersButton!!.text =
            (groupProperty?.partnersLinkProperty?.headers as zzdm?)?.zze as String?
        policyLinkButton!!.text =
            (groupProperty?.policyLinkProperty?.headers as zzdm?)?.zze as String?
        partnersCardLayout!!.visibility = View.GONE
        policyLinkCardLayout!!.visibility = View.GONE

        if (displayFlags?.showIabDetails!!) {
            if (!((groupProperty?.partnersLinkProperty?.headers as zzdm?)?.zze as String?).isNullOrEmpty()) {
                partnersCardLayout!!.visibility = View.VISIBLE
            }
        }
        if (displayFlags?.showPolicyLink!!) {
            if (!((groupProperty?.policyLinkProperty?.headers as zzdm?)?.zze as String?).isNullOrEmpty()) {
                policyLinkCardLayout!!.visibility = View.VISIBLE
            }
        }
        updateDividerVisibility()

        val property = uiProperty!!
        // Resolved before any color is applied, because the card colors and the detail background
        // use it.
        accentColor = OTButtonStyleHelper.resolveColor(property.backgroundColor!!)
        val textColor =
            if ((property.textProperty.zzc as String?)?.isNotEmpty() == true) {
                (property.textProperty.zzc as String?)!!
            } else {
                "#696969"
            }

        categoryDesc?.setTextColor(Color.parseColor(textColor))
        categoryTitle?.setTextColor(Color.parseColor(textColor))
        detailLayout?.setBackgroundColor(Color.parseColor(accentColor))
        subgroupDivider?.setBackgroundColor(Color.parseColor(textColor))
        buttonsDividerView?.setBackgroundColor(Color.parseColor(textColor))
        subgroupTitle?.setTextColor(Color.parseColor(textColor))
        legalDescText?.setTextColor(Color.parseColor(textColor))
        OTButtonStyleHelper.applyButtonFocusStyle(false, partnersButton, property.buttonProperty)
        OTButtonStyleHelper.applyButtonFocusStyle(false, policyLinkButton, property.buttonProperty)
        OTButtonStyleHelper.applyButtonFocusStyle(false, sdkListButton, property.buttonProperty)
        applyConsentColors(textColor, accentColor)
        applyLegIntColors(textColor, accentColor)

        // Only a stored 1 shows ON. Any other stored value, including "not set", shows OFF.
        if (sdk!!.getPurposeConsentLocal(groupJson!!.optString("groupId")) == 1) {
            consentOnCheckBox!!.isChecked = true
            consentOffCheckBox!!.isChecked = false
        } else {
            consentOffCheckBox!!.isChecked = true
            consentOnCheckBox!!.isChecked = false
        }

        val flags = displayFlags!!
        val currentGroup = groupJson
        /** Purpose allow consent */
        val isAllowConsent = flags.allowConsent
        /** Purpose is always active */
        val isAlwaysActive = flags.isAlwaysActive
        /** Are subgroups available */
        val isSubGroups = flags.hasSubgroups
        if (isSubGroups && currentGroup != null) {
            currentGroup.optJSONArray("children")
        }

        // Base text color for text and icons
        var baseTextColor: String? =
            if (!(uiProperty?.textProperty?.zzc as String?).isNullOrEmpty()) {
                uiProperty?.textProperty?.zzc as String?
            } else {
                "#696969"
            }

        // Partners-link page: hides the consent cards, DSID, QR, description and action cards, and
        // shows the vendor buttons. The second vendor button appears only when googleVendorsText
        // is non-empty.
        if (groupJson?.optBoolean("IS_PARTNERS_LINK") == true) {
            cardOnLayout!!.visibility = View.GONE
            cardOffLayout!!.visibility = View.GONE
            dsIdLayout!!.visibility = View.GONE
            partnersLayout!!.visibility = View.VISIBLE
            iabVendorButton!!.text = uiProperty?.iabVendorsText
            vendorCountText!!.visibility = View.GONE
            qrCodeLayout?.visibility = View.GONE
            categoryDesc?.visibility = View.GONE
            buttonsDividerView?.visibility = View.GONE

            vendorListDesc!!.setTextColor(Color.parseColor(baseTextColor))
            iabVendorArrow!!.drawable.setTint(
                Color.parseColor(baseTextColor),
            )
            googleVendorArrow!!.drawable.setTint(
                Color.parseColor(baseTextColor),
            )

            if (!uiProperty?.googleVendorsText.isNullOrEmpty()) {
                googleVendorButton!!.visibility = View.VISIBLE
                googleVendorButton!!.text = uiProperty?.googleVendorsText
                googleVendorLayout!!.visibility = View.VISIBLE
            } else {
                googleVendorLayout!!.visibility = View.GONE
                googleVendorButton!!.visibility = View.GONE
            }

            policyLinkCardLayout!!.visibility = View.GONE
            sdkListCardLayout!!.visibility = View.GONE
            OTButtonStyleHelper.applyButtonStyle(uiProperty?.buttonProperty!!, iabVendorButton!!)
            OTButtonStyleHelper.applyButtonStyle(uiProperty?.buttonProperty!!, googleVendorButton!!)
            if (vendorListDesc?.text.isNullOrEmpty()) {
                vendorListDesc?.visibility = View.GONE
            }
        } else if (!groupJson!!.optBoolean("isAlertNotice")) {
            dsIdLayout!!.visibility = View.GONE

            // When consentToggleStatus == -1, hide the ON/OFF status box
            val inverseVisibility =
                if (groupJson?.optInt("consentToggleStatus") == -1) View.GONE else View.VISIBLE

            // ON/OFF cards and legInt UI
            if (!isConsentToggleEnabled && !isAlwaysActive) {
                cardOnLayout!!.visibility = inverseVisibility
                cardOffLayout!!.visibility = inverseVisibility
            }
            if (isAlwaysActive || isAllowConsent) {
                cardOnLayout!!.visibility = View.VISIBLE
            }
            if (flags.showIabDetails) {
                if (isAllowConsent) {
                    cardOnLayout!!.visibility = View.VISIBLE
                }
                if (flags.showLegIntToggle) {
                    cardOffLayout!!.visibility = View.VISIBLE
                }
            }

            // SDK list visibility
            sdkListCardLayout!!.visibility =
                if (flags.showSdkListLink && flags.hasSdkList) View.VISIBLE else View.GONE
            // Read with !!, so a normal purpose needs a groupProperty, and with it stored pc data.
            sdkListButton!!.text =
                (groupProperty!!.sdkListLinkProperty.headers as zzdm).zze as String?
            vendorCountText!!.visibility = View.GONE
            if (!OTCommonUtils.isNullOrEmpty(groupJson?.optString("vendorsLinkedInfo"))) {
                vendorCountText?.visibility = View.VISIBLE
            }

            partnersArrow!!.drawable.setTint(
                Color.parseColor(baseTextColor),
            )
            sdkListArrow!!.drawable.setTint(
                Color.parseColor(baseTextColor),
            )
            policyLinkArrow!!.drawable.setTint(
                Color.parseColor(baseTextColor),
            )
            updateDividerVisibility()
        } else {
            cardOnLayout!!.visibility = View.GONE
            cardOffLayout!!.visibility = View.GONE
            vendorCountText!!.visibility = View.GONE
            sdkListCardLayout!!.visibility = View.GONE
            updateDividerVisibility()
            if (baseTextColor.isNullOrEmpty()) {
                baseTextColor = "#696969"
            }

            // DSID section
            if (java.lang.Boolean.parseBoolean(uiProperty!!.dsIdEnabled)) {
                applyTextStyle(dsIdTitle!!, uiProperty!!.dsIdTitleTextProperty)
                applyTextStyle(dsIdText!!, uiProperty!!.dsIdTextProperty)
                applyTextStyle(timestampTitle!!, uiProperty!!.timeStampTitleTextProperty)
                applyTextStyle(timestampText!!, uiProperty!!.timeStampTextProperty)
                applyTextStyle(dsIdDescText!!, uiProperty!!.dsIdDescriptionTextProperty)
                dsIdDivider!!.setBackgroundColor(Color.parseColor(baseTextColor))
            } else {
                dsIdLayout!!.visibility = View.GONE
            }

            // QR code for the policy link
            val policyLink = uiProperty!!.policyLinkProperty
            val policyUrl = policyLink.endpoint as String?
            val qrLinkText = (policyLink.headers as zzdm).zze as String?
            if (Trace.b(policyLink.stringResponse as String?) &&
                !OTCommonUtils.isNullOrEmpty(policyUrl) &&
                `JsonReader$1`.a(activity, "OT_PC_DETAILS")
            ) {
                qrCodeLayout!!.visibility = View.VISIBLE
                try {
                    OTQRCodeUtils.generateQrCode(
                        policyUrl!!,
                        requireActivity(),
                        groupProperty?.backgroundColor,
                        baseTextColor,
                        qrCodeImage,
                    )
                    OTButtonStyleHelper.setFormattedText(appContext!!, qrCodeText!!, qrLinkText, isRtl)
                    qrCodeText!!.setTextColor(Color.parseColor(baseTextColor))
                    qrCodeDivider!!.setBackgroundColor(Color.parseColor(baseTextColor))
                    // "<X>" in the content description is replaced by the link text as displayed,
                    // so screen readers announce the actual label.
                    val qrDescription =
                        uiProperty?.qrCodeContentDescription?.replace(
                            "<X>",
                            qrCodeText?.text.toString(),
                            false,
                        )
                    qrCodeLayout!!.contentDescription = qrDescription
                } catch (e: Exception) {
                    OTLogger.logError(logTag, "Exception while rendering QR code,$e")
                }
            } else {
                qrCodeLayout!!.visibility = View.GONE
                // Without a QR code, down from the description goes to the first visible bottom
                // button: accept, then reject, then confirm. 0 is the View.VISIBLE value.
                if (uiProperty!!.acceptButtonProperty.visibility == 0) {
                    categoryDesc!!.nextFocusDownId = R.id.tv_btn_accept_pc
                } else if (uiProperty!!.rejectButtonProperty.visibility == 0) {
                    categoryDesc!!.nextFocusDownId = R.id.tv_btn_reject_pc
                } else {
                    categoryDesc!!.nextFocusDownId = R.id.tv_btn_confirm
                }
                ByteString.c(requireContext())
            }
        }

        // Always active section
        if (displayFlags!!.isAlwaysActive) {
            val activeProperty = uiProperty!!
            cardOnLayout!!.visibility = View.GONE
            cardOffLayout!!.visibility = View.GONE

            val alwaysActive = activeProperty.alwaysActiveTextProperty.zze as String?
            if (!OTCommonUtils.isNullOrEmpty(alwaysActive)) {
                alwaysActiveText?.visibility = View.VISIBLE
                alwaysActiveText?.text = alwaysActive
                var statusColor = "#696969"
                val accentText = groupProperty?.accentTextProperty?.zzc as String?
                if (!accentText.isNullOrEmpty()) {
                    statusColor = accentText
                }
                alwaysActiveText?.setTextColor(Color.parseColor(statusColor))
                alwaysActiveText?.isFocusableInTouchMode = true
                alwaysActiveText?.isFocusable = true
                alwaysActiveText?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        } else {
            val isAlertNotice = groupJson?.optBoolean("isAlertNotice") ?: false
            // Toggle mode for non-alert groups: hides the paired check boxes and shows
            // consentCheckBox. The OFF card and its check box appear only when legIntStatus is
            // present and above -1.
            if (isConsentToggleEnabled && !isAlertNotice) {
                OTLogger.log(
                    Log.DEBUG,
                    logTag,
                    "Showing Consent Toggle UI",
                )
                consentOnCheckBox?.visibility = View.GONE
                consentOffCheckBox?.visibility = View.GONE

                val dataModel = cmpDataModel
                statusOnText?.text =
                    if (dataModel != null && dataModel.hasConsentToggleText) {
                        dataModel.consentOnText
                    } else {
                        dataModel?.groupStyleProperty?.consentToggleText
                    }
                statusOffText?.text = cmpDataModel?.consentOffText

                // Update checkbox checked state from local state
                val groupId = groupJson?.optString("groupId") ?: ""
                val legIntState = sdk?.getPurposeLegitInterestLocal(groupId)
                val legIntJson = groupJson
                val isLegIntAvailable =
                    if (legIntJson != null &&
                        legIntJson.has("legIntStatus") &&
                        legIntJson.optInt("legIntStatus", -1) > -1
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                cardOffLayout?.visibility = isLegIntAvailable
                legIntCheckBox?.visibility = isLegIntAvailable

                consentCheckBox?.visibility = View.VISIBLE
                // legIntState is null when sdk is null, and then neither box is set from stored
                // state. The legitimate-interest box is set only while visible, and setting it
                // runs its change listener.
                legIntState?.let { state ->
                    if (isLegIntAvailable == View.VISIBLE) {
                        legIntCheckBox?.isChecked = (state == 1)
                    }
                    groupJson?.optString("groupId")?.let { grpId ->
                        sdk?.let { headlessSdk ->
                            val consentStateLocal = headlessSdk.getPurposeConsentLocal(grpId)
                            consentCheckBox?.isChecked = (consentStateLocal == 1)
                        }
                    }
                }
            }
        }

        subgroupTitle?.visibility = View.GONE
        subgroupDivider!!.visibility = partnersCardLayout?.visibility!!

        // The adapter gets the children array, sdk, this fragment as listener, the page model, the
        // confirm button id and the navigation-mode flag. Without a children array the adapter
        // stays null but the title and divider are still shown.
        if (displayFlags!!.hasSubgroups) {
            val subgroupsArray = groupJson!!.optJSONArray("children")
            subgroupAdapter =
                subgroupsArray?.let {
                    SubGroupAdapter(
                        it,
                        requireContext(),
                        sdk!!,
                        this,
                        cmpDataModel!!,
                        TvButtonLayout.getConfirmButtonId(),
                        isNavigationMode,
                    )
                }
            subgroupList!!.adapter = subgroupAdapter

            subgroupTitle!!.text = cmpDataModel?.groupStyleProperty?.subgroupTitleText
            if (Okio.b(requireContext())) {
                subgroupTitle?.textAlignment =
                    View.TEXT_ALIGNMENT_VIEW_START
            }
            subgroupTitle!!.visibility = View.VISIBLE
            subgroupDivider!!.visibility = View.VISIBLE
        } else {
            subgroupDivider!!.visibility = View.GONE
            subgroupList!!.visibility = View.GONE
        }
    }

    /**
     * Called from onAction when a subgroup changes. Turning off always writes false for the
     * parent. Turning on writes true only when no child is at 0. Example: children at 1 and 0
     * leave the parent unchanged. The check boxes are then synced from the stored parent value for
     * whichever consent UI is active.
     */
    fun updateCategoryConsent(isGrpOn: Boolean) {
        if (!OTCommonUtils.isNullOrEmpty(groupJson?.optString("groupId"))) {
            val grpId = groupJson!!.optString("groupId")
            if (!isGrpOn) {
                sdk?.updatePurposeConsent(grpId, false)
            } else {
                try {
                    if (areChildrenEnabled(isLi = false)) {
                        sdk?.updatePurposeConsent(grpId, true)
                    }
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "error while updating parent category status on TV, err: ",
                        e.message,
                        logTag,
                    )
                }
            }

            if (isConsentToggleEnabled) {
                consentCheckBox?.isChecked =
                    (sdk != null && sdk!!.getPurposeConsentLocal(grpId) == 1)
            } else {
                if (sdk!!.getPurposeConsentLocal(groupJson!!.optString("groupId")) == 1) {
                    consentOnCheckBox!!.isChecked = true
                    consentOffCheckBox!!.isChecked = false
                } else {
                    consentOffCheckBox!!.isChecked = true
                    consentOnCheckBox!!.isChecked = false
                }
            }
        }
    }

    /**
     * Colors the consent card: the toggle and ON check boxes, the always-active and status texts,
     * and the card background. Both check-box states use the same tint, as in applyLegIntColors.
     */
    fun applyConsentColors(
        textColor: String?,
        backgroundColor: String?,
    ) {
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            )
        // same color for both states
        val color =
            intArrayOf(
                Color.parseColor(textColor),
                Color.parseColor(textColor),
            )
        consentCheckBox!!.buttonTintList = ColorStateList(states, color)
        consentOnCheckBox!!.buttonTintList = ColorStateList(states, color)
        alwaysActiveText!!.setTextColor(Color.parseColor(textColor))
        statusOnText!!.setTextColor(Color.parseColor(textColor))
        cardOnLayout!!.setBackgroundColor(Color.parseColor(backgroundColor))
        OTButtonStyleHelper.updateTextColor(statusOnText!!, textColor)
    }

    override fun onNavigateRequest(dir: Int) {
        navigator?.handleAction(dir)
    }

    /**
     * Callback from SubGroupAdapter after a child row changes: 1 updates the parent's consent, 2
     * its legitimate interest, 3 both. After consent changes the subgroup count is passed to the
     * adapter's notifyItemRangeChanged, so the rows redraw.
     */
    override fun onAction(
        action: Int,
        isOn: Boolean,
        isLi: Boolean,
    ) {
        when (action) {
            1 -> {
                updateCategoryConsent(isOn)
                subgroupAdapter?.let { adapter ->
                    subgroupAdapter?.notifyItemRangeChanged(
                        adapter.subgroups.length(),
                    )
                }
            }
            2 -> updateParentLegInt(isLi)
            3 -> {
                updateCategoryConsent(isOn)
                updateParentLegInt(isLi)

                subgroupAdapter?.let { adapter ->
                    subgroupAdapter?.notifyItemRangeChanged(
                        adapter.subgroups.length(),
                    )
                }
            }
        }
    }

    // ---- Utils ----
    @Throws(JSONException::class)
    fun areChildrenEnabled(isLi: Boolean): Boolean {
        groupJson?.optJSONArray("children")?.let {
            for (i in 0 until it.length()) {
                val id = it.getJSONObject(i).getString("groupId")
                val state =
                    if (isLi) {
                        sdk?.getPurposeLegitInterestLocal(id)
                    } else {
                        sdk?.getPurposeConsentLocal(id)
                    }
                if (state != null && state == 0) return false
            }
            return true
        }
        return false
    }

    // Makes the DSID and subgroup texts focusable only when requested and visible
    fun updateFocusability(focusable: Boolean) {
        val titleFocusable = focusable && dsIdTitle?.visibility == View.VISIBLE
        dsIdTitle?.isFocusable = titleFocusable
        dsIdTitle?.isFocusableInTouchMode = titleFocusable

        val idFocusable = focusable && dsIdText?.visibility == View.VISIBLE
        dsIdText?.isFocusable = idFocusable
        dsIdText?.isFocusableInTouchMode = idFocusable

        val timestampTitleFocusable = focusable && timestampTitle?.visibility == View.VISIBLE
        timestampTitle?.isFocusable = timestampTitleFocusable
        timestampTitle?.isFocusableInTouchMode = timestampTitleFocusable

        val timestampFocusable = focusable && timestampText?.visibility == View.VISIBLE
        timestampText?.isFocusable = timestampFocusable
        timestampText?.isFocusableInTouchMode = timestampFocusable

        val subgroupTitleFocusable = focusable && subgroupTitle?.visibility == View.VISIBLE
        subgroupTitle?.isFocusable = subgroupTitleFocusable
        subgroupTitle?.isFocusableInTouchMode = subgroupTitleFocusable

        val descFocusable = focusable && dsIdDescText?.visibility == View.VISIBLE
        dsIdDescText?.isFocusable = descFocusable
        dsIdDescText?.isFocusableInTouchMode = descFocusable
    }
}
