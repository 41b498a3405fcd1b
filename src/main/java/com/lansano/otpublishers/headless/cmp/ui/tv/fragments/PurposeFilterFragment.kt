/*
 * Shows a side sheet on TV where the user picks filter items for a list, styled from the static
 * filterTexts and uiConfig. onCreateView inflates the layout, hides the vendor-type rows, styles
 * the views, binds a VendorFilterAdapter to selectedItems, and copies that list into
 * savedSelection. D-pad keys, the dialog's back key and accessibility clicks lead to three
 * outcomes. Clear empties the selection and sets hasChanges, apply sends selectedItems to
 * filterListener, and back sends savedSelection only when hasChanges is set. onStart pins the
 * window to one edge at a fixed width, and onViewCreated adds accessibility delegates, a layout
 * listener and scrolling that follows focus.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListProperties
import com.lansano.otpublishers.headless.UI.adapter.VendorFilterAdapter

import kotlin.math.MathKt

import okhttp3.`Headers$Companion`

import okio.`ByteString$Companion`

/**
 * Acts as its own key and focus listener for the apply, clear and back views, so onKey and
 * onFocusChange both switch on the view id.
 */
class PurposeFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener, View.OnFocusChangeListener {
    var hostActivity: FragmentActivity? = null
    var filterListener: TvSdkListFragment? = null
    /**
     * Handed to VendorFilterAdapter when the view is built. The clear paths replace both this and
     * the adapter's list with one new empty list, and onCreateView resets it to an empty list if
     * it is null.
     */
    var selectedItems: ArrayList<String>? = ArrayList()
    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var clearButton: Button
    lateinit var applyButton: Button
    var filterAdapter: VendorFilterAdapter? = null
    lateinit var backIcon: ImageButton
    lateinit var typeHeader: TextView
    lateinit var googleVendorItem: LinearLayout
    lateinit var iabVendorItem: LinearLayout
    lateinit var typeDivider: View
    lateinit var purposeHeader: TextView
    /**
     * In this class only the clear paths set this true and only the apply paths set it false. The
     * back paths read it to decide whether to send savedSelection to filterListener before
     * dismissing.
     */
    var hasChanges: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured here for onCreateView and onViewCreated. If it is null, onCreateView takes the
        // plain inflate path and assigns none of the lateinit views that later callbacks read.
        hostActivity = activity
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is shown. Turning off cancel by back press and by outside touch
        // leaves closing to the key listener below and to the buttons, which decide which
        // selection gets sent.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (`JsonReader$1`.a(activity, "OT_PConCreateDialog")) {
                `JsonReader$1`.a(requireActivity(), bottomSheetDialog)
            }
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            bottomSheetDialog.setTitle(filterTexts?.titleText)
        }
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                if (hasChanges)
                    filterListener?.applyFilter(savedSelection)
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hostActivity?.let {
            // Inflate with an AppCompat theme when the host activity needs one
            val view = if (OTCommonUtils.needsAppCompatTheme(it)) {
                inflater.cloneInContext(
                    ContextThemeWrapper(it, me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar)
                ).inflate(R.layout.ot_tv_purpose_filter, container, false)
            } else {
                inflater.inflate(R.layout.ot_tv_purpose_filter, container, false)
            }
            // Initialize UI components
            filterTitle = view.findViewById(R.id.ot_tv_filter_title)
            filterList = view.findViewById(R.id.ot_tv_filter_list)
            clearButton = view.findViewById(R.id.ot_tv_filter_clear)
            applyButton = view.findViewById(R.id.ot_tv_filter_apply)
            filterTitle.requestFocus()
            backIcon = view.findViewById(R.id.tv_vl_filter_back)
            val filterLayout: LinearLayout = view.findViewById(R.id.ot_tv_filter_layout)
            // Apply background color from UI config
            filterLayout.setBackgroundColor(`Headers$Companion`.a(Color.BLACK, uiConfig?.backgroundColor))
            // Find header views
            typeHeader = view.findViewById(R.id.ot_tv_filter_type_header)
            googleVendorItem = view.findViewById(R.id.ot_tv_filter_google_vendor_item)
            iabVendorItem = view.findViewById(R.id.ot_tv_filter_iab_vendor_item)
            typeDivider = view.findViewById(R.id.ot_tv_filter_type_divider)
            purposeHeader = view.findViewById(R.id.ot_tv_filter_purpose_header)

            // Hide vendor-specific header and filter options
            typeHeader.visibility = View.GONE
            googleVendorItem.visibility = View.GONE
            iabVendorItem.visibility = View.GONE
            typeDivider.visibility = View.GONE

            purposeHeader.text = filterTexts?.purposeHeaderText
            purposeHeader.visibility = View.VISIBLE

            applyButton.setOnKeyListener(this)
            clearButton.setOnKeyListener(this)
            applyButton.onFocusChangeListener=this
            clearButton.onFocusChangeListener=this
            backIcon.setOnKeyListener(this)
            backIcon.onFocusChangeListener=this

            val buttonConfig = uiConfig?.buttonProperty
            // Null and empty both fall back: a zzc of "" becomes null through ifEmpty and yields
            // "#696969", while a value such as "#FFFFFF" is used as it is.
            val primaryTextColor =
                (uiConfig?.textProperty?.zzc as String?)?.ifEmpty { null } ?: "#696969"

            // The buttons start in their unfocused style; onFocusChange switches the style as
            // focus moves.
            OTButtonStyleHelper.setButtonFocusStyle(false, applyButton, buttonConfig)
            OTButtonStyleHelper.setButtonFocusStyle(false, clearButton, buttonConfig)
            filterTitle.text = filterTexts?.titleText
            filterTitle.setTextColor(`Headers$Companion`.a(0, primaryTextColor))
            purposeHeader.setTextColor(`Headers$Companion`.a(0, primaryTextColor))
            OTButtonStyleHelper.setBackIconStyle(false, buttonConfig, backIcon, primaryTextColor)
            // Any exception in this block is logged and swallowed, so the view is still returned
            // and savedSelection is still taken. If the failure comes before the adapter line,
            // filterAdapter stays null.
            try {
                clearButton.text = uiConfig?.clearButtonText
                applyButton.text = filterTexts?.applyButton?.text as String?

                if (selectedItems == null) {
                    selectedItems = ArrayList()
                }
                // The adapter is created only when uiConfig is set; otherwise filterAdapter stays
                // null and the list has no adapter. Here the text color falls back to "#000000"
                // only on null, so an empty string passes through unchanged.
                filterAdapter = uiConfig?.let { par ->
                    VendorFilterAdapter(
                        ClientSettings.a().b(hostActivity),
                        (uiConfig?.textProperty?.zzc as String?) ?: "#000000",
                        selectedItems,
                        this,
                        par
                    )
                }
                filterList.layoutManager = LinearLayoutManager(context)
                filterList.adapter = filterAdapter
            } catch (exception: Exception) {
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    "error while populating SDK List fields",
                    exception.message,
                    "TVVendorListFilter"
                )
            }
            // Store initial state to revert on cancel
            savedSelection = ArrayList(selectedItems)
            // The copy taken just above is a distinct ArrayList, so the back paths can still send
            // the pre-edit selection after selectedItems changes in place.
            return view
        }
        // Reached only without a host activity: the layout is inflated, but no view field is
        // assigned and no adapter is bound.
        return inflater.inflate(R.layout.ot_tv_purpose_filter, container, false)
    }

    /**
     * Each of the three views restyles only itself. The back icon is skipped when there is no
     * buttonProperty, while the two buttons are restyled with the null config passed through.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val buttonConfig = uiConfig?.buttonProperty
        if (v.id == R.id.ot_tv_filter_clear) {
            OTButtonStyleHelper.setButtonFocusStyle(hasFocus, clearButton, buttonConfig)
        }
        if (v.id == R.id.ot_tv_filter_apply) {
            OTButtonStyleHelper.setButtonFocusStyle(hasFocus, applyButton, buttonConfig)
        }
        if (v.id == R.id.tv_vl_filter_back) {
            buttonConfig ?: return
            OTButtonStyleHelper.setBackIconStyle(
                hasFocus,
                buttonConfig,
                backIcon,
                uiConfig?.textProperty?.zzc as String?
            )
        }
    }

    /**
     * Branches are tested in order and the first match wins: clear, then apply, then back key-up
     * on any listened view, then the back icon. OTButtonStyleHelper.getDpadAction decides which
     * events count as KEYCODE_DPAD_LEFT, and returning false leaves unmatched keys to default
     * handling.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (v.id == R.id.ot_tv_filter_clear
            && OTButtonStyleHelper.getDpadAction(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            // The adapter and selectedItems get one fresh list, so after a clear the two still
            // share one list instance.
            val cleared = ArrayList<String>()
            filterAdapter?.selectedItems = cleared
            filterAdapter?.notifyDataSetChanged()
            selectedItems = cleared
            // Marks that the sheet now differs from savedSelection, so a later back sends
            // savedSelection. The toast text falls back to an empty string when uiConfig has none.
            hasChanges = true
            hostActivity?.let { host ->
                `ByteString$Companion`.a(host, uiConfig?.toastMessage ?: "")
            }
            return true
        } else if (v.id == R.id.ot_tv_filter_apply
            && OTButtonStyleHelper.getDpadAction(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            // Cleared first so that nothing is re-sent afterwards. The current selection goes to
            // the listener, and nothing is sent if selectedItems is null.
            hasChanges = false
            selectedItems?.let { filterListener?.applyFilter(it) }
            dismiss()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Matches the dialog's key listener: savedSelection is sent only while hasChanges is
            // set, and then the sheet closes either way.
            if (hasChanges)
                filterListener?.applyFilter(savedSelection)
            dismiss()
            return true
        } else if (v.id == R.id.tv_vl_filter_back
            && OTButtonStyleHelper.getDpadAction(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            if (hasChanges)
                filterListener?.applyFilter(savedSelection)
            dismiss()
            return true
        }

        return false
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here, once the dialog exists. In RTL it sits at START and otherwise
        // at END, with the fixed width ot_detail_dialog_width and full height.
        dialog?.let { dialog ->
            (dialog.window)?.let { window ->
                val layoutParams = window.attributes
                layoutParams.gravity = if (OTButtonStyleHelper.isRtl) {
                    Gravity.START
                } else {
                    Gravity.END
                }
                val width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)

                layoutParams.width = width
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                OTButtonStyleHelper.applyWindowStyle(window)
                // The decor background is set only for a non-empty color string; otherwise this
                // step leaves it unchanged.
                uiConfig?.backgroundColor?.let {
                    if (!it.isNullOrEmpty()) {
                        window.decorView.setBackgroundColor(
                            `Headers$Companion`.a(Color.BLACK, OTButtonStyleHelper.parseColor(it))
                        )
                    }
                }
            }
        }
    }

    /**
     * Relies on the view fields assigned in onCreateView's host-activity branch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.applyViewStyle(hostActivity, view)
        MathKt.a(backIcon, R.id.tv_vl_filter_back)
        val host = hostActivity
        // Accessibility setup runs when there is no host activity, or when
        // `ByteString$Companion`.a returns non-null for it.
        if (host == null || `ByteString$Companion`.a(host) != null) {
            ViewCompat.setAccessibilityHeading(filterTitle, true)
            ViewCompat.setAccessibilityHeading(purposeHeader, true)
            // These delegates give an accessibility click the same effect as the D-pad paths in
            // onKey. Apply sends selectedItems, clear empties the shared list, and back sends
            // savedSelection when hasChanges is set.
            applyButton.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        hasChanges = false
                        selectedItems?.let { filterListener?.applyFilter(it) }
                        dismiss()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            })
            clearButton.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        val cleared = ArrayList<String>()
                        filterAdapter?.selectedItems = cleared
                        filterAdapter?.notifyDataSetChanged()
                        selectedItems = cleared
                        hasChanges = true
                        hostActivity?.let { activity ->
                            `ByteString$Companion`.a(activity, uiConfig?.toastMessage ?: "")
                        }
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            })
            backIcon.contentDescription = uiConfig?.backIconDescription?.b_3()
            backIcon.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Adding ACTION_CLICK to the node lets accessibility services offer a click on
                    // the back icon, which performAccessibilityAction then handles.
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)

                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        // Like the D-pad back path, this re-applies savedSelection when
                        // hasChanges is set before dismissing.
                        if (hasChanges)
                            filterListener?.applyFilter(savedSelection)
                        dismiss()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            })
            val currentActivity = hostActivity
            // The spoken text joins the title and accessibilityLabel with ". ". For example, a
            // title of Filter and a label of Apply give "Filter. Apply".
            if (currentActivity != null && `ByteString$Companion`.e(currentActivity)) {
                `ByteString$Companion`.`a$1`(
                    currentActivity,
                    filterTitle.text.toString() + ". " + uiConfig?.accessibilityLabel
                )
            }
        }

        filterList.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val heightChange = (bottom - top) != (oldBottom - oldTop)
            if (heightChange) {
                // Posted so that the property changes after the current layout pass rather than
                // during it.
                view.post {
                    filterList.clipToPadding = true
                }
            }
        }

        // Listen for focus changes to auto-scroll to focused item
        view.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (newFocus != null) {
                // Check if the new focus is within the filter list
                filterList.findContainingItemView(newFocus)?.let { listItem ->
                    // Auto-scroll to ensure the focused view is visible
                    val position = filterList.getChildAdapterPosition(listItem)
                    // findContainingItemView gives null for focus outside the list, and
                    // NO_POSITION covers rows with no current adapter position. Only a focused row
                    // inside the list triggers a scroll.
                    if (position != RecyclerView.NO_POSITION) {
                        filterList.smoothScrollToPosition(position)
                    }
                }
            }
        }
    }


    companion object {
        /**
         * These fields are static and shared by every instance. The caller must set filterTexts
         * and uiConfig before the sheet builds its view, and onCreateView overwrites
         * savedSelection each time it runs.
         */
        @JvmField
        var filterTexts: SdkListProperties? = null
        @JvmField
        var uiConfig: PcUiProperty? = null
        @JvmField
        var savedSelection: ArrayList<String> = ArrayList()
    }
}
