/*
 * Shows a sheet docked at the start or end edge where the user picks a vendor type (Google or IAB)
 * and, for IAB, a set of purpose filters, then reports the choice through filterListener. The
 * caller sets the static vendorListUIProperty and filterUIProperty, plus typeFilterEnabled,
 * selectedFilterType and selectedVendors, before the view is created, because onCreateView reads
 * them once to bind, color and fill the views. The purpose list is read from a consent preference
 * store chosen by the multi-profile setting and shown by a VendorFilterAdapter that starts with
 * the fragment's own selection map. Key presses reach onKey and focus changes reach onFocusChange,
 * both branching on view id, while FilterAccessibilityDelegate gives screen readers the same
 * Apply, Clear, Back and type actions, keyed by a small integer id.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tracing.Trace

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FilterUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.adapter.VendorFilterAdapter

import okhttp3.Headers
import okhttp3.internal.connection.Exchange
import okio.ByteString

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements both listener interfaces itself, so every focusable control in the sheet routes to
 * the single onKey and onFocusChange below, which tell the controls apart by view id.
 */
@Suppress("TooManyFunctions")
class VendorListFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    lateinit var filterTitle: TextView
    var fragmentActivity: FragmentActivity? = null
    lateinit var filterList: RecyclerView
    lateinit var btnClear: Button
    lateinit var btnApply: Button
    /**
     * Receives onFilterApplied(type, selection) when Apply runs; when null, Apply and its
     * accessibility action only dismiss the sheet.
     */
    var filterListener: TvNavigationListener? = null
    /**
     * Built in onCreateView only after the preferences are read; it stays null if that block
     * throws, and Clear then updates only selectedVendors.
     */
    var vendorAdapter: VendorFilterAdapter? = null
    lateinit var backIcon: ImageButton
    lateinit var typeHeader: TextView
    lateinit var googleVendorItem: LinearLayout
    lateinit var googleVendorCheckBox: CheckBox
    lateinit var googleVendorText: TextView
    lateinit var iabVendorItem: LinearLayout
    lateinit var iabVendorCheckBox: CheckBox
    lateinit var iabVendorText: TextView
    lateinit var purposeHeader: TextView
    lateinit var typeDivider: View
    /**
     * Read once in onCreateView. When false, the Google and IAB rows, their header and the divider
     * are hidden, and neither select method runs, so the list and Clear keep the visibility the
     * layout gives them.
     */
    var typeFilterEnabled: Boolean = false
    /**
     * Current purpose selection. onCreateView hands this same map to the adapter. Clear replaces
     * it with a new empty map that the adapter also gets. Apply sends it only when it is non-null.
     */
    var selectedVendors : HashMap<String, String>? = HashMap()
    /**
     * Read only at view creation. Any value other than GOOGLE, compared ignoring case, starts on
     * IAB: "google" selects Google, while "" or "IAB" selects IAB.
     */
    var selectedFilterType : String = "IAB"


    /**
     * Static, so the style set once is seen by every instance and by the nested delegate. Both
     * must be assigned before the sheet is shown, or every ?. lookup below yields null.
     */
    companion object{
        @JvmField
        var vendorListUIProperty: PcUiProperty? = null
        @JvmField
        var filterUIProperty: FilterUIProperty? = null

        /**
         * The focused branch gives a row the button's focused background and text colors, so a
         * focused type row looks like a focused button. The unfocused branch goes back to the
         * sheet background and the label color that onCreateView used for the text and checkbox.
         */
        @JvmStatic
        fun applyVendorItemColors(
            focused: Boolean,
            item: LinearLayout,
            text: TextView,
            checkBox: CheckBox
        ) {
            val bgColor = vendorListUIProperty?.backgroundColor
            val labelTextColor = vendorListUIProperty?.textProperty?.zzc as String?
            if (focused) {
                val btnBg = vendorListUIProperty?.buttonProperty?.focusedBackgroundColor as String?
                val btnTextColor = vendorListUIProperty?.buttonProperty?.focusedTextColor as String?
                item.setBackgroundColor(Headers.Companion.a(0, btnBg))
                text.setTextColor(Headers.Companion.a(0, btnTextColor))
                checkBox.buttonTintList =
                    ColorStateList.valueOf(Headers.Companion.a(0, btnTextColor))
            } else {
                item.setBackgroundColor(Headers.Companion.a(Color.BLACK, bgColor))
                text.setTextColor(Headers.Companion.a(Color.GRAY, labelTextColor))
                checkBox.buttonTintList =
                    ColorStateList.valueOf(Headers.Companion.a(Color.GRAY,labelTextColor))
            }
        }
    }

    /**
     * Caches the host activity. onCreateView binds and fills the views only when this is non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentActivity = activity
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    /**
     * Back is handled on key release, so one press dismisses once; the down event and every other
     * key return false and pass on to the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            // open the sheet fully once it is shown
            val sheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.pelrivan.android.liveFlightTracker.R.id.design_bottom_sheet)
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialog.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When fragmentActivity is null this whole block is skipped, and the layout inflated at
        // the end of the method is returned instead.
        fragmentActivity?.let {
            // The inflater is cloned with an AppCompat light theme only when needsAppCompatTheme
            // returns true for the activity; otherwise the given inflater is used as is.
            val inflaterWithContext = if (OTCommonUtils.needsAppCompatTheme(it)) {
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        it,
                        me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar
                    )
                )
            } else {
                inflater
            }

            return inflaterWithContext.inflate(
                R.layout.ot_tv_purpose_filter,
                container, false
            )
                .apply {
                    filterTitle = findViewById(R.id.ot_tv_filter_title)
                    filterList = findViewById(R.id.ot_tv_filter_list)

                    btnClear = findViewById(R.id.ot_tv_filter_clear)
                    btnApply = findViewById(R.id.ot_tv_filter_apply)

                    val filterLayout = findViewById<LinearLayout>(R.id.ot_tv_filter_layout)
                    filterLayout.setBackgroundColor(
                        Headers.Companion.a(Color.BLACK, vendorListUIProperty?.backgroundColor)
                    )

                    // Focus starts on the title, which is also the view the layout listener in
                    // onViewCreated falls back to.
                    filterTitle.requestFocus()
                    backIcon = findViewById(R.id.tv_vl_filter_back)

                    typeHeader = findViewById(R.id.ot_tv_filter_type_header)
                    googleVendorItem = findViewById(R.id.ot_tv_filter_google_vendor_item)
                    googleVendorCheckBox = findViewById(R.id.ot_tv_filter_google_vendor_cb)
                    googleVendorText = findViewById(R.id.ot_tv_filter_google_vendor_text)
                    iabVendorItem = findViewById(R.id.ot_tv_filter_iab_vendor_item)
                    iabVendorCheckBox = findViewById(R.id.ot_tv_filter_iab_vendor_cb)
                    iabVendorText = findViewById(R.id.ot_tv_filter_iab_vendor_text)
                    purposeHeader = findViewById(R.id.ot_tv_filter_purpose_header)
                    typeDivider = findViewById(R.id.ot_tv_filter_type_divider)

                    // Choosing the starting type also sets the visibility of the purpose list and
                    // Clear, through the select methods.
                    if (typeFilterEnabled) {
                        typeHeader.visibility = View.VISIBLE
                        googleVendorItem.visibility = View.VISIBLE
                        iabVendorItem.visibility = View.VISIBLE
                        if (selectedFilterType.equals("GOOGLE", ignoreCase = true)) {
                            selectGoogleFilter()
                        } else {
                            selectIabFilter()
                        }
                    } else {
                        typeHeader.visibility = View.GONE
                        googleVendorItem.visibility = View.GONE
                        iabVendorItem.visibility = View.GONE
                        typeDivider.visibility = View.GONE
                    }

                    // Each focusable control is wired to this fragment for keys and focus; a
                    // control added without both calls gets no activation and no focus coloring.
                    btnApply.setOnKeyListener(this@VendorListFilterFragment)
                    btnClear.setOnKeyListener(this@VendorListFilterFragment)
                    btnApply.onFocusChangeListener = this@VendorListFilterFragment
                    btnClear.onFocusChangeListener = this@VendorListFilterFragment
                    backIcon.setOnKeyListener(this@VendorListFilterFragment)
                    backIcon.onFocusChangeListener = this@VendorListFilterFragment
                    googleVendorItem.setOnKeyListener(this@VendorListFilterFragment)
                    googleVendorItem.onFocusChangeListener = this@VendorListFilterFragment
                    iabVendorItem.setOnKeyListener(this@VendorListFilterFragment)
                    iabVendorItem.onFocusChangeListener = this@VendorListFilterFragment

                    // colors for texts & borders in this view
                    val vlTextColor = vendorListUIProperty?.textProperty?.zzc as String?
                    val uiProperty = vendorListUIProperty?.buttonProperty
                    // Buttons start in their unfocused style; onFocusChange restyles them as focus
                    // moves.
                    uiProperty?.let { OTButtonStyleHelper.styleButton(false, btnApply, it) }
                    uiProperty?.let { OTButtonStyleHelper.styleButton(false, btnClear, it) }
                    filterTitle.setTextColor(Headers.Companion.a(0, vlTextColor))
                    uiProperty?.let {
                        OTButtonStyleHelper.styleBackIcon(
                            false,
                            it,
                            backIcon,
                            vlTextColor
                        )
                    }
                    typeHeader.setTextColor(Headers.Companion.a(0, vlTextColor))
                    purposeHeader.setTextColor(Headers.Companion.a(0, vlTextColor))
                    typeDivider.setBackgroundColor(Headers.Companion.a(Color.GRAY, vlTextColor))
                    // These colors match the unfocused branch of applyVendorItemColors, so a row's
                    // text and checkbox look the same before their first focus and after focus
                    // leaves.
                    googleVendorText.setTextColor(Headers.Companion.a(Color.GRAY, vlTextColor))
                    iabVendorText.setTextColor(Headers.Companion.a(Color.GRAY, vlTextColor))
                    googleVendorCheckBox.buttonTintList =
                        ColorStateList.valueOf(Headers.Companion.a(Color.GRAY, vlTextColor))
                    iabVendorCheckBox.buttonTintList =
                        ColorStateList.valueOf(Headers.Companion.a(Color.GRAY, vlTextColor))
                    // Any exception in this block is logged and the view is still returned with
                    // whatever was assigned so far. For example, malformed JSON under
                    // OT_CMP_PC_GROUPS makes JSONArray throw, so the adapter is never built and
                    // the list stays empty while the texts set above remain.
                    try {
                        btnClear.text = vendorListUIProperty?.clearButtonText
                        // A null or blank configured label falls back to "Apply": "  " becomes
                        // "Apply", while "OK" stays "OK".
                        btnApply.text =
                            (filterUIProperty?.applyButtonProperty?.text as String?)
                                ?.takeIf { it.isNotBlank() } ?: "Apply"
                        filterTitle.text = filterUIProperty?.titleText
                        iabVendorText.text = filterUIProperty?.iabVendorsText
                        googleVendorText.text = filterUIProperty?.googleVendorsText
                        typeHeader.text = filterUIProperty?.typeHeaderText
                        purposeHeader.text = filterUIProperty?.purposeHeaderText
                        // From here on selectedVendors is non-null, which the adapter setup below
                        // depends on.
                        selectedVendors= if (selectedVendors == null) HashMap() else selectedVendors

                        fragmentActivity?.let { mActivity ->
                        var mOmVendorList = JSONObject()
                        var consentData = JSONObject()

                        // The default-user store holds the active profile id and, without
                        // multi-profile, the consent data itself.
                        val sharedPrefs: SharedPreferences =
                            mActivity.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                                Context.MODE_PRIVATE
                            )

                        var mConsentPreferences: ProfilePreferences? = null
                        var mMultiProfilePreferences: ProfilePreferences? = null
                        val mEnableMultiProfile: Boolean

                        // Both branches read OT_ENABLE_MULTI_PROFILE as a string defaulting to
                        // "false", pass it to Trace.b, and on true build per-profile preferences
                        // from OT_ACTIVE_PROFILE_ID.
                        if (kotlin.a_2) {
                            val tvFrameworkPreferences =
                                Exchange(mActivity, Context.MODE_PRIVATE, ".OT_CMP_DEFAULT_USER")
                            val multiProfileEnabled = Trace.b(
                                tvFrameworkPreferences.b()
                                    .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                            )
                            if (multiProfileEnabled) {
                                // A missing active profile id is read as the empty string.
                                val id = sharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                OTLogger.log(Log.DEBUG, "OTCMP", "activeprofileId = $id")
                                mMultiProfilePreferences = ProfilePreferences(
                                    mActivity,
                                    sharedPrefs,
                                    id,
                                    Context.MODE_PRIVATE
                                )
                                mEnableMultiProfile = true
                            } else mEnableMultiProfile = false
                        } else {
                            val preferenceStore = if (!kotlin.a_2) {
                                Exchange(
                                    mActivity,
                                    Context.MODE_PRIVATE,
                                    "OTT_DEFAULT_USER"
                                )
                            } else {
                                Exchange(mActivity, Context.MODE_PRIVATE, ".OT_CMP_DEFAULT_USER")
                            }
                            val multiProfileEnabled = Trace.b(
                                preferenceStore.b()
                                    .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                            )
                            mEnableMultiProfile = multiProfileEnabled
                            if (multiProfileEnabled) {
                                val id = sharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                mConsentPreferences =
                                    ProfilePreferences(mActivity, sharedPrefs, id, 1)
                            }
                        }

                        // The multi-profile store is used when the flag was set, else the default
                        // store. Each non-null assertion matches the branch above that set the
                        // flag together with that object.
                        val consentPrefs: SharedPreferences = if (mEnableMultiProfile && kotlin.a_2) {
                            mMultiProfilePreferences!!
                        } else if (mEnableMultiProfile) {
                            mConsentPreferences!!
                        } else {
                            sharedPrefs
                        }
                        val mConsentPartnersData = kotlin.io.a(consentPrefs, consentPrefs)
                        val mLegitIntStatusMap =
                            consentPrefs.getString("OT_CMP_LI_STATUS_MAP", null)
                        // Null or empty stored strings leave the empty JSON objects created above;
                        // a malformed string throws and ends in the catch.
                        if (!mConsentPartnersData.isNullOrEmpty()) mOmVendorList =
                            JSONObject(mConsentPartnersData)
                        if (!mLegitIntStatusMap.isNullOrEmpty()) consentData =
                            JSONObject(mLegitIntStatusMap)


                        // A missing OT_CMP_PC_GROUPS value gives an empty JSONArray instead of a
                        // parse error.
                        val mPCGroups = run {
                            val raw = consentPrefs.getString("OT_CMP_PC_GROUPS", "")
                            if (raw.isNullOrEmpty()) JSONArray() else JSONArray(raw)
                        }
                        val purposeGroups = `JsonReader$1`.a(mPCGroups)
                        // Falls back to #696969 when no text color is configured.
                        val gvlTextColor =
                            vendorListUIProperty?.textProperty?.zzc as String? ?: "#696969"

                        // After the null check above this is the fragment's own map, not a copy,
                        // so the adapter and selectedVendors start out sharing one instance.
                        val safeVendors = selectedVendors ?: HashMap<String, String>()
                        vendorAdapter = VendorFilterAdapter(
                            purposeGroups,
                            gvlTextColor,
                            safeVendors,
                            this@VendorListFilterFragment,
                            vendorListUIProperty
                        )

                        filterList.setHasFixedSize(!ByteString.Companion.d(mActivity))
                        filterList.isNestedScrollingEnabled = false
                        filterList.layoutManager = LinearLayoutManager(mActivity)
                        filterList.adapter = vendorAdapter
                    }
                    } catch (e: Exception) {
                        OTLogger.log(
                            Log.ERROR,
                            "TVVendorListFilter",
                            "error while populating VL fields" + e.message
                        )
                    }
                }
        }
        // Reached only when fragmentActivity is null; this layout gets no bindings, colors or
        // listeners.
        return inflater.inflate(R.layout.ot_tv_purpose_filter, container, false)
    }

    /**
     * Restyles only the control whose id matches. Focus on any other view, such as a list row, is
     * ignored here. The back icon is restyled only when a button style exists.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val filterUIProperty = vendorListUIProperty?.buttonProperty
        if (v.id == R.id.ot_tv_filter_clear) {
            OTButtonStyleHelper.styleButton(hasFocus, btnClear, filterUIProperty)
        }
        if (v.id == R.id.ot_tv_filter_apply) {
            OTButtonStyleHelper.styleButton(hasFocus, btnApply, filterUIProperty)
        }
        if (v.id == R.id.tv_vl_filter_back && filterUIProperty != null) {
            val vlTextColor = vendorListUIProperty?.textProperty?.zzc as String?
            OTButtonStyleHelper.styleBackIcon(hasFocus, filterUIProperty, backIcon, vlTextColor)
        }
        if (v.id == R.id.ot_tv_filter_google_vendor_item) {
            applyVendorItemColors(hasFocus, googleVendorItem, googleVendorText, googleVendorCheckBox)
        }
        if (v.id == R.id.ot_tv_filter_iab_vendor_item) {
            applyVendorItemColors(hasFocus, iabVendorItem, iabVendorText, iabVendorCheckBox)
        }
    }

    /**
     * Every branch acts only when resolveKeyAction returns 21 for the key; otherwise the event
     * falls through to false and keeps its default handling, such as moving focus.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (v.id == R.id.ot_tv_filter_clear &&
            OTButtonStyleHelper.resolveKeyAction(keyCode, event) == 21) {
            // Clear empties both the adapter's selection and selectedVendors. They share one
            // new map, and the sheet stays open.
            val cleared = HashMap<String, String>()
            vendorAdapter?.apply {
                selectedFilters = cleared
            }?.notifyDataSetChanged()
            selectedVendors = cleared
            // filterClearedText goes to ByteString.Companion.a only when both the activity and
            // that text are present.
            fragmentActivity?.let { ctx ->
                vendorListUIProperty?.let { prop ->
                    prop.filterClearedText?.let { ByteString.Companion.a(ctx, it) }
                }
            }
            return true
        }
        if (v.id == R.id.ot_tv_filter_apply &&
            OTButtonStyleHelper.resolveKeyAction(keyCode, event) == 21) {
            // The type comes from the Google checkbox alone: checked gives GOOGLE, unchecked gives
            // IAB.
            val selectedType = if (googleVendorCheckBox.isChecked) "GOOGLE" else "IAB"
            // Nothing is reported when selectedVendors is null, but the sheet still dismisses.
            selectedVendors?.let { filterListener?.onFilterApplied(selectedType, it) }
            dismiss()
            return true
        }
        if (v.id == R.id.tv_vl_filter_back &&
            OTButtonStyleHelper.resolveKeyAction(keyCode, event) == 21
        ) {
            dismiss()
            return true
        }
        if (v.id == R.id.ot_tv_filter_google_vendor_item &&
            OTButtonStyleHelper.resolveKeyAction(keyCode, event) == 21) {
            selectGoogleFilter()
            return true
        }
        if (v.id == R.id.ot_tv_filter_iab_vendor_item &&
            OTButtonStyleHelper.resolveKeyAction(keyCode, event) == 21) {
            selectIabFilter()
            return true
        }
        return false
    }

    /**
     * Google hides the purpose list, its header, the divider and Clear. selectedVendors is left
     * unchanged, so Apply still sends it along with GOOGLE.
     */
    fun selectGoogleFilter() {
        googleVendorCheckBox.isChecked = true
        iabVendorCheckBox.isChecked = false
        typeDivider.visibility = View.GONE
        purposeHeader.visibility = View.GONE
        filterList.visibility = View.GONE
        btnClear.visibility = View.GONE
    }

    /**
     * Reverses selectGoogleFilter. The two checkboxes stay exclusive because the key and
     * accessibility paths change them only through these two methods.
     */
    fun selectIabFilter() {
        iabVendorCheckBox.isChecked = true
        googleVendorCheckBox.isChecked = false
        typeDivider.visibility = View.VISIBLE
        purposeHeader.visibility = View.VISIBLE
        filterList.visibility = View.VISIBLE
        btnClear.visibility = View.VISIBLE
    }



    /**
     * Runs on every start, so the window placement and size are applied again when the sheet
     * returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val window = dialog.window
            window?.let {
                val layoutParams = it.attributes
                // The sheet docks at the start edge when showFromStart is set, else at the end
                // edge, and spans the full height.
                layoutParams.gravity =
                    if (OTButtonStyleHelper.showFromStart) Gravity.START else Gravity.END
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = layoutParams
                OTButtonStyleHelper.setupWindow(it)
                // The decor background is replaced only for a non-empty configured color;
                // Color.parseColor throws on text it cannot parse.
                filterUIProperty?.backgroundColor?.takeIf { color -> color.isNotEmpty() }?.let { color ->
                    it.decorView.setBackgroundColor(Color.parseColor(OTButtonStyleHelper.toColorString(color)))
                }
            }
        }
    }

    /**
     * Runs after onCreateView and uses the view bindings made there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.prepareView(fragmentActivity, view)
        kotlin.math.a(backIcon, R.id.tv_vl_filter_back)
        // The screen-reader setup runs only when ByteString.Companion.a returns non-null for the
        // activity. Delegate ids 0 to 4 mean Apply, Clear, Back, Google and IAB in
        // FilterAccessibilityDelegate.
        if (fragmentActivity?.let { ByteString.Companion.a(it) } != null) {
            ViewCompat.setAccessibilityHeading(filterTitle, true)
            btnApply.accessibilityDelegate = FilterAccessibilityDelegate(this, 0)
            btnClear.accessibilityDelegate = FilterAccessibilityDelegate(this, 1)
            backIcon.contentDescription =
                vendorListUIProperty?.backButtonProperty?.b_3()
            backIcon.accessibilityDelegate = FilterAccessibilityDelegate(this, 2)
            fragmentActivity?.let { mActivity ->
                if (ByteString.Companion.e(mActivity)) {
                    // The title and filterDescription are joined with ". " into one text for
                    // ByteString.Companion.`a$1`, only when ByteString.Companion.e returns true.
                    ByteString.Companion.`a$1`(
                        mActivity,
                        filterTitle.text.toString() + ". " +
                                vendorListUIProperty?.filterDescription
                    )
                }
            }
            ViewCompat.setAccessibilityHeading(typeHeader, true)
            ViewCompat.setAccessibilityHeading(purposeHeader, true)
            googleVendorItem.accessibilityDelegate = FilterAccessibilityDelegate(this, 3)
            iabVendorItem.accessibilityDelegate = FilterAccessibilityDelegate(this, 4)
        }
        // Fires on every layout change of the list, such as after notifyDataSetChanged rebinds the
        // rows.
        filterList.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // give the title the focus again when nothing in the sheet holds it
            if (!filterTitle.rootView.hasFocus()) {
                filterTitle.requestFocus()
            }
        }
        view.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            // keep the focused row of the list on screen
            if (newFocus != null && newFocus.parent === filterList) {
                // Only direct children of the list count, so a focused view nested inside a row
                // does not scroll. A child whose getChildAdapterPosition is negative, as for one
                // being removed, is skipped.
                val position = filterList.getChildAdapterPosition(newFocus)
                if (position >= 0) {
                    filterList.smoothScrollToPosition(position)
                }
            }
        }
    }

    /**
     * Reports each control to accessibility services by the classId given in onViewCreated, and
     * runs the same actions as onKey when a screen reader clicks.
     */
    class FilterAccessibilityDelegate(
        private val fragment: VendorListFilterFragment,
        private val classId: Int
    ) : View.AccessibilityDelegate() {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            // Id 2 (Back) adds a click action. Ids 3 and 4 also present the row as a checkable
            // CheckBox that carries the live state of its checkbox. Ids 0 and 1 keep the default
            // node.
            when (classId) {
                2 -> {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                }

                3 -> {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                    info.isCheckable = true
                    info.isChecked = fragment.googleVendorCheckBox.isChecked
                    info.className = "android.widget.CheckBox"
                }

                4 -> {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                    info.isCheckable = true
                    info.isChecked = fragment.iabVendorCheckBox.isChecked
                    info.className = "android.widget.CheckBox"
                }

                else -> super.onInitializeAccessibilityNodeInfo(host, info)
            }
        }

        override fun performAccessibilityAction(
            host: View,
            action: Int,
            args: Bundle?
        ): Boolean {
            // Only ACTION_CLICK is handled; other actions go to the default delegate. The else
            // branch covers id 4 and any id outside 0 to 3, all of which select IAB.
            return when (classId) {
                0 -> {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        // Same rule as Apply in onKey: GOOGLE only when the Google checkbox is
                        // checked, and the sheet dismisses even when selectedVendors is null.
                        val selectedType =
                            if (fragment.googleVendorCheckBox.isChecked) "GOOGLE" else "IAB"
                        fragment.selectedVendors?.let {
                            fragment.filterListener?.onFilterApplied(
                                selectedType,
                                it
                            )
                        }
                        fragment.dismiss()
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }

                1 -> {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        // Mirrors Clear in onKey. The adapter and fragment share one new
                        // map.
                        val cleared = HashMap<String, String>()
                        fragment.vendorAdapter?.apply {
                            selectedFilters = cleared
                        }?.notifyDataSetChanged()
                        fragment.selectedVendors = cleared
                        fragment.fragmentActivity?.let { ctx ->
                            vendorListUIProperty?.let { prop ->
                                prop.filterClearedText?.let { ByteString.Companion.a(ctx, it) }
                            }
                        }
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }

                // Same as Back in onKey: dismiss without reporting any selection.
                2 -> {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        fragment.dismiss()
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }

                // Activates the Google row as its key path does, hiding the purpose list and
                // Clear.
                3 -> {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        fragment.selectGoogleFilter()
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }

                else -> {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        fragment.selectIabFilter()
                        true
                    } else {
                        super.performAccessibilityAction(host, action, args)
                    }
                }
            }
        }
    }
}
