/*
 * Shows a full-screen TV dialog that lists SDK entries with a detail pane beside or below the
 * list, four letter-range filter buttons, a purpose filter icon and accept, reject and confirm
 * buttons. onCreateView reads the configuration JSON and the stored vendor data, binds and styles
 * every view, and picks the side or bottom button arrangement from uiProperty.e0. It then calls
 * updateSdkListLayout, which builds the adapter and opens the first entry through openSdkDetail.
 * Key and focus events from most controls come back to this fragment's onKey and onFocusChange,
 * which branch on the view id. The filter state lives in selectedFilters, selectedFilterKey and
 * purposes, and the companion fields must be filled by the caller before the view is built.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLite
import androidx.work.OperationKt

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.i
import com.lansano.otpublishers.headless.UI.Helper.j
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.UI.UIProperty.w
import com.lansano.otpublishers.headless.cmp.c
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.f

import io.heap.autocapture.capture.HeapInstrumentation

import java.net.MalformedURLException
import java.net.URL

import kotlin.ResultKt
import kotlin.math.MathKt

import okhttp3.Dispatcher
import okhttp3.Headers
import okhttp3.internal.connection.Exchange

import okio.ByteString
import okio._SegmentedByteString

import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the key and focus listener on most of its controls, so onKey and
 * onFocusChange branch on the view id. A new control only reacts if its id is added to those
 * branches.
 */
class TvSdkListFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    /**
     * Bound in onCreateView. Reading it or any other lateinit view field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdkList: RecyclerView
    lateinit var sdkMainLyt: RelativeLayout

    // Button container
    lateinit var pcButtonLyt: LinearLayout
    /**
     * Used only in the bottom arrangement, where the three action buttons are moved into it. The
     * side arrangement hides it.
     */
    var buttonLayoutBottom: LinearLayout? = null
    var buttonLayoutBottomDivider: View? = null
    // Button divider view
    lateinit var buttonDivider: View

    /**
     * Acts as the back control. A key result of 21 on it saves the consent state and dismisses the
     * dialog, and it is the last fallback for the left focus redirector.
     */
    lateinit var sdkListBack: ImageButton
    /**
     * Nullable because the logo may be hidden. Its visibility, set in onCreateView, decides the
     * header weights in updateSdkListLayout.
     */
    var sdkLogo: ImageView? = null
    lateinit var sdkListTitle: TextView
    lateinit var btnSdkListConfirm: Button
    lateinit var btnSdkListAccept: Button
    lateinit var btnSdkListReject: Button
    lateinit var sdkListFilter: ImageButton
    lateinit var filterAlphabetAF: Button
    lateinit var filterAlphabetGL: Button
    lateinit var filterAlphabetMR: Button
    lateinit var filterAlphabetSZ: Button
    /**
     * Holds the back button and the logo. updateSdkListLayout changes its LinearLayout weight to
     * match whether the logo and the title are shown.
     */
    var backButtonContainer: RelativeLayout? = null
    lateinit var btnClose: Button
    lateinit var sdkCloseIcon: ImageButton
    /**
     * The four redirector views stay as inflated until setupFocusRedirectors makes them visible.
     * Their focus listeners from onCreateView then pass focus on to real targets.
     */
    lateinit var rightFocusRedirectorViewForDetailsPage: View
    lateinit var leftFocusRedirectorViewForDetailsPage: View
    lateinit var filterFocusRedirectorView: View
    lateinit var downFocusRedirectorViewFromRVItems: View
    lateinit var sdkCloseIconLabel: TextView

    /**
     * Becomes true in onCreateView when uiProperty.e0 equals "bottom". It switches button
     * placement, redirector targets, the up-key rule in onKey and the detail-page focus handling.
     */
    var isBottomLayout: Boolean = false
    /**
     * Written by saveFocusedView. onKey gives this view focus again and then clears it when
     * shouldRefocus is set.
     */
    var lastFocusedView: View? = null
    var pendingFocusId: Int = 0
    /**
     * Read only to get an offline logo drawable when the online logo path is not taken.
     */
    var otConfig: OTConfiguration? = null
    var hostActivity: FragmentActivity? = null
    /**
     * When set, navigateOrTrack passes the action id to it. When null, the action is recorded as
     * an event instead.
     */
    var parentContainer: B? = null
    var rootView: View? = null
    var accessibilityManager: AccessibilityManager? = null
    /**
     * Set to BUTTONS when an action, close or back control gains focus and when onItemClicked
     * handles its refocus ids.
     */
    var focusArea: FocusArea = FocusArea.OTHER
    /**
     * Turned on by onItemClicked. While it is true, the up or down key on an action button returns
     * focus to the detail page instead of refreshing the list.
     */
    var shouldRefocus: Boolean = false


    /**
     * Built in onCreateView from the configuration JSON. It is also handed to the filter fragment
     * and the detail fragment through their static fields.
     */
    var sdkListProperties: w? = null
    /**
     * Created again on every updateSdkListLayout call. It stays null when either hostActivity or
     * uiProperty is missing.
     */
    var sdkListAdapter: f? = null
    lateinit var focusRedirectorViewForRVItems: View
    var detailContainer: FrameLayout? = null

    /**
     * Always the detail fragment created most recently by openSdkDetail. The focus redirectors and
     * onKey call b on it.
     */
    var sdkDetailFragment: F? = null
    /**
     * Starts empty in onCreate. toggleFilter adds and removes range keys such as "A_F", and the
     * same list object is given to the adapter as g.
     */
    var selectedFilters: ArrayList<String>? = null
    /**
     * Starts at "A_F". It follows the most recently selected range and falls back to another
     * selected range, or to "A_F", when that one is deselected.
     */
    var selectedFilterKey: String? = null
    /**
     * Replaced by onPurposesUpdated. A non-empty list makes the filter icon count as active in
     * isFilterActive.
     */
    var purposes: ArrayList<JSONObject> = arrayListOf()
    var sdk: OTPublishersHeadlessSDK? = null
    val helper = ByteString.Companion(28)

    /**
     * Passed unchanged to every event-recording i.a call and to each detail fragment as r.
     */
    var eventRecorder: com.lansano.otpublishers.headless.Internal.Event.a? = null

    // Accessibility
    val accessibilityStateListener = AccessibilityManager.AccessibilityStateChangeListener { isEnabled ->
        updateAccessibilityState(isEnabled)
    }

    /**
     * Runs when onViewCreated starts and on every accessibility state change. The enabled branch
     * fills content descriptions, headings and per-control delegates, and can send one
     * announcement. The disabled branch only deals with the logo.
     */
    fun updateAccessibilityState(isEnabled: Boolean) {
        if (isEnabled) {
            val currentActivity = hostActivity ?: return
            // Stops before any description or delegate is set when ByteString.Companion.b reports
            // false, even though the listener passed true.
            if (!ByteString.Companion.b(currentActivity)) return
            setupFocusRedirectors()
            ByteString.Companion.a(sdkLogo, true)
            val isTalkback = ByteString.Companion.e(currentActivity)

            ViewCompat.setAccessibilityHeading(sdkListTitle, true)

            // Filter Buttons
            // Use the centralized filter label for all filter buttons
            val filterLabel = uiProperty?.q ?: ""

            // The word for a selected state falls back to the literal "Selected" when uiProperty.x
            // is null.
            val selectedString = uiProperty?.x ?: "Selected"

            // Each letter button gets the same label plus its own range key. Its focus and
            // selection state are read now, and updateFilterItemState builds the description again
            // when focus moves.
            filterAlphabetAF.contentDescription = ByteString.Companion.a(filterLabel, "A_F", isTalkback, filterAlphabetAF.isFocused, isFilterActive(filterAlphabetAF), selectedString)
            filterAlphabetGL.contentDescription = ByteString.Companion.a(filterLabel, "G_L", isTalkback, filterAlphabetGL.isFocused, isFilterActive(filterAlphabetGL), selectedString)
            filterAlphabetMR.contentDescription = ByteString.Companion.a(filterLabel, "M_R", isTalkback, filterAlphabetMR.isFocused, isFilterActive(filterAlphabetMR), selectedString)
            filterAlphabetSZ.contentDescription = ByteString.Companion.a(filterLabel, "S_Z", isTalkback, filterAlphabetSZ.isFocused, isFilterActive(filterAlphabetSZ), selectedString)

            // Posting delays the heading flag until the current message on the UI thread has run,
            // so it is set after the view is attached.
            sdkListBack.post {
                ViewCompat.setAccessibilityHeading(sdkListBack, true)
            }
            sdkListBack.contentDescription = uiProperty?.b0?.b_3()
            sdkListBack.accessibilityDelegate = I(this, 1)
            sdkListFilter.isSelected = isFilterActive(sdkListFilter)
            val fl = uiProperty?.t ?: ""
            sdkListFilter.contentDescription = ByteString.Companion.a(fl, isTalkback, sdkListFilter.isFocused, isFilterActive(sdkListFilter), selectedString)

            btnSdkListAccept.accessibilityDelegate = I(this, 2)
            btnSdkListReject.accessibilityDelegate = I(this, 3)
            btnSdkListConfirm.accessibilityDelegate = I(this, 4)
            btnClose.accessibilityDelegate = I(this, 5)
            sdkCloseIcon.accessibilityDelegate = I(this, 6)
            filterAlphabetAF.accessibilityDelegate = I(this, 7)
            filterAlphabetGL.accessibilityDelegate = I(this, 8)
            filterAlphabetMR.accessibilityDelegate = I(this, 9)
            filterAlphabetSZ.accessibilityDelegate = I(this, 10)
            sdkListFilter.accessibilityDelegate = I(this, 0)

            // Amazon TV: announce the list title when accessibility is enabled
            val uiModeManager =
                currentActivity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Runs only when the UI mode is television and Build.MANUFACTURER matches the checked
            // string, ignoring case.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
                Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            ) {
                // takeIf turns a service that is not enabled into null, so no announcement event
                // is built in that case.
                val manager = (currentActivity.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
                    ?.takeIf { it.isEnabled }

                if (manager != null) {
                    // The announcement text is the title, then ". ", then uiProperty.u. It is set
                    // both as the content description and as the event text.
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    val description = StringBuilder()
                    ViewCompat.setAccessibilityHeading(sdkListTitle, true)
                    description.append(sdkListTitle.text)
                    description.append(". ")
                    description.append(uiProperty?.u)
                    event.contentDescription = description
                    event.text.add(description)
                    manager.sendAccessibilityEvent(event)
                }
            }

        } else {
            // Focus is moved to the back button before the logo is passed to
            // ByteString.Companion.a with false, so the logo is not left holding focus.
            sdkLogo?.let {
                if (it.hasFocus()) {
                    sdkListBack.requestFocus()
                }
            }
            ByteString.Companion.a(sdkLogo, false)
        }
    }



    /**
     * Adds a placeholder entry to the given list when a filter leaves it empty. The entry carries
     * the configured empty-state name and "IS_EMPTY_OBJECT" = true. The caller does not open a
     * detail page for it, and the adapter's e is set to 0 before a full refresh.
     */
    fun addEmptyFilterItem(itemList: ArrayList<JSONObject>) {
        val emptyFilterItem = JSONObject()
        try {
            // org.json removes the key when put receives null, so a missing name produces an entry
            // holding only "IS_EMPTY_OBJECT".
            emptyFilterItem.put("Name", sdkListProperties?.n?.zzk as String?)
            emptyFilterItem.put("IS_EMPTY_OBJECT", true)
        } catch (ex: JSONException) {
            OTLogger.a(
                3,
                "TvSDKListFilter",
                "JSONException : $ex"
            )
        }
        itemList.add(emptyFilterItem)
        sdkListAdapter?.e = 0
        sdkListAdapter?.notifyDataSetChanged()
    }

    /**
     * Maps selectedFilterKey to the id of its letter button, for example "M_R" to
     * filterAlphabetMR.id. Any other key gives null.
     */
    fun getAlphabetFilterId(): Int? {
        return when (selectedFilterKey) {
            "A_F" -> filterAlphabetAF.id
            "G_L" -> filterAlphabetGL.id
            "M_R" -> filterAlphabetMR.id
            "S_Z" -> filterAlphabetSZ.id
            else -> null
        }
    }

    /**
     * Keeps the previous saved view when the detail page has no focused view or no view at all. A
     * null result never erases an earlier save.
     */
    fun saveFocusedView() {
        val focusedView = sdkDetailFragment?.view?.findFocus()

        lastFocusedView = focusedView ?: lastFocusedView
    }


    /**
     * Sets the header from sdkListProperties and the current logo, title and back button
     * visibility, creates the adapter, and opens the first entry. onCreateView calls it last
     * because it depends on visibility set there. Calling it again replaces the adapter and opens
     * the first entry again.
     */
    fun updateSdkListLayout() {
        sdkListTitle.text = sdkListProperties?.f
        // Logo layout param update (within backButtonContainer)
        val logoParams = sdkLogo?.layoutParams as? RelativeLayout.LayoutParams
        if (logoParams != null) {
            // RelativeLayout keeps rules from earlier calls, so conflicting rules are removed
            // before centring. Otherwise the logo could stay anchored to the back button.
            if (sdkListBack.visibility == View.GONE) {
                // Center logo when back button is gone
                logoParams.removeRule(RelativeLayout.END_OF)
                logoParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
                logoParams.removeRule(RelativeLayout.ALIGN_TOP)
                logoParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                logoParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
                logoParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                logoParams.topMargin = 0
                sdkLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                // Standard layout relative to back button
                logoParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
                logoParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
                logoParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                logoParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                // When the back button is shown, the logo is placed after it and centred in the
                // remaining space.
                logoParams.addRule(RelativeLayout.END_OF, R.id.ot_sdk_back)
                logoParams.addRule(RelativeLayout.CENTER_VERTICAL)
                logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                logoParams.topMargin = 0
                sdkLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Writing the params back is what makes the changed rules take effect.
            sdkLogo?.layoutParams = logoParams
        }

        // Base padding for title
        val rightPadding =
            resources.getDimensionPixelSize(R.dimen.ot_margin_small)

        // Logo/title layout with alphabet filter support
        if (sdkLogo?.visibility == View.VISIBLE) {
            // With the logo visible, the down key from it goes to the A–F filter button.
            sdkLogo?.nextFocusDownId = R.id.ot_tv_alphabet_a_f_sdk

            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.let {
                // With the logo visible the header weights are 26 for the back container and 50
                // for the title. Without it the container wraps its content and the title takes
                // 77.
                it.weight = 26f
                backButtonContainer?.layoutParams = it
            }

            (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.weight = 50f
                params.marginStart = 0
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_medium)
                val extraPadding = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
                sdkListTitle.setPaddingRelative(extraPadding, 0, rightPadding, 0)
                sdkListTitle.layoutParams = params
            }
        } else {
            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.weight = 0f
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                backButtonContainer?.layoutParams = it
            }

            (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.weight = 77f
                // Converts 10 dp to pixels. For example, a density of 2.0 gives a 20 px start
                // margin.
                val leftDp = (10 * resources.displayMetrics.density).toInt()
                params.marginStart = leftDp
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.ot_margin_small)
                sdkListTitle.layoutParams = params
            }

        }

        // The title counts as present when d.d returns false for its text. This decides the
        // weights below.
        val hasTitle = !d.d(sdkListTitle.text?.toString())
        if (hasTitle) {
            sdkListTitle.visibility = View.VISIBLE

            // With a title but no logo, the title weight becomes 75, and the third child of the
            // navigation layer, if it is a RelativeLayout, gets weight 25. The close icon also
            // gets equal padding on all sides.
            if (sdkLogo?.visibility != View.VISIBLE) {
                (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.weight = 0f
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    backButtonContainer?.layoutParams = it
                }
                (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.weight = 75f
                    sdkListTitle.layoutParams = params
                }

                // Adjust Close container if present
                val closeContainer = rootView?.findViewById<LinearLayout>(R.id.ot_tv_sdk_navigation_layer)?.getChildAt(2) as? RelativeLayout
                (closeContainer?.layoutParams as? LinearLayout.LayoutParams)?.let { p ->
                    p.weight = 25f
                    closeContainer.layoutParams = p
                }

                val iconPadding = resources.getDimensionPixelSize(R.dimen.ot_tv_icon_padding)
                sdkCloseIcon.setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
            }
        } else {
            // Without a title, the title is hidden and cleared. The back container takes weight 77
            // with width 0 so the weight decides its size, and the close container gets 23.
            sdkListTitle.visibility = View.GONE
            sdkListTitle.text = ""

            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.weight = 77f
                params.width = 0
                backButtonContainer?.layoutParams = params
            }

            // Adjust Close container if present
            val closeContainer = rootView?.findViewById<LinearLayout>(R.id.ot_tv_sdk_navigation_layer)?.getChildAt(2) as? RelativeLayout
            (closeContainer?.layoutParams as? LinearLayout.LayoutParams)?.let { p ->
                p.weight = 23f
                closeContainer.layoutParams = p
            }

        }

        // Pointing up focus at the back button itself keeps the up key from leaving the header.
        sdkListBack.nextFocusUpId = R.id.ot_sdk_back
        // The adapter needs both a host activity and uiProperty. If either is null the list gets a
        // null adapter and no entry is opened.
        sdkListAdapter = hostActivity?.let { act ->
            uiProperty?.let { uiProp ->
                f(act, this, purposes, uiProp, isBottomLayout)
            }
        }
        // Selecting an entry in the adapter opens its detail page through the same path as the
        // first entry.
        sdkListAdapter?.j = { itemObject -> openSdkDetail(itemObject) }
        val itemList = sdkListAdapter?.`b$1`()
        sdkList.adapter = sdkListAdapter

        // Follows the d_2 value that onCreateView set from the vendor data's showFilterIcon flag.
        if (sdkListProperties?.t?.d_2 == View.GONE) {
            sdkListFilter.visibility = View.GONE
        } else {
            sdkListFilter.visibility = View.VISIBLE
        }

        // Opens the first entry at once, so the detail pane is never empty while the list has
        // entries. The entry is cast to JSONObject.
        if (!itemList.isNullOrEmpty()) {
            openSdkDetail(itemList[0] as JSONObject)
        }
    }

    /**
     * Gives purposes to the G instance both as its e field and as the static G.r, and sets this
     * fragment as c. G.p and G.q are set before show, so they are in place when its lifecycle
     * starts. It is shown from childFragmentManager under the tag "OT_VENDOR_FILTER".
     */
    fun openFilterFragment() {
        val filterFragment = G()
        val bundle = Bundle()
        bundle.putString("TV_PC_CONTENT", "OT_SDK_FILTER")
        filterFragment.arguments = bundle
        filterFragment.e = purposes
        G.r = purposes
        filterFragment.c = this
        G.p = uiProperty
        G.q = sdkListProperties
        filterFragment.show(childFragmentManager, "OT_VENDOR_FILTER")
    }


    /**
     * Shows the accessibility focus redirectors when the accessibility helper reports that they are needed.
     */
    fun setupFocusRedirectors() {
        // Does nothing unless there is a host activity and ByteString.Companion.d returns true. It
        // reads isBottomLayout, so onCreateView calls it only after that flag is set.
        hostActivity?.let { act ->
            if (ByteString.Companion.d(act)) {
                // Show accessibility focus redirectors for all focus scenarios
                focusRedirectorViewForRVItems.visibility = View.VISIBLE
                rightFocusRedirectorViewForDetailsPage.visibility = View.VISIBLE
                leftFocusRedirectorViewForDetailsPage.visibility = View.VISIBLE
                filterFocusRedirectorView.visibility = View.VISIBLE

                // The side arrangement passes each action button with the right bridge id to
                // MathKt.a. The bottom arrangement also shows the down redirector and sets the
                // right bridge as each button's up target.
                if (!isBottomLayout) {
                    // Side layout
                    MathKt.a(btnSdkListConfirm, R.id.sdk_list_accessibility_focus_bridge_right)
                    MathKt.a(btnSdkListAccept, R.id.sdk_list_accessibility_focus_bridge_right)
                    MathKt.a(btnSdkListReject, R.id.sdk_list_accessibility_focus_bridge_right)
                } else {
                    // Bottom layout
                    downFocusRedirectorViewFromRVItems.visibility = View.VISIBLE
                    btnSdkListAccept.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
                    btnSdkListReject.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
                    btnSdkListConfirm.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
                }
            }
        }
    }

    /**
     * Captures the activity before any view is built, because onCreateView and the accessibility
     * code read hostActivity rather than calling activity again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
        selectedFilters = arrayListOf()
        selectedFilterKey = "A_F"
    }

    /**
     * Expands the bottom sheet as soon as it is shown and skips the collapsed state, so it never
     * opens half-height. The back key dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dlg ->
            val bottomSheetDialog = dlg as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // Only ACTION_DOWN of the back key is consumed, so one press dismisses once. The matching
        // up event and all other keys return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dismiss()
                true
            } else false
        }
        return dialog
    }

    /**
     * Inflates the layout, reads the configuration and the stored vendor data, binds and styles
     * every view, chooses the button arrangement and sets the initial focus links. It finishes
     * with updateSdkListLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val currentActivity = hostActivity
        // Without a host activity the bare inflated layout is returned. No view field is bound and
        // no listener is set in that case.
        val view = if (currentActivity != null) {
            if (d.i(currentActivity)) {
                // Inflate with an AppCompat theme wrapper
                val contextThemeWrapper =
                    ContextThemeWrapper(currentActivity, me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar)
                // cloneInContext keeps the inflater's factories but applies the theme of the
                // wrapper.
                val localInflater = inflater.cloneInContext(contextThemeWrapper)
                localInflater.inflate(
                    R.layout.ot_sdk_list_tvfragment,
                    container,
                    false
                )
            } else {
                inflater.inflate(R.layout.ot_sdk_list_tvfragment, container, false)
            }
        } else {
            return inflater.inflate(R.layout.ot_sdk_list_tvfragment, container, false)
        }


        // If no configuration JSON comes back, sdkListProps is null and every later read through
        // it falls back to defaults.
        val configJson = OperationKt.b(currentActivity)

        val sdkListProps = configJson?.let { json ->
            c(currentActivity, 22, 0).a(json)
        }

        // Load the CMP preferences, profile specific when multi-profile is enabled
        var preferences: SharedPreferences = currentActivity.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
        )

        // ResultKt.a_2 decides which store is checked for "OT_ENABLE_MULTI_PROFILE". If that flag
        // is set, Preferences.a is called with the stored active profile id, and the final
        // argument is 0 or 1 depending on the branch.
        if (ResultKt.a_2) {
            val domainData = Exchange(
                currentActivity, 0, ".OT_CMP_DEFAULT_USER"
            ).b()

            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, domainData, "OT_ENABLE_MULTI_PROFILE")) {
                // A missing active profile id is read as "" and passed on like that.
                val activeProfileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(
                    3, "OTCMP", "activeprofileId = $activeProfileId"
                )
                preferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                    currentActivity, preferences, activeProfileId, 0
                )
            }
        } else {
            val userPrefsData =
                Exchange(currentActivity, 0, "OTT_DEFAULT_USER").b()

            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, userPrefsData, "OT_ENABLE_MULTI_PROFILE")) {
                val activeProfileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
                preferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                    currentActivity, preferences, activeProfileId, 1
                )
            }
        }

        // A missing value defaults to "{}". Unparseable JSON is logged at level 6 and replaced by
        // an empty object, so the filter icon stays visible.
        val vendorDataString = preferences.getString("OT_CMP_VENDOR_DATA", "{}")
        val vendorDataJson = if (!vendorDataString.isNullOrEmpty()) {
            try {
                JSONObject(vendorDataString)
            } catch (e: Exception) {
                OTLogger.a(6, "OTCMP", "Error parsing Vendor json")
                JSONObject()
            }
        } else JSONObject()

        // Hide the filter icon when vendorListUIData -> general -> showFilterIcon is false
        val currentUIData = vendorDataJson.optJSONObject("vendorListUIData")
        // optBoolean gives false for a missing key, so the icon is hidden when "general" exists
        // without "showFilterIcon". If "vendorListUIData" or "general" is missing, the value is
        // null and the icon stays visible.
        val showVendorFilter = currentUIData?.optJSONObject("general")?.optBoolean("showFilterIcon")

        if (showVendorFilter == false) {
            sdkListProps?.t?.d_2 = View.GONE
        } else {
            sdkListProps?.t?.d_2 = View.VISIBLE
        }
        // Stored after d_2 is adjusted, because updateSdkListLayout later reads that value to show
        // or hide the filter icon.
        sdkListProperties = sdkListProps
        rootView = view
        sdkList = view.findViewById(R.id.tv_sdk_list)
        // The list declares that its size does not depend on adapter contents, so content changes
        // do not trigger a full relayout of the list view.
        sdkList.setHasFixedSize(true)
        sdkList.layoutManager = LinearLayoutManager(currentActivity, LinearLayout.VERTICAL, false)
        sdkMainLyt = view.findViewById(R.id.tv_sdk_main_lyt)
        pcButtonLyt = view.findViewById(R.id.tv_btn_sdk_layout)

        sdkListBack = view.findViewById(R.id.ot_sdk_back)
        sdkLogo = view.findViewById(R.id.ot_tv_sdk_logo)
        backButtonContainer = view.findViewById(R.id.ot_sdk_back_button_container)
        sdkListTitle = view.findViewById(R.id.tv_sdk_title)
        btnSdkListConfirm = view.findViewById(R.id.tv_btn_sdk_confirm)
        btnSdkListAccept = view.findViewById(R.id.tv_btn_sdk_accept)
        btnSdkListReject = view.findViewById(R.id.tv_btn_sdk_reject)
        sdkListFilter = view.findViewById(R.id.ot_sdk_tv_filter)

        filterAlphabetAF = view.findViewById(R.id.ot_tv_alphabet_a_f_sdk)
        filterAlphabetGL = view.findViewById(R.id.ot_tv_alphabet_g_l_sdk)
        filterAlphabetMR = view.findViewById(R.id.ot_tv_alphabet_m_r_sdk)
        filterAlphabetSZ = view.findViewById(R.id.ot_tv_alphabet_s_z_sdk)
        buttonDivider = view.findViewById(R.id.ot_sdk_button_div)
        btnClose = view.findViewById(R.id.ot_tv_sdk_close_button)
        sdkCloseIcon = view.findViewById(R.id.ot_tv_sdk_close)
        sdkCloseIconLabel = view.findViewById(R.id.ot_tv_close_icon_text)

        // Initialize accessibility focus redirectors for all focus scenarios
        focusRedirectorViewForRVItems = view.findViewById(R.id.sdk_list_focus_redirector)
        rightFocusRedirectorViewForDetailsPage = view.findViewById(R.id.sdk_list_accessibility_focus_bridge_right)
        leftFocusRedirectorViewForDetailsPage = view.findViewById(R.id.sdk_list_accessibility_focus_bridge_left)
        filterFocusRedirectorView = view.findViewById(R.id.sdk_list_filter_accessibility_focus_bridge)
        downFocusRedirectorViewFromRVItems = view.findViewById(R.id.sdk_list_accessibility_focus_bridge_down)
        buttonLayoutBottom  = view.findViewById(R.id.tv_btn_sdk_layout_bottom)
        buttonLayoutBottomDivider = view.findViewById(R.id.sdk_list_button_layout_bottom_divider)
        detailContainer = view.findViewById(R.id.ot_sdk_detail_container)


        MathKt.b(sdkListFilter, R.id.ot_sdk_tv_filter)
        MathKt.a(sdkListBack, R.id.ot_sdk_back)
        MathKt.b(sdkCloseIcon, R.id.ot_tv_sdk_close)

        val pcUiProperty = uiProperty

        // This check must run before setupFocusRedirectors and the layout arrangement below, since
        // both branch on isBottomLayout.
        if (pcUiProperty?.e0 == "bottom") {
            isBottomLayout = true
        }
        // Set up accessibility focus redirectors
        setupFocusRedirectors()

        // Button Click Listener
        sdkListBack.setOnKeyListener(this)
        btnSdkListReject.setOnKeyListener(this)
        btnSdkListAccept.setOnKeyListener(this)
        btnSdkListConfirm.setOnKeyListener(this)
        sdkListFilter.setOnKeyListener(this)
        filterAlphabetAF.setOnKeyListener(this)
        filterAlphabetGL.setOnKeyListener(this)
        filterAlphabetMR.setOnKeyListener(this)
        filterAlphabetSZ.setOnKeyListener(this)
        // Each control registered here must have its id handled in onFocusChange and onKey, or it
        // gets neither styling nor actions.
        sdkListBack.onFocusChangeListener = this
        btnSdkListReject.onFocusChangeListener = this
        btnSdkListAccept.onFocusChangeListener = this
        btnSdkListConfirm.onFocusChangeListener = this
        sdkListFilter.onFocusChangeListener = this
        filterAlphabetAF.onFocusChangeListener = this
        filterAlphabetGL.onFocusChangeListener = this
        filterAlphabetMR.onFocusChangeListener = this
        filterAlphabetSZ.onFocusChangeListener = this
        btnClose.onFocusChangeListener = this
        btnClose.setOnKeyListener(this)
        sdkCloseIcon.setOnKeyListener(this)
        sdkCloseIcon.onFocusChangeListener = this
        
        // Set up accessibility focus redirectors for all focus scenarios
        focusRedirectorViewForRVItems.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) sdkList.requestFocus()
        }
        
        // Gaining focus on the right bridge hands control to the current detail fragment with
        // b(true). With no detail fragment, the list is focused instead.
        rightFocusRedirectorViewForDetailsPage.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val detailFragment = sdkDetailFragment
                if (detailFragment != null) {
                    detailFragment.b(true)
                } else {
                    sdkList.requestFocus()
                }
            }
        }

        // The left bridge moves focus to the accept button in the bottom arrangement. Otherwise it
        // goes to the logo, then the close icon, then the close button, and finally the back
        // button, whichever is first visible.
        leftFocusRedirectorViewForDetailsPage.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val target: View? = if (isBottomLayout) {
                    btnSdkListAccept
                } else {
                    if (sdkLogo?.visibility == View.VISIBLE) {
                        sdkLogo
                    } else {
                        if (sdkCloseIcon.visibility == View.VISIBLE) {
                            sdkCloseIcon
                        } else if (btnClose.visibility == View.VISIBLE) {
                            btnClose
                        } else {
                            sdkListBack
                        }
                    }
                }
                target?.requestFocus()
            }
        }


        // Focus that lands on the filter bridge goes straight on to the filter icon.
        filterFocusRedirectorView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) sdkListFilter.requestFocus()
        }

        // Focus moving down past the list items lands on accept in the bottom arrangement and on
        // confirm in the side arrangement.
        downFocusRedirectorViewFromRVItems.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (isBottomLayout) {
                    btnSdkListAccept.requestFocus()
                } else {
                    btnSdkListConfirm.requestFocus()
                }
            }
        }

        sdkList.addOnScrollListener(j())


        // Button UI
        val filterLabelTextColor = sdkListProps?.a
        // An empty or missing colour string falls back to a fixed hex colour. The back icon, close
        // icon, title, divider and close label all use this value.
        val fabBtnIconColor = (uiProperty?.A?.zzc as String?)?.takeIf { it.isNotEmpty() } ?: "#696969"
        // All button styling is skipped when uiProperty is null, leaving the colours from the
        // layout.
        pcUiProperty?.let { uiProp ->
            val hoverBackground = uiProp.N.b as String?
            val textColor = uiProp.N.c as String?
            i.a(uiProp.N, btnSdkListConfirm)
            i.a(uiProp.L, btnSdkListAccept)
            i.a(uiProp.M, btnSdkListReject)

            // Filter button styling with selection state awareness
            val filterBgColor = uiProp.N.d as String?
            if (filterBgColor.isNullOrEmpty()) {
                // UI properties missing, use default colors
                applyButtonColors(hoverBackground, textColor, filterAlphabetAF, uiProp = uiProp)
                // With no N.d colour, the letter buttons and the filter icon get N.b as background
                // and N.c as text colour. applyButtonColors does nothing when either value is
                // null.
                applyButtonColors(hoverBackground, textColor, filterAlphabetGL, uiProp = uiProp)
                applyButtonColors(hoverBackground, textColor, filterAlphabetMR, uiProp = uiProp)
                applyButtonColors(hoverBackground, textColor, filterAlphabetSZ, uiProp = uiProp)
                applyButtonColors(hoverBackground, textColor, sdkListFilter, uiProp = uiProp)
            } else {
                // UI properties exist, apply based on selection state
                i.a(false, filterAlphabetAF, false, uiProp.N, uiProp.Q)
                // The letter buttons are styled as unselected here. Only the filter icon passes
                // its real state, which is true whenever purposes is non-empty.
                i.a(false, filterAlphabetGL, false, uiProp.N, uiProp.Q)
                i.a(false, filterAlphabetMR, false, uiProp.N, uiProp.Q)
                i.a(false, filterAlphabetSZ, false, uiProp.N, uiProp.Q)
                i.a(false, sdkListFilter, isFilterActive(sdkListFilter), uiProp.N, uiProp.Q)
            }

            i.a(false, uiProp.N, sdkListBack, fabBtnIconColor)
            i.a(false, uiProp.N, sdkCloseIcon, fabBtnIconColor)

        }
        // The same b0 description is applied to the back button again by updateAccessibilityState
        // when accessibility is on.
        val contentDescription = uiProperty?.b0?.b_3()

        // Apply the content description to the ImageButton
        sdkListBack.contentDescription = contentDescription

        //root Layout Background Color
        sdkMainLyt.setBackgroundColor(Headers.Companion.a(Color.BLACK, filterLabelTextColor))
        pcButtonLyt.setBackgroundColor(
            Headers.Companion.a(Color.BLACK, filterLabelTextColor)
        )
        sdkList.setBackgroundColor(
            Headers.Companion.a(
                Color.BLACK,
                uiProperty?.Q?.method as String?
            )
        )
        // Header Title
        sdkListTitle.setTextColor(
            Headers.Companion.a(
                Color.GRAY, fabBtnIconColor
            )
        )
        buttonDivider.setBackgroundColor(
            Headers.Companion.a(
                Color.GRAY, fabBtnIconColor
            )
        )

        // Set up Close Icon
        val closeProp = uiProperty?.O
        // The close icon's visibility is the int from closeProp.h.code, and GONE when that is
        // missing. The label below always mirrors it.
        sdkCloseIcon.visibility = closeProp?.h?.code ?: View.GONE
        sdkCloseIconLabel.visibility = sdkCloseIcon.visibility

        // Handle close icon content description (Accessibility)
        val closeIconDescription = closeProp?.h?.b_3()

        // The close description and label text are set only when the icon is visible and the text
        // is non-empty. Otherwise both keep their layout values.
        if (sdkCloseIcon.visibility == View.VISIBLE && !closeIconDescription.isNullOrEmpty()) {
            sdkCloseIcon.contentDescription = closeIconDescription
            sdkCloseIconLabel.text = closeIconDescription
        }

        sdkCloseIconLabel.setTextColor(
            Headers.Companion.a(
                Color.GRAY, fabBtnIconColor
            )
        )

        // Logo
        uiProperty?.P?.let { logo ->
            if (logo.d()) {
                // When P.d() is true and _SegmentedByteString.a returns true for the activity, the
                // logo is loaded from its URL. Otherwise, if SQLite.a or SQLite.b is true, the
                // offline drawable from otConfig is used. If all three are false, the logo keeps
                // its layout visibility.
                val act = hostActivity!!
                if (_SegmentedByteString.a(act)) {
                    val pcLogoUrl = logo.b()

                    // A malformed logo URL is logged and gives a null proxy URL. MathUtils.a still
                    // receives the original string.
                    val encodedUrl = try {
                        val url = URL(pcLogoUrl)
                        val proxyLogoUrl =
                            OTProxyType.PCLogo(url)
                        OTCustomConfigurator.Companion.getProxyDomainURLString(proxyLogoUrl)
                    } catch (e: MalformedURLException) {
                        `JsonToken$EnumUnboxingLocalUtility`.m(
                            "Error while fetching SDK List Logo using proxy: ",
                            e.message,
                            "TV_SDK_LIST"
                        )
                        null
                    }

                    sdkLogo?.let {
                        // Receives the fallback drawable, the target view, the proxy URL, the
                        // original URL and the label "Preference Center".
                        MathUtils.a(
                            R.drawable.ic_ot,
                            it,
                            encodedUrl,
                            pcLogoUrl,
                            "Preference Center"
                        )
                    }
                    sdkLogo?.visibility = View.VISIBLE
                    sdkLogo?.contentDescription = logo.a()

                } else if (SQLite.a(hostActivity) || SQLite.b(hostActivity)) {
                    // The offline path changes the logo only when otConfig supplies a drawable.
                    // Without one, nothing changes.
                    if (otConfig?.pcLogo != null) {
                        OTLogger.a(
                            3,
                            "TV_SDK_LIST",
                            "Device offline. Loading offline logo for SDK List."
                        )
                        sdkLogo?.setImageDrawable(otConfig!!.pcLogo)
                        sdkLogo?.visibility = View.VISIBLE
                        sdkLogo?.contentDescription = logo.a()
                    }
                }

            } else {
                // A logo property with d() false hides the logo. A missing P does the same in the
                // run block below.
                sdkLogo?.visibility = View.GONE
            }
        } ?: run {
            sdkLogo?.visibility = View.GONE
        }

        // Runs after the logo visibility is final, so ByteString.Companion.a sees the logo in its
        // final state.
        val isAccessibilityEnabled =
            hostActivity?.let { ByteString.Companion.b(it) } ?: false
        ByteString.Companion.a(sdkLogo, isAccessibilityEnabled)
        // Back and Close Button
        val btnText = closeProp?.i?.g as String?
        if (!d.d(btnText)) {
            // The close button appears only when its text passes the d.d check. It otherwise keeps
            // its layout visibility and stays out of the focus order below.
            btnClose.text = btnText
            btnClose.visibility = View.VISIBLE

            // When closeProp.g is true, the button is coloured from its own background value and
            // the sheet colour, and its text is aligned to the end. Otherwise the whole i property
            // object is applied.
            if (closeProp?.g == true) {
                val btnBgColor = closeProp.i?.c as String?
                i.a(btnClose, btnBgColor, filterLabelTextColor)

                // Set gravity to right (end)
                btnClose.gravity = Gravity.END

            } else {
                closeProp?.i?.let { i.a(it, btnClose) }
            }
        }


        // Forced visible here, but updateSdkListLayout, which runs later, hides it again when the
        // title text is empty.
        sdkListTitle.visibility = View.VISIBLE

        // Set initial focus based on accessibility state and visible elements
        val isTalkbackEnabled = hostActivity?.let { act ->
            ByteString.Companion.b(act)
        } ?: false

        // Accessibility: Best path for focus landing
        val firstVisibleElementForAccessibility = when {
            // The landing target is the close icon, then the close button, then the title when
            // ByteString.Companion.b is true. If none applies, it is the close icon even when that
            // icon is hidden. Only the side arrangement receives it.
            sdkCloseIcon.visibility == View.VISIBLE -> sdkCloseIcon
            btnClose.visibility == View.VISIBLE -> btnClose
            isTalkbackEnabled && sdkListTitle.visibility == View.VISIBLE -> sdkListTitle
            else -> sdkCloseIcon  // Default to the close icon if nothing is visible yet
        }


        // Layout arrangement
        if (isBottomLayout) {

            // In the bottom arrangement each action button is detached from its parent before
            // being handed to the arrangement call. Android throws if a view that still has a
            // parent is added to another group.
            pcButtonLyt.visibility = View.GONE
            buttonLayoutBottom?.visibility = View.VISIBLE
            buttonLayoutBottomDivider?.visibility = View.VISIBLE
            buttonLayoutBottomDivider?.setBackgroundColor(Headers.Companion.a(Color.GRAY, uiProperty?.A?.zzc as String?))
            (btnSdkListConfirm.parent as? ViewGroup)?.removeView(btnSdkListConfirm)
            (btnSdkListAccept.parent as? ViewGroup)?.removeView(btnSdkListAccept)
            (btnSdkListReject.parent as? ViewGroup)?.removeView(btnSdkListReject)
            buttonLayoutBottom?.let { btnLayout ->
                com.lansano.otpublishers.headless.cmp.ui.tv.a.a(
                    btnLayout,
                    btnSdkListConfirm,
                    btnSdkListAccept,
                    btnSdkListReject,
                    uiProperty,
                    resources
                )
            }

            // Reassigning the params gives the detail pane a weight of 75. Nothing changes if the
            // params are not LinearLayout params.
            detailContainer?.layoutParams = (detailContainer?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 75f
            }
        } else {

            // The side arrangement keeps the original button layout, hides the bottom one, and
            // passes the landing target and divider to the arrangement call.
            pcButtonLyt.visibility = View.VISIBLE
            buttonLayoutBottom?.visibility = View.GONE
            buttonLayoutBottomDivider?.visibility = View.GONE

            com.lansano.otpublishers.headless.cmp.ui.tv.a.a(
                pcButtonLyt,
                btnSdkListConfirm,
                btnSdkListAccept,
                btnSdkListReject,
                firstVisibleElementForAccessibility,
                buttonDivider,
                uiProperty,
                resources
            )

        }
        // Set next focus from back button to the first visible button
        if (!isTalkbackEnabled) {
            // Without the screen reader flag, the back button's id is passed to MathKt.b together
            // with the close icon's id, or the close button's, or its own. Each visible close
            // control is passed to MathKt.a with the back button's id.
            val nextFocusId = when {
                sdkCloseIcon.visibility == View.VISIBLE -> sdkCloseIcon.id
                btnClose.visibility == View.VISIBLE -> btnClose.id
                else -> sdkListBack.id
            }
            MathKt.b(sdkListBack, nextFocusId)
            if (sdkCloseIcon.visibility == View.VISIBLE) {
                MathKt.a(sdkCloseIcon, sdkListBack.id)
            }
            if (btnClose.visibility == View.VISIBLE) {
                MathKt.a(btnClose, sdkListBack.id)
            }
        }

        // Must come last, because it reads the logo and back visibility and the close container
        // weights set above.
        updateSdkListLayout()
        return view
    }

    /**
     * Unregisters the state listener before the view is torn down, so updateAccessibilityState
     * cannot run against views that are gone. The cached root view is dropped too.
     */
    override fun onDestroyView() {
        // Accessibility
        accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityStateListener)
        accessibilityManager = null
        rootView = null
        super.onDestroyView()
    }

    /**
     * Styles the control that gained or lost focus, using uiProperty.N for action, filter and icon
     * controls. The custom close button is styled from its own property. Gaining focus on an
     * action, close or back control also marks the buttons area as focused.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val viewId = v.id

        if (hasFocus && (viewId == R.id.tv_btn_sdk_confirm || viewId == R.id.tv_btn_sdk_accept ||
                    viewId == R.id.tv_btn_sdk_reject || viewId == R.id.ot_tv_sdk_close_button ||
                    viewId == R.id.ot_tv_sdk_close || viewId == R.id.ot_sdk_back)) {
            focusArea = FocusArea.BUTTONS
        }

        val buttonProperty = uiProperty?.N

        // Uses the same fallback colour as onCreateView, so the icons look the same focused and
        // unfocused.
        val fabBtnIconColor = (uiProperty?.A?.zzc as String?)?.takeIf { it.isNotEmpty() } ?: "#696969"

        if (buttonProperty != null) {
            // Action buttons, filters and icons
            if (viewId == R.id.tv_btn_sdk_confirm) {
                // The three action buttons share the N property for their focus styling.
                i.b(hasFocus, btnSdkListConfirm, buttonProperty)
            }
            if (viewId == R.id.tv_btn_sdk_reject) {
                i.b(hasFocus, btnSdkListReject, buttonProperty)
            }
            if (viewId == R.id.tv_btn_sdk_accept) {
                i.b(hasFocus, btnSdkListAccept, buttonProperty)
            }
            // Letter buttons and the filter icon go through updateFilterItemState, which also
            // keeps their selected look when they lose focus.
            if (viewId == R.id.ot_tv_alphabet_a_f_sdk) {
                updateFilterItemState(hasFocus, filterAlphabetAF, buttonProperty)
            }
            if (viewId == R.id.ot_tv_alphabet_g_l_sdk) {
                updateFilterItemState(hasFocus, filterAlphabetGL, buttonProperty)
            }
            if (viewId == R.id.ot_tv_alphabet_m_r_sdk) {
                updateFilterItemState(hasFocus, filterAlphabetMR, buttonProperty)
            }
            if (viewId == R.id.ot_tv_alphabet_s_z_sdk) {
                updateFilterItemState(hasFocus, filterAlphabetSZ, buttonProperty)
            }
            if (viewId == R.id.ot_sdk_tv_filter) {
                updateFilterItemState(hasFocus, sdkListFilter, buttonProperty)
            }
            if (viewId == R.id.ot_sdk_back) {
                i.a(hasFocus, buttonProperty, sdkListBack, fabBtnIconColor)
            }

            if (viewId == R.id.ot_tv_sdk_close) {
                i.a(hasFocus, buttonProperty, sdkCloseIcon, fabBtnIconColor)
            }

        }

        // Custom close button
        if (viewId == R.id.ot_tv_sdk_close_button) {
            val closeProperty = uiProperty?.O
            val btnUIProperty = closeProperty?.i
            val uiProp = uiProperty

            // For the custom close button, padding and margins are saved, and after the i.a
            // styling call they are restored and the text is aligned to the end. Whatever that
            // call changes in spacing does not last.
            if (uiProp != null && uiProp.O?.g == true) {
                btnUIProperty?.let { btnUI ->
                    // Save padding and margins before applying UI properties

                    val originalPaddingStart = btnClose.paddingStart
                    val originalPaddingTop = btnClose.paddingTop
                    val originalPaddingEnd = btnClose.paddingEnd
                    val originalPaddingBottom = btnClose.paddingBottom

                    val params = btnClose.layoutParams as? RelativeLayout.LayoutParams
                    val marginStart = params?.marginStart ?: 0
                    val marginTop = params?.topMargin ?: 0
                    val marginEnd = params?.marginEnd ?: 0
                    val marginBottom = params?.bottomMargin ?: 0

                    i.a(
                        hasFocus, btnClose, btnUI,
                        btnUI.d(),
                        uiProperty?.a
                    )

                    // Restore padding and margins after applying UI properties
                    btnClose.setPaddingRelative(
                        originalPaddingStart,
                        originalPaddingTop,
                        originalPaddingEnd,
                        originalPaddingBottom
                    )

                    (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.setMargins(marginStart, marginTop, marginEnd, marginBottom)
                        btnClose.layoutParams = it
                    }

                    btnClose.gravity = Gravity.END

                }
            } else {
                // Without the custom close flag, the close button is styled from closeProp.i
                // alone. That may be null when no close property exists.
                i.b(hasFocus, btnClose, btnUIProperty)
            }
        }

    }

    /**
     * Compares the result of i.a(keyCode, keyEvent) with fixed values to choose an action for the
     * view. It returns true only for the refocus branch and the two close controls. Other handled
     * actions fall through to false, so the event is not marked as consumed.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val viewId = view.id

        if (viewId == R.id.ot_sdk_back && i.a(keyCode, keyEvent) == 21) {
            // When purposes is empty, the list from ClientSettings.a().a is saved instead. Nothing
            // is saved when sdk is null, but the dialog is still dismissed.
            val finalPurposes =
                if (purposes.isNotEmpty()) purposes else ClientSettings.a().a(
                    hostActivity
                )
            sdk?.let { sdkInstance ->
                Dispatcher(2, requireContext()).a(
                    finalPurposes,
                    sdkInstance
                )
            }
            // Taking the back button out of accessibility before dismissing keeps a screen reader
            // from landing on it while the dialog closes.
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            dismiss()
        }


        // Confirm first saves the same purpose list as the back button, then reports action 43 or
        // records "SDKList - Confirm".
        if (viewId == R.id.tv_btn_sdk_confirm && i.a(keyCode, keyEvent) == 21) {
            val finalPurposes =
                if (purposes.isNotEmpty()) purposes else ClientSettings.a().a(
                    hostActivity
                )
            sdk?.let { sdkInstance ->
                Dispatcher(2, requireContext()).a(
                    finalPurposes,
                    sdkInstance
                )
            }
            navigateOrTrack(43, "SDKList - Confirm")
        }

        // On the action buttons, the up-or-down result that points back toward the content (24 in
        // the side arrangement, 25 in the bottom one) is always consumed. Focus goes to the saved
        // view or to the detail page, or the list is refreshed when shouldRefocus is off.
        if (viewId == R.id.tv_btn_sdk_accept || viewId == R.id.tv_btn_sdk_reject || viewId == R.id.tv_btn_sdk_confirm) {
            if ((i.a(keyCode, keyEvent) == 24 && !isBottomLayout) || (i.a(
                    keyCode, keyEvent
                ) == 25 && isBottomLayout)
            ) {
                if (shouldRefocus) {
                    // The saved view is used only once, then cleared, so the next key press falls
                    // back to the detail fragment's b(false).
                    lastFocusedView?.let {
                        it.requestFocus()
                        lastFocusedView = null
                        return true
                    }
                    sdkDetailFragment?.let { sdkDetailFragment ->
                        sdkDetailFragment.b(false)
                        return true
                    }
                } else {
                    sdkListAdapter?.notifyDataSetChanged()
                }

                return true
            }
        }

        // ACCEPT ALL
        if (viewId == R.id.tv_btn_sdk_accept && i.a(keyCode, keyEvent) == 21) {
            // Accept and reject send their own action ids, 41 and 12, through navigateOrTrack and
            // do not save purposes here.
            navigateOrTrack(41, "SDKList - Allow All")
        }

        // REJECT ALL
        if (viewId == R.id.tv_btn_sdk_reject && i.a(keyCode, keyEvent) == 21) {
            navigateOrTrack(12, "SDKList - Reject All")
        }

        // Tv Filter
        if (viewId == R.id.ot_sdk_tv_filter && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            // Opening the purpose filter does not consume the key, so onKey still returns false.
            openFilterFragment()
        }

        if (viewId == R.id.ot_tv_alphabet_a_f_sdk && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            // Each letter button toggles only its own range key, and several ranges can be active
            // together.
            toggleFilter("A_F", filterAlphabetAF)
        }

        if (viewId == R.id.ot_tv_alphabet_g_l_sdk && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            toggleFilter("G_L", filterAlphabetGL)
        }

        if (viewId == R.id.ot_tv_alphabet_m_r_sdk && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            toggleFilter("M_R", filterAlphabetMR)
        }

        if (viewId == R.id.ot_tv_alphabet_s_z_sdk && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            toggleFilter("S_Z", filterAlphabetSZ)
        }
        // Custom Close Button Logic
        if (viewId == R.id.ot_tv_sdk_close_button && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            // Both close controls record an event with their own name and the current value from
            // datautils.c.b(), then consume the key.
            i.a(
                activity,
                sdk,
                eventRecorder,
                "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING",
                com.lansano.otpublishers.headless.UI.TVUI.datautils.c.b()
            )
            return true
        }

        if (viewId == R.id.ot_tv_sdk_close && i.a(
                keyCode, keyEvent
            ) == 21
        ) {
            i.a(
                activity,
                sdk,
                eventRecorder,
                "SDK_LIST_CLOSE",
                com.lansano.otpublishers.headless.UI.TVUI.datautils.c.b()
            )
            return true
        }

        return false
    }


    /**
     * Stretches the dialog window to full width and height, anchors it to the end edge, applies
     * the slide animation style and colours the decor view from uiProperty.a when that is set.
     */
    override fun onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this)
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.END
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.OTRightDialogAnimation)
            uiProperty?.a?.let { bgColor ->
                val hex = i.b(bgColor)
                window.decorView.setBackgroundColor(
                    Headers.Companion.a(
                        Color.BLACK, hex
                    )
                )
            }
        }
    }

    /**
     * The listener is registered through ByteString.Companion.a, and the returned manager is kept
     * so onDestroyView can unregister it. The current state is then applied once by hand, since
     * the listener only reports later changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        i.a(hostActivity, view)
        val currentActivity = hostActivity ?: return
        accessibilityManager = ByteString.Companion.a(currentActivity, accessibilityStateListener)
        updateAccessibilityState(ByteString.Companion.b(currentActivity))
    }

    // Applies the given background and text colors to a filter view
    fun applyButtonColors(bgColor: String?, textColor: String?, view: View, uiProp: u) {
        // Does nothing when either colour is null. Buttons get a background tint and a text
        // colour. ImageButtons, when active, use the selected colours from Q in place of the given
        // ones, and otherwise only their image is tinted with textColor.
        if (bgColor != null && textColor != null) {
            view.background.setTint(Headers.Companion.a(Color.BLACK, bgColor))
            if (view is Button) {
                view.setTextColor(Headers.Companion.a(Color.GRAY, textColor))
            } else if (view is ImageButton) {
                if (isFilterActive(view)) {
                    val selectedForegroundColor = uiProp.Q.lazyCacheControl as String?
                    val selectedBackgroundColor = uiProp.Q.tags as String?
                    view.background.setTint(
                        Headers.Companion.a(
                            Color.BLACK, selectedBackgroundColor
                        )
                    )
                    view.imageTintList = ColorStateList.valueOf(
                        Headers.Companion.a(
                            Color.GRAY, selectedForegroundColor
                        )
                    )
                } else {
                    (view as ImageView).imageTintList =
                        ColorStateList.valueOf(Headers.Companion.a(Color.GRAY, textColor))
                }
            }
        }
    }

  
    /**
     * A parent container takes the numeric action. Without one, the fallback event name is
     * recorded with the current sdk and recorder, so the action is always either forwarded or
     * logged.
     */
    fun navigateOrTrack(actionId: Int, fallbackEvent: String) {
        val parent = parentContainer
        if (parent != null) {
            parent.a(actionId)
        } else {
            // Without a parent container, just record the event
            i.a(
                activity, sdk, eventRecorder, fallbackEvent, com.lansano.otpublishers.headless.UI.TVUI.datautils.c.b()
            )
        }
    }

    /**
     * Toggle an alphabetical filter (A_F, G_L, M_R, S_Z), allowing multiple selections.
     * @param targetFilter The alphabetical range to toggle (e.g., "A_F")
     * @param targetButton The button to update visually
     */
    fun toggleFilter(targetFilter: String, targetButton: Button) {
        // The button's selected flag is the source of truth. Flipping it decides whether the key
        // is added or removed, so selectedFilters matches the selected buttons as long as only
        // this method changes both.
        val isCurrentlySelected = targetButton.isSelected
        targetButton.isSelected = !isCurrentlySelected

        // Example: with [A_F, S_Z] selected and key S_Z, deselecting S_Z leaves [A_F]. The key is
        // no longer in the list, so it moves to A_F. Deselecting every range also resets the key
        // to A_F.
        if (!targetButton.isSelected) {
            // Deselecting a filter
            selectedFilters?.remove(targetFilter)

            // Reset button appearance
            val btnBgColor = uiProperty?.Q?.tags as String?
            val btnTextColor = uiProperty?.Q?.lazyCacheControl as String?
            updateFilterButtonState(targetButton, false, btnBgColor, btnTextColor)

            // If no filters selected, reset to A_F
            if (selectedFilters!!.size == 0) {
                selectedFilterKey = "A_F"
            } else if (!selectedFilters!!.contains(selectedFilterKey)) {
                // Move to the last remaining selected filter
                selectedFilterKey = selectedFilters!![selectedFilters!!.size - 1]
            }
        } else {
            // Selecting a filter - multiple filters can be active

            selectedFilterKey = targetFilter
            // The newly selected range becomes the current key, even if other ranges stay
            // selected.
            selectedFilters?.add(targetFilter)

            // Update button appearance
            val btnBgColor = uiProperty?.Q?.tags as String?
            val btnTextColor = uiProperty?.Q?.lazyCacheControl as String?
            updateFilterButtonState(targetButton, true, btnBgColor, btnTextColor)
        }

        // Update adapter filters and refresh list
        val filters = selectedFilters
        if (filters != null) {
            // The adapter gets the same list object, not a copy, so later changes by toggleFilter
            // are seen by the adapter.
            sdkListAdapter?.g = filters
        }
        val refreshedItemList = sdkListAdapter?.`b$1`()

        // Handle empty filter result or open first item
        if (refreshedItemList != null && refreshedItemList.isEmpty()) {
            // An empty result gets the placeholder entry and stops here, so no detail page opens
            // for it.
            addEmptyFilterItem(refreshedItemList)
            return
        }
        sdkListAdapter?.e = 0
        sdkListAdapter?.notifyDataSetChanged()

        // A non-empty result opens its first entry, which replaces the detail page shown for the
        // previous filter set.
        if (!refreshedItemList.isNullOrEmpty()) {
            openSdkDetail(refreshedItemList[0] as JSONObject)
        }
    }

    /**
     * Updates filter button state (applies UI properties or manual colors)
     */
    fun updateFilterButtonState(
        button: Button, isActive: Boolean, backgroundColor: String?, textColor: String?
    ) {
        // When N.d is set, styling goes through i.a with the active flag, and the colour arguments
        // are ignored. Otherwise those colours are applied by hand.
        if (!(uiProperty?.N?.d as String?).isNullOrEmpty()) {
            i.a(
                false,
                button,
                isActive,
                uiProperty?.N,
                uiProperty?.Q
            )
            return
        }
        uiProperty?.let { applyButtonColors(backgroundColor, textColor, button, it) }
    }

    /**
     * Makes a new F on every call and fills its instance fields and the static fields from this
     * fragment's state. It replaces the detail container and adds a back-stack entry each time. In
     * the bottom arrangement it also passes the close control's id as x for focus.
     */
    fun openSdkDetail(item: JSONObject) {
        val eventRecorderTmp = eventRecorder
        val otsdk = sdk
        val isBottomLayoutTmp = isBottomLayout
        val detailFragment = F()
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TAG", "OT_SDK_DETAIL_FRAGMENT")
        detailFragment.arguments = bundle
        detailFragment.o = this
        detailFragment.n = item
        detailFragment.r = eventRecorderTmp
        detailFragment.s = otsdk
        detailFragment.v = isBottomLayoutTmp
        sdkDetailFragment = detailFragment

        // These static fields are shared by every F instance and are overwritten on each call from
        // the companion values.
        F.z = uiProperty
        F.A = sdkListProperties
        F.B = isIabV2Template
        F.C = pcData

        childFragmentManager.beginTransaction().apply {
            // Replacing with addToBackStack leaves one back-stack entry per opened entry, and
            // commit applies the change asynchronously.
            replace(R.id.ot_sdk_detail_container, detailFragment, null)
            addToBackStack(null)
            commit()
        }

        // Apply the pending focus once the detail page is shown
        detailFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && isBottomLayout) {
                // a$6 runs on every resume of the detail page, but only in the bottom arrangement.
                detailFragment.`a$6`()
            }
        })

        // focusId prefers the close icon, then the close button, and stays null when neither is
        // visible. If y is already true, a$6 runs now instead of waiting for the next resume.
        if (isBottomLayout) {
            var focusId: Int? = null
            if (sdkCloseIcon.visibility == View.VISIBLE) {
                focusId = sdkCloseIcon.id
            } else if (btnClose.visibility == View.VISIBLE) {
                focusId = btnClose.id
            }
            detailFragment.x = focusId
            if (detailFragment.y) {
                detailFragment.`a$6`()
            }
        }
    }

    /**
     * Handles navigation events from the list and the detail page.
     */
    fun onItemClicked(itemId: Int) {
        // Id 24 only refreshes the list. Ids 22 in the side arrangement and 26 in the bottom one
        // save the detail focus, switch on shouldRefocus and mark the buttons area.
        if (itemId == 24) {
            sdkListAdapter?.notifyDataSetChanged()
        }
        if ((itemId == 22 && !isBottomLayout) || (isBottomLayout && itemId == 26)) {
            shouldRefocus = true
            // Save the currently focused view of the detail page
            saveFocusedView()
            com.lansano.otpublishers.headless.cmp.ui.tv.a.a(
                com.lansano.otpublishers.headless.cmp.ui.tv.a.a
            )
            focusArea = FocusArea.BUTTONS
        }
    }

    /**
     * Stores the new purposes in this fragment and the adapter, clears the filter icon's focused
     * look and loads the list again. An empty result gets the placeholder, and otherwise the first
     * entry opens. It then refreshes the icon's selected flag and, when ByteString.Companion.c is
     * true, its description.
     */
    fun onPurposesUpdated(updatedPurposes: ArrayList<JSONObject>) {
        purposes = updatedPurposes
        sdkListAdapter?.d = updatedPurposes

        // Clean the focus on filter button as it moves to 1st sdk
        uiProperty?.N?.let { fabButtonProp ->
            updateFilterItemState(false, sdkListFilter, fabButtonProp)
        }
        val itemList = sdkListAdapter?.`b$1`()
        if (itemList != null && itemList.isEmpty()) {
            addEmptyFilterItem(itemList)
        } else {
            sdkListAdapter?.e = 0
            sdkListAdapter?.notifyDataSetChanged()

            if (!itemList.isNullOrEmpty()) {
                openSdkDetail(itemList[0] as JSONObject)
            }
        }

        // Update filter button state
        sdkListFilter.isSelected = isFilterActive(sdkListFilter)

        // Update content description
        hostActivity?.let { act ->
            if (ByteString.Companion.c(act)) {
                // The description passes true for the screen reader argument directly, because
                // this branch only runs when the c check already passed.
                val fl = uiProperty?.t ?: ""
                val isFocused = sdkListFilter.isFocused
                val isFilterActive = isFilterActive(sdkListFilter)
                val selectedString = uiProperty?.x ?: "Selected"


                sdkListFilter.contentDescription =
                    ByteString.Companion.a(fl, true, isFocused, isFilterActive, selectedString)
            }
        }
    }

    /**
     * Updates a filter control's description when ByteString.Companion.c is true, then colours it.
     * A focused control uses the hover colours. An unfocused one uses the selected or the plain
     * colours, depending on isFilterActive.
     */
    fun updateFilterItemState(
        isFocused: Boolean, button: View, uiProp: com.lansano.otpublishers.headless.UI.UIProperty.c
    ) {
        val currentActivity = hostActivity

        // Accessibility
        if (currentActivity != null && ByteString.Companion.c(
                currentActivity
            )
        ) {
            when (button) {
                is Button -> {
                    // centralized header label for all filters
                    val fl = uiProperty?.q ?: ""
                    val btnLabel = button.text.toString()
                    val isFilterActive = isFilterActive(button)
                    val selectedString = uiProperty?.x ?: "Selected"

                    button.contentDescription = ByteString.Companion.a(
                        fl, btnLabel,
                        true, isFocused,
                        isFilterActive,
                        selectedString
                    )
                }
                is ImageButton -> {
                    val fl = uiProperty?.t ?: ""
                    // The icon's description always reflects sdkListFilter's own state, whichever
                    // ImageButton is passed in.
                    val isFilterActive = isFilterActive(sdkListFilter)
                    val selectedString = uiProperty?.x ?: "Selected"

                    button.contentDescription = ByteString.Companion.a(
                        fl, true,
                        isFocused, isFilterActive,
                        selectedString
                    )
                }
            }
        }

        // When focused with no d colour, the control is tinted only if both i and j are set.
        // Otherwise it keeps its previous colours. Color.parseColor throws
        // IllegalArgumentException for a malformed colour string.
        if (isFocused) {
            // Apply focused state colors with hover background tint

            if (!d.d(uiProp.d as String?)) {
                // UI properties exist, use helper
                i.a(
                    true,
                    button,
                    false,
                    uiProperty?.N,
                    uiProperty?.Q
                )
            } else if (!d.d(uiProp.i as String?) && !d.d(uiProp.j as String?)) {
                button.background?.setTint(
                    Color.parseColor(uiProp.i as String?)
                )

                if (button is Button) {
                    button.setTextColor(
                        Color.parseColor(uiProp.j as String?)
                    )
                } else if (button is ImageButton) {
                    // For ImageButton, tint its image

                    button.imageTintList = ColorStateList.valueOf(
                        Color.parseColor(uiProp.j as String?)
                    )
                }
            }
        } else {
            // Apply unfocused state colors - check if filter is selected
            val selected = isFilterActive(button)

            // A selected control without a d colour takes its background from Q.tags and its text
            // or image tint from Q.lazyCacheControl. The fallbacks are green and gray.
            if (selected) {
                // Filter is selected - apply selected state styling
                if (!d.d(uiProp.d as String?)) {
                    // UI properties exist, use helper with selection state
                    i.a(
                        false,
                        button,
                        true,
                        uiProperty?.N,
                        uiProperty?.Q
                    )
                } else {
                    // Apply the selected colors of the menu property
                    button.background.setTint(
                        Headers.Companion.a(
                            Color.GREEN,
                            uiProperty?.Q?.tags as String?
                        )
                    )
                    if (button is Button) {
                        button.setTextColor(
                            Headers.Companion.a(
                                Color.GRAY,
                                uiProperty?.Q?.lazyCacheControl as String?
                            )
                        )
                    } else if (button is ImageButton) {
                        (button as ImageView).imageTintList = ColorStateList.valueOf(
                            Headers.Companion.a(
                                Color.GRAY,
                                uiProperty?.Q?.lazyCacheControl as String?
                            )
                        )
                    }
                }
            } else {
                // Filter not selected - reset to default unselected state
                if (!d.d(uiProp.d as String?)) {
                    // UI properties exist, use helper
                    i.a(
                        false,
                        button,
                        false,
                        uiProperty?.N,
                        uiProperty?.Q
                    )
                } else {
                    // Apply unfocused colors using data from buttonColors
                    button.background.setTint(
                        Headers.Companion.a(
                            Color.GREEN,
                            uiProp.b as String?
                        )
                    )

                    // An unselected control without a d colour uses b as its background and the
                    // result of uiProp.d() for text or image tint.
                    if (button is Button) {
                        button.setTextColor(
                            Headers.Companion.a(
                                Color.GRAY,
                                uiProp.d()
                            )
                        )
                    } else if (button is ImageButton) {
                        (button as ImageView).imageTintList = ColorStateList.valueOf(
                            Headers.Companion.a(
                                Color.GRAY,
                                uiProp.d()
                            )
                        )
                    }
                }
            }
        }
    }



    /**
     * Example: with selectedFilters = [G_L], a button whose text starts with "G" is active and one
     * starting with "A" is not. The purpose icon, which is not a Button, is active exactly when
     * purposes is non-empty.
     */
    fun isFilterActive(filterButton: View): Boolean {
        // Not an alphabet filter button
        if (filterButton !is Button) {
            // Default filter (nothing checked) means no active filters
            return purposes.isNotEmpty()
        }

        // Check if the specific filter button is selected
        return isFilterSelected(filterButton, "A_F", "A") ||
                isFilterSelected(filterButton, "G_L", "G") ||
                isFilterSelected(filterButton, "M_R", "M") ||
                isFilterSelected(filterButton, "S_Z", "S")
    }

    /**
     * Needs both the range key in selectedFilters and button text starting with that range's
     * letter. A button whose text starts with another letter never matches, even if its range is
     * selected.
     */
    fun isFilterSelected(filterButton: Button, filter: String, letter: String): Boolean {
        return selectedFilters?.contains(filter) == true &&
                filterButton.text.toString().startsWith(letter)
    }

    companion object {
        @JvmField
        var uiProperty: u? = null
        @JvmField
        var isIabV2Template: Boolean = false
        @JvmField
        var pcData: com.lansano.otpublishers.headless.cmp.ui.datamodels.a? = null
    }

}
