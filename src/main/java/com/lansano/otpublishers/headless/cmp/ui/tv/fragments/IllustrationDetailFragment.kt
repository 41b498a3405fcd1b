/*
 * Shows a side-anchored bottom-sheet dialog that lists a purpose group's illustrations: a heading
 * from detailData, the group name from groupJson, and the entries of groupJson's iabIllustrations
 * array fed to an IllustrationAdapter. Callers assign detailData and groupJson before the sheet is
 * shown. onCreateView binds the views and then calls populateDetails, which sets texts, sizes,
 * colors and the back button and hands the array to showIllustrations. onStart sets the window
 * width, fills the height and pins the sheet to one edge, and the back button dismisses the sheet
 * and is restyled on each focus change.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnKeyListener
import android.content.DialogInterface.OnShowListener
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.IllustrationAdapter
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TvItemListener
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData

import kotlin.math.MathKt

import okhttp3.Headers

import okio.ByteString
import okio.Okio

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IllustrationDetailFragment : BottomSheetDialogFragment(), TvItemListener, View.OnFocusChangeListener {

    lateinit var tvCategoryName: TextView
    lateinit var tvCategoryDesc: TextView
    lateinit var subGrpList: RecyclerView
    lateinit var grpDetailLyt: LinearLayout
    lateinit var subGrpBack: ImageButton
    /**
     * When null, populateDetails sets no texts, colors or back button state, and showIllustrations
     * adds no adapter.
     */
    var detailData: PcData? = null
    /**
     * Holds groupName and the iabIllustrations array; when null the subtitle text is not set and
     * no list is shown.
     */
    var groupJson: JSONObject? = null

    /**
     * List selection and focus callbacks are left empty, so events from the adapter change nothing
     * in this sheet.
     */
    override fun onItemSelected(position: Int) {
    }

    override fun onItemFocusChanged(position: Int, checked: Boolean, show: Boolean) {
    }

    override fun onClearSelection() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Once shown, the sheet's container stops fitting system windows, so it is not padded for
        // the system bars.
        dialog.setOnShowListener(OnShowListener { dialog1: DialogInterface? ->
            val containerLayout =
                dialog.findViewById<View>(com.pelrivan.android.liveFlightTracker.R.id.container)
            containerLayout?.fitsSystemWindows = false
        })
        // A D-pad right press on key down is consumed here and goes no further; every other key,
        // including the matching key up, returns false and is handled normally.
        dialog.setOnKeyListener(OnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN) {
                return@OnKeyListener true
            }
            false
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = context

        // Without a context the layout is inflated directly; on a TV it goes through
        // `JsonToken$EnumUnboxingLocalUtility`.m with the AppCompat light no-action-bar style, and
        // elsewhere through the given inflater.
        val view = if (ctx != null) {
            var tvView: View? = if (OTCommonUtils.isTv(ctx)) {
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    ctx, com.pelrivan.android.liveFlightTracker.R.style.Theme_AppCompat_Light_NoActionBar, inflater
                ).inflate(
                    R.layout.ot_pc_illustration_detail_tv,
                    container,
                    false
                )
            } else {
                inflater.inflate(
                    R.layout.ot_pc_illustration_detail_tv,
                    container,
                    false
                )
            }
            if (tvView == null) {
                // Fall back to the plain inflater
                tvView = inflater.inflate(
                    R.layout.ot_pc_illustration_detail_tv,
                    container,
                    false
                )
            }
            tvView!!
        } else {
            inflater.inflate(R.layout.ot_pc_illustration_detail_tv, container, false)
        }

        tvCategoryName = view.findViewById(R.id.tv_category_title)
        tvCategoryDesc = view.findViewById(R.id.subgroup_list_title)
        subGrpList = view.findViewById(R.id.tv_subgroup_list)
        grpDetailLyt = view.findViewById(R.id.tv_grp_detail_lyt)
        subGrpBack = view.findViewById(R.id.tv_illustration_sub_grp_back)
        subGrpList.setHasFixedSize(true)
        `JsonToken$EnumUnboxingLocalUtility`.m(1, subGrpList)
        // Registering this class as focus listener lets onFocusChange restyle the back button as
        // focus moves on and off it.
        subGrpBack.setOnFocusChangeListener(this)
        subGrpBack.setOnClickListener {
            dismiss()
        }

        // populateDetails must run after every lateinit view above is assigned; calling it earlier
        // throws UninitializedPropertyAccessException.
        populateDetails()

        return view
    }

    /**
     * Can be called again after detailData or groupJson change, provided the view exists, and then
     * re-applies texts, colors and a fresh adapter.
     */
    fun populateDetails() {
        detailData?.let { detailData1 ->
            `JsonReader$1`.b(
                requireContext(),
                tvCategoryName,
                detailData1.illustrationsTitleText
            )
            if (Okio.b(requireContext())) {
                tvCategoryName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
            ViewCompat.setAccessibilityHeading(tvCategoryName, true)

            // optString gives an empty string when groupName is missing, so the subtitle is still
            // set in that case.
            groupJson?.let {
                `JsonReader$1`.b(
                    requireContext(),
                    tvCategoryDesc,
                    it.optString("groupName")
                )
                if (Okio.b(requireContext())) {
                    tvCategoryDesc.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
                ViewCompat.setAccessibilityHeading(tvCategoryDesc, true)
            }
        }

        // The back button is made visible and given a content description only when detailData is
        // present.
        detailData?.let { data ->
            subGrpBack.visibility = View.VISIBLE

            subGrpBack.contentDescription = data.pcUiProperty.contentDescriptionProperty.description()
        }

        // Apply dynamic colors
        detailData?.let { data ->
            val buttonRaw = data.pcUiProperty.buttonProperty.zzc as String?
            val buttonColor = buttonRaw?.ifEmpty { null } ?: "#E8E8E8"

            // Colors fall back in two steps: a null or empty title or subtitle color yields the
            // button color, and a null or empty button color yields #E8E8E8. For example, an empty
            // summary color with button color #1F1F1F gives #1F1F1F.
            val titleProperty = data.pcUiProperty.summaryTitleTextProperty
            val subTitleProperty = data.pcUiProperty.purposeTitleTextProperty

            // Font sizes
            (titleProperty.zza as TextProperty).fontSize?.let {
                // A font size is applied only when non-empty and is read as a float in sp, so "18"
                // sets 18sp; an empty size leaves the size the layout gave.
                val sizeStr = it.takeIf { !OTCommonUtils.isNullOrEmpty(it) }
                sizeStr?.let { str ->
                    tvCategoryName.setTextSize(str.toFloat())
                }
            }
            (subTitleProperty.zza as TextProperty).fontSize?.let {
                val sizeStr = it.takeIf { !OTCommonUtils.isNullOrEmpty(it) }
                sizeStr?.let { str ->
                    tvCategoryDesc.setTextSize(str.toFloat())
                }
            }

            // Title colors
            tvCategoryName.setTextColor(
                Color.parseColor(
                    (titleProperty.zzc as String?)?.takeIf { !OTCommonUtils.isNullOrEmpty(it) }
                        ?: buttonColor
                )
            )
            // This subtitle color can be overwritten by showIllustrations, which sets the
            // tvCategoryDesc color again when an illustrations array is found.
            tvCategoryDesc.setTextColor(
                Color.parseColor(
                    (subTitleProperty.zzc as String?)?.takeIf { !OTCommonUtils.isNullOrEmpty(it) }
                        ?: buttonColor
                )
            )

            // Detail layout background
            grpDetailLyt.setBackgroundColor(
                Headers.a(
                    Color.GRAY,
                    data.pcUiProperty.backgroundColor
                )
            )

            // Button styling
            val backBtnText = (data.pcUiProperty.buttonProperty.zzc as String?)?.ifEmpty { "#E8E8E8" } ?: "#E8E8E8"
            // Passing false styles the button in its unfocused state at setup; onFocusChange
            // repeats the call with the real focus state.
            OTButtonStyleHelper.applyButtonStyle(
                false,
                data.pcUiProperty.buttonUIProperty,
                subGrpBack,
                backBtnText
            )
        }

        // D-pad navigation from the back button
        subGrpBack.nextFocusDownId = R.id.tv_category_desc

        // The list is built only when the key exists and
        // com.iab.omid.library.amazon.devicevolume.a.a returns false for the array; getJSONArray
        // throws JSONException when the value is not an array, which is logged before the list is
        // skipped.
        val illustrationsJson = groupJson?.let { groupObj ->
            if (groupObj.has("iabIllustrations")) {
                try {
                    groupObj.getJSONArray("iabIllustrations")
                        .takeIf { !com.iab.omid.library.amazon.devicevolume.a.a(it) }
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "Error parsing iab illustrations: ",
                        e.message,
                        "TVIllustration"
                    )
                    null
                }
            } else null
        }

        // Running last means the subtitle color set by showIllustrations wins over the one set
        // above.
        illustrationsJson?.let { showIllustrations(it) }
    }

    /**
     * Runs after onCreateView, so the views bound and filled there already exist when the styling
     * helpers are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.applyViewStyle(context, view)
        MathKt.a(subGrpBack, R.id.tv_illustration_sub_grp_back)

        if (ByteString.c(requireContext())) {
            tvCategoryDesc.isFocusable = true
            tvCategoryDesc.isFocusableInTouchMode = true
        }
    }

    /**
     * Window settings need the dialog, which exists by onStart: width comes from
     * ot_detail_dialog_width, height matches the parent, and gravity is END, or START when isRtl
     * is set.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                val params = window.attributes
                params.gravity = if (OTButtonStyleHelper.isRtl) Gravity.START else Gravity.END
                params.width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.setAttributes(params)
                OTButtonStyleHelper.applyWindowStyle(window)
                // The window background is only set when detailData carries a background color.
                detailData?.let { data ->
                    data.pcUiProperty.backgroundColor?.let { OTButtonStyleHelper.resolveColor(it) }?.let { color ->
                        window.decorView.setBackgroundColor(
                            Color.parseColor(
                                color
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the back button is handled; its style follows hasFocus, with the same #E8E8E8 fallback
     * for a null or empty button color as populateDetails uses.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.tv_illustration_sub_grp_back -> {
                detailData?.let { data ->
                    val focusColorRaw = data.pcUiProperty.buttonProperty.zzc as String?
                    val focusColor = focusColorRaw?.ifEmpty { null } ?: "#E8E8E8"
                    OTButtonStyleHelper.applyButtonStyle(
                        hasFocus,
                        data.pcUiProperty.buttonUIProperty,
                        subGrpBack,
                        focusColor
                    )
                }
            }
        }
    }

    /**
     * Does nothing when detailData is null. The adapter gets the raw button color, or #E8E8E8 only
     * when it is null (an empty string is passed as is), plus the array and 0.
     */
    fun showIllustrations(illustrationsArray: JSONArray) {
        detailData?.let { data ->
            val buttonRaw = data.pcUiProperty.buttonProperty.zzc as String?
            val buttonTextColor = Headers.a(Color.GRAY, buttonRaw)
            tvCategoryDesc.setTextColor(buttonTextColor)

            val illustrationAdapter = IllustrationAdapter(
                requireContext(),
                buttonRaw ?: "#E8E8E8",
                illustrationsArray,
                0
            )
            // Each call replaces any adapter set earlier, so repeated populateDetails calls never
            // add items to an old list.
            subGrpList.adapter = illustrationAdapter
        }
    }
}
