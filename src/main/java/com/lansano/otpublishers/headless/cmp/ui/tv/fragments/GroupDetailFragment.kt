/*
 * Shows one consent group's details in a side-docked TV dialog and lets the remote's D-pad change
 * that group's consent and legitimate-interest choices through OTPublishersHeadlessSDK. The caller
 * sets group, purposeData, sdk and listenerHolder before the view is created. onCreateView finds
 * the views, wires key and focus listeners and calls bindData, which reads the group JSON and
 * theme properties to fill in texts, colors and card visibility; onResume then re-reads the stored
 * statuses into the check boxes. Key presses go through onConsentToggle, onLegIntToggle or onKey,
 * which write to the SDK and build up selectionState, and saveConsentAndDismiss reports that value
 * with the stored statuses to the sub-group adapter's listener before closing. The partner, policy
 * and SDK-list buttons open child fragments.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdm
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupAdapterListener
import io.heap.autocapture.capture.HeapInstrumentation
import kotlin.math.MathKt
import kotlin.ranges.RangesKt
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Headers
import okio.Okio
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

/**
 * Serves as its own key and focus listener for the back button, link buttons and legal text, and
 * is the SubGroupAdapterListener handed to SubGroupAdapter in bindData.
 */
class GroupDetailFragment : BottomSheetDialogFragment(), SubGroupAdapterListener,
    View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Set in bindData from the theme background through
     * OTButtonStyleHelper.resolveBackgroundColor; onStart resolves the same property again for the
     * window.
     */
    var backgroundColor: String? = null
    /**
     * ARGB value with alpha 00, so fully transparent; used as the card background whenever a
     * consent card is not focused.
     */
    val transparentColor = "#00FFFFFF"

    var backButton: ImageButton? = null
    var onCheckBox: CheckBox? = null
    var legIntCheckBox: CheckBox? = null
    var detailLayout: LinearLayout? = null
    var titleText: TextView? = null
    var onStatusText: TextView? = null
    var offStatusText: TextView? = null
    var descriptionText: TextView? = null
    var legalDescText: TextView? = null
    var dividerView: View? = null
    var subGroupList: RecyclerView? = null
    var subGroupListTitle: TextView? = null
    var onCardLayout: LinearLayout? = null
    var offCardLayout: LinearLayout? = null
    var onSgCheckBox: CheckBox? = null
    var offSgCheckBox: CheckBox? = null
    var subGroupAdapter: SubGroupAdapter? = null
    var alwaysActiveText: TextView? = null
    var partnersCard: LinearLayout? = null
    var policyCard: LinearLayout? = null
    var policyLinkButton: Button? = null
    var partnersButton: Button? = null

    var sdkListCard: LinearLayout? = null
    var sdkListButton: Button? = null
    var sdkArrow: ImageView? = null

    /**
     * Theme and text settings for the screen; binding, focus and onStart code force-unwrap it, so
     * it must be set before the view is created.
     */
    var purposeData: PcData? = null
    /**
     * Derived from group in bindData through RangesKt.a; its flags decide which cards, links and
     * toggles appear.
     */
    var subGroupData: PurposeData? = null
    /**
     * Only passed on to SubGroupAdapter when the sub-group list is built.
     */
    var sdkListEnabled = false
    var partnersArrow: ImageView? = null
    var policyArrow: ImageView? = null

    /**
     * Group JSON whose groupId keys every SDK read and write in this dialog; most methods
     * force-unwrap it.
     */
    var group: JSONObject? = null

    /**
     * All status reads and writes go through this instance; onResume force-unwraps it, so it must
     * be set before the dialog resumes.
     */
    var sdk: OTPublishersHeadlessSDK? = null
    var fragmentContext: Context? = null
    /**
     * Set by onConsentToggle and onLegIntToggle: in single-toggle mode it becomes 1 after consent
     * changes, 2 after legitimate-interest changes and 3 once both have changed; in the two-card
     * mode any change sets 1. Sent as the first argument of onConsentChanged on close.
     */
    var selectionState = 0
    /**
     * True when one consent box, plus an optional legitimate-interest box, is shown; false when
     * the on and off cards act as a two-way choice. Decided in bindData.
     */
    var isSingleToggle = true
    /**
     * saveConsentAndDismiss casts its delegate to SubGroupAdapter, so it must be set before the
     * dialog is closed.
     */
    var listenerHolder: ConnectionPool? = null
    /**
     * bindData builds the sub-group adapter only while this is false.
     */
    var adapterCreated = false
    var vendorCountText: TextView? = null
    /**
     * The two launch flags are set when a child list launch starts and cleared 500 ms later, so
     * repeated key presses within that window open one fragment.
     */
    var sdkLaunchInProgress = false
    var vendorLaunchInProgress = false

    override fun onItemClicked(position: Int) {

    }

    override fun onDismissRequested() {

    }

    override fun onConsentChanged(position: Int, isOn: Boolean, isLegInt: Boolean) {

    }

    /**
     * setStyle runs before the dialog is created so the slide-in style applies; the context is
     * kept for prepareView in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
        fragmentContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Once shown, the bottom sheet is made neither hideable nor draggable, so a swipe cannot
        // hide it.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(com.pelrivan.android.liveFlightTracker.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    isHideable = false
                    isDraggable = false
                }
            }
        }

        // The back key is acted on only at ACTION_UP, so one press saves and dismisses once rather
        // than on both down and up; returning false leaves the event unconsumed.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                saveConsentAndDismiss()
            }
            false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When OTCommonUtils.useAppTheme is true, the layout is inflated through the inflater that
        // `JsonToken$EnumUnboxingLocalUtility`.m returns for the AppCompat light theme; otherwise
        // the given inflater is used.
        val context = requireContext()
        val localInflater = when {
            OTCommonUtils.useAppTheme(context) -> `JsonToken$EnumUnboxingLocalUtility`.m(
                context,
                me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar,
                inflater
            )

            else -> inflater
        }

        val view = localInflater.inflate(
            R.layout.ot_pc_subgroupdetail_tv, container, false
        )


        // Each id must exist in ot_pc_subgroupdetail_tv, since later code force-unwraps these
        // fields.
        titleText = view.findViewById(R.id.tv_category_title)
        descriptionText = view.findViewById(R.id.tv_category_desc)
        subGroupList = view.findViewById(R.id.tv_subgroup_list)
        subGroupListTitle = view.findViewById(R.id.subgroup_list_title)
        dividerView = view.findViewById(R.id.ot_grp_dtl_sg_div)
        detailLayout = view.findViewById(R.id.tv_grp_detail_lyt)
        onCardLayout = view.findViewById(R.id.tv_sg_card_on)
        offCardLayout = view.findViewById(R.id.tv_sg_card_off)
        onSgCheckBox = view.findViewById(R.id.tv_consent_on_sg_cb)
        offSgCheckBox = view.findViewById(R.id.tv_consent_off_sg_cb)
        onStatusText = view.findViewById(R.id.group_status_on_tv)
        offStatusText = view.findViewById(R.id.group_status_off_tv)
        legalDescText = view.findViewById(R.id.ot_iab_legal_desc_tv)
        alwaysActiveText = view.findViewById(R.id.always_active_status_iab)
        onCheckBox = view.findViewById(R.id.tv_consent_cb)
        legIntCheckBox = view.findViewById(R.id.tv_li_cb)
        backButton = view.findViewById(R.id.tv_sub_grp_back)
        vendorCountText = view.findViewById(R.id.sg_tv_vendor_count)

        // A fixed size tells the list that adapter changes do not alter its own size, so it can
        // skip re-measuring itself.
        subGroupList!!.setHasFixedSize(true)
        subGroupList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


        // The two cards restyle themselves on focus; their key handling is set further down with
        // their own lambdas rather than onKey.
        onCardLayout!!.onFocusChangeListener = this
        offCardLayout!!.onFocusChangeListener = this
        backButton!!.setOnKeyListener(this)
        legalDescText!!.setOnKeyListener(this)
        backButton!!.onFocusChangeListener = this
        sdkListCard = view.findViewById(R.id.card_list_of_sdks_sg)
        sdkListButton = view.findViewById(R.id.list_of_sdks_sg_tv)
        partnersArrow = view.findViewById(R.id.ot_list_of_partners_arrow)
        policyArrow = view.findViewById(R.id.ot_list_of_policy_arrow)
        sdkArrow = view.findViewById(R.id.ot_sdk_list_arrow)

        // Every change of checked state, including changes made from code in onResume,
        // updateLegIntState, onKey or onLegIntToggle, writes the legitimate-interest status to the
        // SDK.
        legIntCheckBox!!.setOnCheckedChangeListener { _, isChecked ->
            saveLegIntState(isChecked)
        }

        partnersCard = view.findViewById(R.id.card_list_of_partners)
        partnersButton = view.findViewById(R.id.list_of_partners_tv)

        policyCard = view.findViewById(R.id.card_list_of_policy_link)
        policyLinkButton = view.findViewById(R.id.list_of_policy_link_tv)

        partnersButton!!.setOnKeyListener(this)
        partnersButton!!.onFocusChangeListener = this
        policyLinkButton!!.setOnKeyListener(this)
        policyLinkButton!!.onFocusChangeListener = this
        sdkListButton!!.setOnKeyListener(this)
        sdkListButton!!.onFocusChangeListener = this
        // D-pad left, as mapped by OTButtonStyleHelper.getKeyCode, toggles consent and consumes
        // the key; any other key returns false and falls through to default handling such as focus
        // moves.
        onCardLayout!!.setOnKeyListener { _, keyCode, event ->
            if (OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                onConsentToggle()
                true
            } else {
                false
            }
        }

        // The second card runs onLegIntToggle, which in the two-card mode records consent as off
        // instead of touching legitimate interest.
        offCardLayout!!.setOnKeyListener { _, keyCode, event ->
            if (OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                onLegIntToggle()
                true
            } else {
                false
            }
        }

        backButton!!.setOnClickListener {
            saveConsentAndDismiss()
        }

        // bindData runs only after every view and listener is in place, because it sets
        // visibility, focus order and checked states on them.
        bindData()

        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Headings and accessibility delegates are set only when the service exists and is
        // enabled; otherwise the view is returned here.
        if (accessibilityManager?.isEnabled != true) return view


        ViewCompat.setAccessibilityHeading(titleText!!, true)
        ViewCompat.setAccessibilityHeading(subGroupListTitle!!, true)
        // Force-unwraps the back button label, so purposeData must carry a backButtonProperty
        // whenever accessibility is on.
        backButton!!.contentDescription = purposeData?.pcUiProperty?.backButtonProperty?.b_3()!!

        // Each delegate is built with this fragment and an index.
        ViewCompat.setAccessibilityDelegate(onCardLayout!!, SwitchAccessibilityDelegate(this, 0))
        offCardLayout!!.setAccessibilityDelegate(ActionAccessibilityDelegate(this, 0))

        policyLinkButton!!.setAccessibilityDelegate(ActionAccessibilityDelegate(this, 1))

        partnersButton!!.setAccessibilityDelegate(ActionAccessibilityDelegate(this, 2))
        sdkListButton!!.setAccessibilityDelegate(ActionAccessibilityDelegate(this, 3))

        return view
    }

    /**
     * Restyles whichever registered view gained or lost focus. The normal color is the theme text
     * color zzc, or #696969 when that is null or empty; focused cards take the button focus text
     * and background colors, and unfocused cards take the normal color on a transparent
     * background.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val uiProperty = purposeData?.pcUiProperty!!
        val normalColor = if (!(uiProperty.textProperty.zzc as String?).isNullOrEmpty()) {
            (uiProperty.textProperty.zzc as String?)!!
        } else {
            "#696969"
        }

        if (v.id == R.id.tv_sg_card_on) {
            if (hasFocus) {
                applyConsentColors(
                    (uiProperty.buttonProperty.focusTextColor as String?)!!,
                    (uiProperty.buttonProperty.focusBackgroundColor as String?)!!
                )
            } else {
                applyConsentColors(normalColor, transparentColor)
            }

        }

        if (v.id == R.id.tv_sg_card_off) {
            if (hasFocus) {
                applyLegIntColors(
                    (uiProperty.buttonProperty.focusTextColor as String?)!!,
                    (uiProperty.buttonProperty.focusBackgroundColor as String?)!!
                )
            } else {
                applyLegIntColors(normalColor, transparentColor)
            }
        }

        // The link buttons and the back button hand their styling to OTButtonStyleHelper with the
        // same button properties.
        if (v.id == R.id.list_of_partners_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, partnersButton, uiProperty.buttonProperty)
        }

        if (v.id == R.id.list_of_policy_link_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, policyLinkButton, uiProperty.buttonProperty)
        }

        if (v.id == R.id.list_of_sdks_sg_tv) {
            OTButtonStyleHelper.applyButtonFocusStyle(hasFocus, sdkListButton, uiProperty.buttonProperty)
        }

        if (v.id == R.id.tv_sub_grp_back) {
            val backColor = if (!(uiProperty.textProperty.zzc as String?).isNullOrEmpty()) {
                (uiProperty.textProperty.zzc as String?)!!
            } else {
                "#696969"
            }
            OTButtonStyleHelper.applyBackButtonStyle(hasFocus, uiProperty.buttonProperty, backButton!!, backColor)
        }
    }

    /**
     * Tints the legitimate-interest box and the off box and colors the off card. The
     * ColorStateList maps the checked state and the default state to one color, so the tint does
     * not change when the box is checked. Color.parseColor throws IllegalArgumentException on a
     * malformed string.
     */
    fun applyLegIntColors(color: String, bgColor: String) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(
            Color.parseColor(color), Color.parseColor(color)
        )
        legIntCheckBox!!.buttonTintList = ColorStateList(states, colors)
        offSgCheckBox!!.buttonTintList = ColorStateList(states, colors)
        offStatusText!!.setTextColor(Color.parseColor(color))
        offCardLayout!!.setBackgroundColor(Color.parseColor(bgColor))
        OTButtonStyleHelper.applyTextColor(offStatusText!!, color)
    }

    /**
     * Same as applyLegIntColors for the consent side, and also colors the always-active text so it
     * matches the consent card.
     */
    fun applyConsentColors(color: String, bgColor: String) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(
            Color.parseColor(color), Color.parseColor(color)
        )
        onCheckBox!!.buttonTintList = ColorStateList(states, colors)
        onSgCheckBox!!.buttonTintList = ColorStateList(states, colors)
        alwaysActiveText!!.setTextColor(Color.parseColor(color))
        onStatusText!!.setTextColor(Color.parseColor(color))
        onCardLayout!!.setBackgroundColor(Color.parseColor(bgColor))
        OTButtonStyleHelper.applyTextColor(onStatusText!!, color)
    }

    /**
     * Handles keys from the back button, link buttons and legal text. Link buttons consume D-pad
     * left and open their list. The back button on D-pad left and any back key at ACTION_UP save
     * and dismiss but return false. The card branches do the same work as the card lambdas set in
     * onCreateView.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // In the two-card mode a card is selected only if it is not already selected, which keeps
        // the on and off boxes mutually exclusive and avoids repeat SDK writes.
        if (!isSingleToggle) {
            if (view.id == R.id.tv_sg_card_on && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!onSgCheckBox!!.isChecked) {
                    saveConsentStatus(true)
                    onSgCheckBox!!.isChecked = true
                    offSgCheckBox!!.isChecked = false
                    selectionState = 1
                }
            } else if (view.id == R.id.tv_sg_card_off && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!offSgCheckBox!!.isChecked) {
                    saveConsentStatus(false)
                    onSgCheckBox!!.isChecked = false
                    offSgCheckBox!!.isChecked = true
                    selectionState = 1
                }
            }
            // In this mode the switch delegates are reinstalled and a content-changed event is
            // sent after any key handled here, not only after a card change.
            ViewCompat.setAccessibilityDelegate(onStatusText!!, SwitchAccessibilityDelegate(this, 1))
            ViewCompat.setAccessibilityDelegate(offStatusText!!, SwitchAccessibilityDelegate(this, 2))
            onStatusText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        } else if (view.id == R.id.tv_sg_card_on && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            onCheckBox!!.isChecked = !onCheckBox!!.isChecked
            saveConsentStatus(onCheckBox!!.isChecked)
        } else if (view.id == R.id.tv_sg_card_off && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Flipping this box fires its checked-change listener, which saves the
            // legitimate-interest status.
            legIntCheckBox!!.isChecked = !legIntCheckBox!!.isChecked
        }

        if (view.id == R.id.list_of_partners_tv && OTButtonStyleHelper.getKeyCode(
                keyCode,
                event
            ) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            showVendorList()
            return true
        }

        if (view.id == R.id.list_of_policy_link_tv && OTButtonStyleHelper.getKeyCode(
                keyCode,
                event
            ) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            showGroupDetails()
            return true
        }

        if (view.id == R.id.tv_sub_grp_back
            && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            saveConsentAndDismiss()
        }

        // This check does not depend on the view, so a back release on any view using this
        // listener also saves and dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)
            saveConsentAndDismiss()

        if (view.id == R.id.list_of_sdks_sg_tv
            && OTButtonStyleHelper.getKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            showSdkList()
            return true
        }

        return false
    }

    // Reports the stored consent and legitimate interest state to the adapter's listener before closing
    fun saveConsentAndDismiss() {
        // A stored value of 1 counts as on; any other value, such as 0 or -1, counts as off.
        val isConsentOn = sdk!!.getPurposeConsentLocal(group!!.optString("groupId")) == 1
        val isLegIntOn = sdk!!.getPurposeLegitInterestLocal(group!!.optString("groupId")) == 1
        // Throws ClassCastException unless listenerHolder's delegate is a SubGroupAdapter whose
        // listener implements SubGroupAdapterListener; dismiss runs only after that listener
        // returns.
        val adapter = listenerHolder!!.delegate as SubGroupAdapter
        (adapter.listener as SubGroupAdapterListener).onConsentChanged(selectionState, isConsentOn, isLegIntOn)
        dismiss()
    }

    /**
     * Re-syncs the boxes with the SDK each time the dialog resumes, so they match the stored
     * statuses when the dialog becomes active again.
     */
    override fun onResume() {
        super.onResume()
        val legitInterestStatus = sdk!!.getPurposeLegitInterestLocal(group!!.optString("groupId"))
        // A status of -1 maps to GONE, and updateLegIntState then leaves the legitimate-interest
        // box unchanged; for example, 1 checks it and 0 clears it.
        val legIntVisibilityStatus = if (legitInterestStatus == -1) View.GONE else View.VISIBLE

        if (purposeData?.isIabV2Template == true) {
            updateLegIntState(legIntVisibilityStatus, legitInterestStatus)
        } else {
            // For non-IAB templates, a stored consent of 1 checks the single box, or in the
            // two-card mode checks on and clears off; any other value selects off.
            val isConsentOn = sdk?.getPurposeConsentLocal(group!!.optString("groupId")) == 1
            if (isSingleToggle) {
                onCheckBox?.isChecked = isConsentOn
            } else {
                if (isConsentOn) {
                    onSgCheckBox?.isChecked = true
                    offSgCheckBox?.isChecked = false
                } else {
                    offSgCheckBox?.isChecked = true
                    onSgCheckBox?.isChecked = false
                }
            }
        }
    }

    /**
     * Fills the view from group and purposeData in a fixed order: mode and texts, link cards,
     * vendor count, colors, card visibility and focus order, the always-active or toggle setup,
     * then the sub-group list. Later steps override earlier visibility settings, so reordering
     * changes what shows. A null group leaves subGroupData null, and the isIabPurpose unwrap then
     * throws.
     */
    fun bindData() {
        subGroupData = group?.let { RangesKt.a(it) }
        // IAB v2 templates always use single-toggle mode. Other templates use it only when
        // fallbackOnStatusText is non-empty, so a null or empty text gives the two-card mode.
        isSingleToggle = if (purposeData?.isIabV2Template == true) {
            true
        } else {
            !purposeData?.pcDetailProperty?.fallbackOnStatusText.isNullOrEmpty()
        }
        `JsonReader$1`.b(requireContext(), titleText!!, group?.optString("groupName"))
        // When Okio.b returns true for the context, each text bound this way is aligned to the
        // view start.
        if (Okio.b(requireContext())) {
            titleText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        HeapInstrumentation.suppress_android_widget_TextView_setText(
            onStatusText!!,
            purposeData?.pcDetailProperty?.onStatusText
        )
        HeapInstrumentation.suppress_android_widget_TextView_setText(
            offStatusText!!,
            purposeData?.pcDetailProperty?.offStatusText
        )
        // Only one description shows: the legal one needs an IAB purpose and a non-empty
        // descriptionLegal; otherwise groupDescription is shown.
        legalDescText!!.visibility = View.GONE
        descriptionText!!.visibility = View.GONE
        if (subGroupData?.isIabPurpose!! && !OTCommonUtils.isEmpty(group!!.optString("descriptionLegal"))) {
            legalDescText!!.visibility = View.VISIBLE
            `JsonReader$1`.b(requireContext(), legalDescText!!, group?.optString("descriptionLegal"))
            if (Okio.b(requireContext())) {
                legalDescText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        } else {
            descriptionText!!.visibility = View.VISIBLE
            `JsonReader$1`.b(requireContext(), descriptionText!!, group?.optString("groupDescription"))
            if (Okio.b(requireContext())) {
                descriptionText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }

        // Button labels come from the partners and policy response headers. A card shows only when
        // its label is non-empty and the purpose qualifies: an IAB purpose for partners,
        // illustrations for policy.
        val partnersText =
            (purposeData?.pcDetailProperty?.partnersResponse?.headers as zzdm?)?.zze as String?
        val policyText =
            (purposeData?.pcDetailProperty?.policyResponse?.headers as zzdm?)?.zze as String?
        HeapInstrumentation.suppress_android_widget_TextView_setText(partnersButton!!, partnersText)
        HeapInstrumentation.suppress_android_widget_TextView_setText(policyLinkButton!!, policyText)
        partnersCard!!.visibility = View.GONE
        policyCard!!.visibility = View.GONE
        if (subGroupData?.isIabPurpose!! && !partnersText.isNullOrEmpty()) {
            partnersCard!!.visibility = View.VISIBLE
        }
        if (subGroupData?.hasIllustrations!! && !policyText.isNullOrEmpty()) {
            policyCard!!.visibility = View.VISIBLE
        }
        backButton!!.visibility = View.VISIBLE

        // The vendor count comes from vendorsLinkedInfo and is hidden when empty. Its color is
        // force-unwrapped from vendorCountStyle, and a JSONException is caught and logged with the
        // TVPCDetail tag.
        try {
            val vendorsLinkedInfo = group?.optString("vendorsLinkedInfo")
            if (!OTCommonUtils.isEmpty(vendorsLinkedInfo)) {
                `JsonReader$1`.b(requireContext(), vendorCountText!!, vendorsLinkedInfo)
                if (Okio.b(requireContext())) {
                    vendorCountText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
                vendorCountText!!.visibility = View.VISIBLE
                vendorCountText!!.setTextColor(
                    Color.parseColor((purposeData?.pcDetailProperty?.vendorCountStyle?.zzc as String?)!!)
                )
            } else {
                vendorCountText!!.visibility = View.GONE
            }
        } catch (e: JSONException) {
            `JsonToken$EnumUnboxingLocalUtility`.m(
                "json exception on vendor count calculation",
                e.message,
                "TVPCDetail"
            )
        }

        // The text color falls back to #696969 when the theme color zzc is null or empty. Static
        // texts, the divider and the arrows use it, and both cards start in their unfocused style.
        val uiProperty = purposeData?.pcUiProperty!!
        backgroundColor = OTButtonStyleHelper.resolveBackgroundColor(uiProperty.backgroundColor!!)
        val textColor = if (!(uiProperty.textProperty.zzc as String?).isNullOrEmpty()) {
            (uiProperty.textProperty.zzc as String?)!!
        } else {
            "#696969"
        }
        descriptionText!!.setTextColor(Color.parseColor(textColor))
        titleText!!.setTextColor(Color.parseColor(textColor))
        detailLayout!!.setBackgroundColor(Color.parseColor(backgroundColor))
        dividerView!!.setBackgroundColor(Color.parseColor(textColor))
        subGroupListTitle!!.setTextColor(Color.parseColor(textColor))
        legalDescText!!.setTextColor(Color.parseColor(textColor))
        OTButtonStyleHelper.applyButtonFocusStyle(false, partnersButton, uiProperty.buttonProperty)
        OTButtonStyleHelper.applyButtonFocusStyle(false, policyLinkButton, uiProperty.buttonProperty)
        OTButtonStyleHelper.applyButtonFocusStyle(false, sdkListButton, uiProperty.buttonProperty)
        applyConsentColors(textColor, transparentColor)
        applyLegIntColors(textColor, transparentColor)
        partnersArrow!!.drawable.setTint(Color.parseColor(textColor))
        sdkArrow!!.drawable.setTint(Color.parseColor(textColor))
        policyArrow!!.drawable.setTint(Color.parseColor(textColor))
        val backColor = if (!(uiProperty.textProperty.zzc as String?).isNullOrEmpty()) {
            (uiProperty.textProperty.zzc as String?)!!
        } else {
            "#696969"
        }
        OTButtonStyleHelper.applyBackButtonStyle(false, uiProperty.buttonProperty, backButton!!, backColor)

        // The consent card shows for always-active groups or groups with a consent toggle; the off
        // card shows only for IAB purposes with a legitimate-interest opt-out. For example, an IAB
        // purpose with hasConsentToggle false and hasLegIntOptOut true shows only the off card.
        val cardData = subGroupData!!
        val hasConsentToggle = cardData.hasConsentToggle
        onCardLayout!!.visibility = View.GONE
        offCardLayout!!.visibility = View.GONE
        if (cardData.isAlwaysActive || hasConsentToggle) {
            onCardLayout!!.visibility = View.VISIBLE
        }
        if (cardData.isIabPurpose) {
            if (hasConsentToggle) {
                onCardLayout!!.visibility = View.VISIBLE
            }
            if (cardData.hasLegIntOptOut) {
                offCardLayout!!.visibility = View.VISIBLE
            }
        }
        // D-pad down from the back button targets the consent card when it is visible at this
        // point, otherwise the category description.
        if (onCardLayout!!.visibility == View.VISIBLE) {
            backButton!!.nextFocusDownId = R.id.tv_sg_card_on
        } else {
            backButton!!.nextFocusDownId = R.id.tv_category_desc
        }

        // Link card visibility is applied again here: partners still needs an IAB purpose and a
        // non-empty label, while the policy card shows whenever hasIllustrations is true, whatever
        // its label.
        val linkData = subGroupData!!
        if (linkData.isIabPurpose) {
            val partnersLinkText =
                (purposeData?.pcDetailProperty?.partnersResponse?.headers as zzdm?)?.zze as String?
            if (!partnersLinkText.isNullOrEmpty()) {
                partnersCard!!.visibility = View.VISIBLE
            }
        }
        if (linkData.hasIllustrations) {
            policyCard!!.visibility = View.VISIBLE
        }
        // The SDK list link needs both showSdkListLink and hasFirstPartyCookies.
        sdkListCard!!.visibility = if (linkData.showSdkListLink && linkData.hasFirstPartyCookies) {
            View.VISIBLE
        } else {
            View.GONE
        }
        HeapInstrumentation.suppress_android_widget_TextView_setText(
            sdkListButton!!,
            (purposeData?.pcDetailProperty?.sdkListResponse?.headers as zzdm?)?.zze as String?
        )

        val subGroup = subGroupData
        // An always-active group with non-empty always-active text hides both cards and shows that
        // text, colored by Headers.Companion.a from Color.GRAY and the theme color zzc. If the
        // text is empty, the cards keep their earlier visibility.
        if (subGroup != null && subGroup.isAlwaysActive) {
            val alwaysActiveUiProperty = purposeData?.pcUiProperty!!
            val always = alwaysActiveUiProperty.alwaysActiveProperty.zze as String?
            if (!OTCommonUtils.isEmpty(always)) {
                onCardLayout?.visibility = View.GONE
                offCardLayout?.visibility = View.GONE
                alwaysActiveText?.visibility = View.VISIBLE
                alwaysActiveText?.let {
                    HeapInstrumentation.suppress_android_widget_TextView_setText(it, always)
                }
                alwaysActiveText?.setTextColor(
                    Headers.Companion.a(
                        Color.GRAY,
                        alwaysActiveUiProperty.textProperty.zzc as String?
                    )
                )
            }
        } else {
            subGroup!!
            // Single-toggle mode hides the paired boxes and labels the cards: IAB v2 templates use
            // iabStatusText and others use fallbackOnStatusText, while the off label is
            // illustrationsTitleText.
            if (isSingleToggle) {
                onSgCheckBox!!.visibility = View.GONE
                offSgCheckBox!!.visibility = View.GONE

                onStatusText?.let {
                    val data = purposeData
                    val statusText = if (data != null && data.isIabV2Template) {
                        data.iabStatusText
                    } else {
                        data?.pcDetailProperty?.fallbackOnStatusText
                    }
                    HeapInstrumentation.suppress_android_widget_TextView_setText(it, statusText)
                }

                HeapInstrumentation.suppress_android_widget_TextView_setText(
                    offStatusText!!,
                    purposeData!!.illustrationsTitleText
                )

                val legInt: Int = sdk!!.getPurposeLegitInterestLocal(group!!.optString("groupId"))

                // The legitimate-interest card and box show only when the group has an opt-out and
                // a legStatus key named legIntStatus; for example, an opt-out group without
                // legIntStatus hides both.
                val legIntVisibility = if (subGroup.hasLegIntOptOut) {
                    if (group!!.has("legIntStatus")) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }

                offCardLayout!!.visibility = legIntVisibility
                legIntCheckBox!!.visibility = legIntVisibility
                onCheckBox!!.visibility = View.VISIBLE
                updateLegIntState(legIntVisibility, legInt)
            } else {
                // Two-card mode shows the paired boxes and hides the single boxes.
                onSgCheckBox?.visibility = View.VISIBLE
                offSgCheckBox?.visibility = View.VISIBLE

                onCheckBox?.visibility = View.GONE
                legIntCheckBox?.visibility = View.GONE

                // Both cards hide when consentToggleStatus is -1. optInt gives 0 for a missing
                // key, so a group without that key keeps both cards visible.
                val visibility =
                    if (group?.optInt("consentToggleStatus") == -1) View.GONE else View.VISIBLE

                if (!isSingleToggle && !subGroup.isAlwaysActive) {
                    onCardLayout?.visibility = visibility
                    offCardLayout?.visibility = visibility
                }
            }
        }

        // The divider ends up GONE unless the sub-group list is built, in which case it follows
        // the off card's visibility.
        subGroupListTitle!!.visibility = View.GONE
        dividerView!!.visibility = partnersCard!!.visibility
        dividerView!!.visibility = policyCard!!.visibility
        // The adapter needs a children array: optJSONArray gives null when the key is missing, and
        // requireNonNull then throws NullPointerException. This fragment is passed in as the
        // adapter's listener.
        if (!adapterCreated && purposeData?.purposeData?.hasSubgroups == true) {
            subGroupAdapter = SubGroupAdapter(
                Objects.requireNonNull(group!!.optJSONArray("children")),
                requireContext(),
                sdk!!,
                this,
                purposeData!!,
                sdkListEnabled = sdkListEnabled
            )

            subGroupList!!.adapter = subGroupAdapter
            HeapInstrumentation.suppress_android_widget_TextView_setText(
                subGroupListTitle!!,
                purposeData?.pcDetailProperty?.subGroupTitle
            )
            subGroupListTitle!!.visibility = View.VISIBLE
            dividerView!!.visibility = offCardLayout!!.visibility
            return
        }
        dividerView!!.visibility = View.GONE
    }

    /**
     * Docks the dialog to the start or end edge according to OTButtonStyleHelper.isStartAligned,
     * at full height and the ot_detail_dialog_width width. The changed attributes are assigned
     * back to the window so they take effect, and the decor view gets the theme background.
     */
    override fun onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this)
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = if (OTButtonStyleHelper.isStartAligned)
                Gravity.START
            else
                Gravity.END

            params.width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params

            OTButtonStyleHelper.setupWindow(window)
            window.decorView.setBackgroundColor(
                Color.parseColor(
                    OTButtonStyleHelper.resolveBackgroundColor(
                        purposeData?.pcUiProperty?.backgroundColor!!
                    )
                )
            )
        }
    }

    /**
     * Returns early if backButton was not bound; otherwise MathKt.a receives the button and its
     * id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.prepareView(fragmentContext, view)

        val button = backButton ?: return
        MathKt.a(button, R.id.tv_sub_grp_back)
    }

    /**
     * Opens the illustration detail screen as a child fragment, unless one tagged
     * right_docked_dialog is already added. Nothing opens when group is null, and the new fragment
     * receives purposeData before it is shown.
     */
    fun showGroupDetails() {
        val manager = childFragmentManager
        val tag = "right_docked_dialog"

        val detailFragment = manager.findFragmentByTag(tag)
        if (detailFragment != null && detailFragment.isAdded) return
        val fragment = group?.let {
            IllustrationDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("TVIllustration", "GroupDetails")
                }
                // shouldRefresh is read before the assignment, so populateDetails runs here only
                // if the new fragment already held a groupJson.
                val shouldRefresh = groupJson != null
                groupJson = it
                if (shouldRefresh) populateDetails()
            }
        }
        fragment?.detailData = purposeData
        fragment?.let { `JsonReader$1`.a(it, manager, "") }
    }

    /**
     * Opens the IAB-only vendor list for this group, filtered by a map from groupId to type. Two
     * guards drop repeat requests: an added fragment tagged OT_VENDOR_LIST, or a launch started
     * within the last 500 ms.
     */
    fun showVendorList() {
        val existingFragment = childFragmentManager.findFragmentByTag("OT_VENDOR_LIST")
        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.a(3, "TVPCDetail", "Vendor list fragment already showing, ignoring duplicate request")
            return
        }

        if (vendorLaunchInProgress) {
            OTLogger.a(3, "TVPCDetail", "Vendor list launch already in progress, ignoring duplicate request")
            return
        }
        vendorLaunchInProgress = true

        val groupTypes = HashMap<String, String>().apply {
            // optString returns a non-null value, so the map holds one entry whenever group is
            // non-null.
            group?.optString("groupId")?.let { groupId ->
                group?.optString("type")?.let { type ->
                    put(groupId, type)
                }
            }
        }

        val fragment = sdk?.let {
            VendorListFragment().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_VENDOR_LIST")
                }
                eventListener = null
                purposeIab = null
                this.sdk = it
                vendorUtils = it.otVendorUtils
                isIabOnly = true
                this.groupTypes = groupTypes
                filterType = "iab"
                purposeName = null
            }
        }

        fragment?.let { `JsonReader$1`.a(it, childFragmentManager, "OT_VENDOR_LIST") }

        // The guard is cleared 500 ms later through the view's message queue.
        view?.postDelayed({ vendorLaunchInProgress = false }, 500)
    }

    /**
     * Uses the same two guards as showVendorList with the tag OT_SDK_LIST, and hands the list a
     * one-element id list holding this group's id.
     */
    fun showSdkList() {
        val existingFragment = childFragmentManager.findFragmentByTag("OT_SDK_LIST")
        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.a(3, "TVPCDetail", "SDK list fragment already showing, ignoring duplicate request")
            return
        }

        if (sdkLaunchInProgress) {
            OTLogger.a(3, "TVPCDetail", "SDK list launch already in progress, ignoring duplicate request")
            return
        }
        sdkLaunchInProgress = true

        val purposeIds = ArrayList<String>().apply {
            group?.optString("groupId")?.let { add(it) }
        }

        val fragment = sdk?.let {
            TvSdkListFragment().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_SDK_LIST")
                }
                eventListener = null
                groupIds = purposeIds
                this.sdk = it
                purposeIab = null
                purposeName = null
            }
        }
        // These are static properties shared by every TvSdkListFragment; they are set before the
        // fragment is shown and replace the values from any earlier launch.
        TvSdkListFragment.uiProperty = purposeData?.pcUiProperty
        TvSdkListFragment.isIabTemplate = purposeData?.isIabV2Template == true
        TvSdkListFragment.cmpData = purposeData

        fragment?.let { `JsonReader$1`.a(it, childFragmentManager, "OT_SDK_LIST") }

        view?.postDelayed({ sdkLaunchInProgress = false }, 500)
    }

    /**
     * Checks the legitimate-interest box from the given status only when the visibility is
     * VISIBLE; for example, 1 checks it and 0 or -1 clears it. The consent box is always re-read
     * from the SDK and checked only for a stored 1.
     */
    fun updateLegIntState(legIntVisibility: Int, legitInterestStatus: Int) {
        if (legIntVisibility == View.VISIBLE) {
            legIntCheckBox!!.isChecked = (legitInterestStatus == 1)
        }

        val consentStatus: Int? = sdk?.getPurposeConsentLocal(group!!.optString("groupId"))
        onCheckBox!!.isChecked = (consentStatus != null && consentStatus == 1)
    }

    /**
     * Called only from the legitimate-interest box's checked-change listener.
     */
    private fun saveLegIntState(isChecked: Boolean) {
        sdk!!.updatePurposeLegitInterest(group!!.optString("groupId"), isChecked)
    }

    /**
     * Writes the consent to the SDK for groupId. For groups whose isIabPurpose is false or
     * missing, it then passes the same id and value to Dispatcher(2, context).a.
     */
    fun saveConsentStatus(isChecked: Boolean) {
        val purposeId = group!!.optString("groupId")
        OTLogger.a(
            6, "OneTrust",
            ("Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.")
        )
        sdk!!.updatePurposeConsent(purposeId, isChecked)
        if (!group!!.optBoolean("isIabPurpose")) {
            val dispatcher = Dispatcher(2, requireContext())
            dispatcher.a(sdk!!, purposeId, isChecked)
        }
    }


    /**
     * Single-toggle mode flips the consent box and saves it, moving selectionState 0→1, 1→1, 2→3
     * and 3→3. Two-card mode selects on only when it is not already selected, saves true and sets
     * selectionState to 1.
     */
    fun onConsentToggle() {
        if (isSingleToggle) {
            onCheckBox!!.isChecked = !onCheckBox!!.isChecked
            saveConsentStatus(onCheckBox!!.isChecked)
            selectionState = if (selectionState > 1) 3 else 1
        } else {
            val onBox = onSgCheckBox
            if (onBox != null && !onBox.isChecked) {
                saveConsentStatus(true)
                onBox.isChecked = true
                offSgCheckBox?.isChecked = false
                selectionState = 1
            }
        }
    }

    /**
     * Two-card mode selects off, saving consent as false, only when it is not already selected.
     * Single-toggle mode flips the legitimate-interest box, whose listener saves it, and moves
     * selectionState 0→2, 2→2, 1→3 and 3→3; nothing changes if the box is null.
     */
    fun onLegIntToggle() {
        if (!isSingleToggle) {
            val offBox = offSgCheckBox
            if (offBox != null && !offBox.isChecked) {
                saveConsentStatus(false)
                onSgCheckBox?.isChecked = false
                offBox.isChecked = true
                selectionState = 1
            }
        } else {
            legIntCheckBox?.let {
                it.isChecked = !it.isChecked
                selectionState = if (selectionState == 0 || selectionState == 2) 2 else 3
            }
        }
    }

}
