/*
 * Shows one vendor's QR code in a side sheet for TV, styled from the PcUiProperty held in the
 * shared styleConfig. Callers set vendorName, qrCodeUrl and styleConfig before the sheet is shown.
 * onCreateDialog keeps the sheet expanded against drags and D-pad keys. onCreateView binds and
 * colors the views and draws the QR code, onStart sizes and places the window, and onViewCreated
 * wires focus and the spoken announcement.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.UI.UIProperty.BannerDetailProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils

import kotlin.math.MathKt

import okhttp3.Headers

import okio.ByteString

class TvVendorQrCodeFragment : BottomSheetDialogFragment() {
    /**
     * Captured in onCreate; without it, onCreateView binds and styles nothing.
     */
    var hostContext: Context? = null
    var qrCodeUrl: String? = null
    var vendorName: String? = null
    /**
     * Bound in onCreateView and used again in onViewCreated, so those views must be bound before
     * onViewCreated runs.
     */
    lateinit var subGrpBack: ImageButton
    lateinit var linearLayout: LinearLayout
    lateinit var qrLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set custom style for our fragment
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
        hostContext = getContext()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog.behavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any drag snaps the sheet back to expanded, so it cannot be swiped closed.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Bring back to expanded state
                        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

        // Keeps the sheet expanded while navigating with the D-pad
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, keyEvent ->
            val currentDialog = dialog as BottomSheetDialog
            // Left, right and up re-expand the sheet but return false so focus still moves. Down
            // is consumed only when the sheet is not draggable, and every other key is left
            // unhandled.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_UP -> {
                    currentDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    return@OnKeyListener false
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> if (!currentDialog.behavior.isDraggable) {
                    return@OnKeyListener true
                }
                else -> return@OnKeyListener false
            }
            false
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var localInflater = inflater
        val localContext = this.hostContext

        if (localContext != null) {
            if (OTCommonUtils.needsAppCompatTheme(localContext)) {
                val contextThemeWrapper = ContextThemeWrapper(
                    localContext,
                    R.style.Theme_AppCompat_Light_NoActionBar
                )
                localInflater = localInflater.cloneInContext(contextThemeWrapper)
            }
            val view = localInflater.inflate(R.layout.ot_tv_vendor_qrcode, container, false)
            linearLayout = view.findViewById(R.id.vendor_qrcode_tv_layout)
            qrLayout = view.findViewById(R.id.ot_tv_qrcode_layout)

            val vendorTitle = view.findViewById<TextView>(R.id.ot_tv_qr_code_vendor_title)
            val qrImage = view.findViewById<ImageView>(R.id.ot_tv_qr_code_vendor)
            subGrpBack = view.findViewById(R.id.tv_qrcode_back)
            vendorTitle.text = vendorName

            // Get the Properties from Memory for UI
            val pcStyleConfig = styleConfig
            val buttonUi = pcStyleConfig?.buttonProperty

            // The sheet background comes from the button background color and the title color from
            // textStyle's zzc value; both are null when styleConfig is unset.
            val vlQrModelBgColor = buttonUi?.backgroundColor as String?
            val buttonFontColor = pcStyleConfig?.textStyle?.zzc as String?

            // Update title and back button color
            if (!OTCommonUtils.isNullOrEmpty(vlQrModelBgColor)) {
                linearLayout.setBackgroundColor(
                    Color.parseColor(
                        vlQrModelBgColor
                    )
                )
            }
            if (!OTCommonUtils.isNullOrEmpty(buttonFontColor)) {
                vendorTitle.setTextColor(Color.parseColor(buttonFontColor))
            }

            // Create QR code with light text color
            val activity = getActivity()
            if (activity != null) {
                val qrCodeUrl = this.qrCodeUrl
                if (qrCodeUrl != null) {
                    // The QR code is drawn only with an attached activity and a URL, passing a
                    // fully transparent color along with buttonFontColor.
                    OTQRCodeUtils
                        .displayQrCode(
                            qrCodeUrl,
                            activity,
                            "#00000000",
                            buttonFontColor,
                            qrImage
                        )
                }
            }

            // QR code background
            val qrBgColor = styleConfig?.backgroundColor
            if (!OTCommonUtils.isNullOrEmpty(qrBgColor)) {
                qrLayout.setBackgroundColor(
                    Color.parseColor(
                        qrBgColor
                    )
                )
            }

            // Back button correct color
            if (buttonUi != null) {
                // The first colors use the unfocused state, and the focus listener reapplies them
                // with the current focus flag.
                OTButtonStyleHelper.applyButtonColors(
                    false, buttonUi, subGrpBack,
                    buttonFontColor
                )
            }
            subGrpBack.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (buttonUi != null) {
                        OTButtonStyleHelper.applyButtonColors(hasFocus, buttonUi, subGrpBack, buttonFontColor)
                    }
                }
            // Back button content description
            subGrpBack.contentDescription = styleConfig?.backButtonProperty?.b_3()

            // Content description of the QR code layout, with the vendor name in place of <X>
            val autoAnnounceString: String? =
                styleConfig?.contentDescriptionTemplate
            // Every <X> is replaced, with case respected: the template QR code for <X> with the
            // title Example Vendor becomes QR code for Example Vendor.
            if (autoAnnounceString != null && autoAnnounceString.isNotEmpty()) {
                val vendorAlert =
                    autoAnnounceString.replace("<X>", vendorTitle.text.toString(), false)
                view.findViewById<View>(R.id.ot_tv_qrcode_layout)
                    .contentDescription = vendorAlert
            }

            // The back button closes only this sheet, through dismiss.
            subGrpBack.setOnClickListener { dismiss() }
            return view
        }
        // When hostContext is null, the layout is returned with no views bound or styled.
        return localInflater.inflate(R.layout.ot_tv_vendor_qrcode, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Make the dialog a right-side sheet
            val window = dialog!!.window

            if (window != null) {
                val layoutParams = window.attributes
                // isRtl picks START and anything else picks END; the width comes from
                // ot_detail_dialog_width, and the height fills the screen.
                layoutParams.gravity =
                    if (OTButtonStyleHelper.isRtl) Gravity.START else Gravity.END
                layoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)

                // Ensure it's full height
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams

                OTButtonStyleHelper.setupDialogWindow(window)

                // The decor background uses a lighter form of styleConfig's background color,
                // passed with -0x1000000 through Headers.a.
                if (styleConfig != null && styleConfig!!.backgroundColor != null) {
                    val backgroundColor = OTButtonStyleHelper.getLighterColor(
                        styleConfig!!.backgroundColor
                    )
                    window.decorView.setBackgroundColor(
                        Headers.a(
                            -0x1000000,
                            backgroundColor
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.initView(hostContext, view)

        // Manually register back button id
        MathKt.a(subGrpBack, R.id.tv_qrcode_back)

        // Set the qr focused if the screen is a tv
        val context = hostContext
        // Focus wiring and the announcement run only when ByteString.c accepts the context.
        if (context != null && ByteString.c(context)) {
            // Auto focus back button and panel
            subGrpBack.nextFocusDownId = qrLayout.id

            qrLayout.isFocusableInTouchMode = true
            qrLayout.isFocusable = true

            // Announce QR code load
            val message = vendorName + ". " + (Gson.b().factories as BannerDetailProperty).qrCodeAnnouncement
            ByteString.`a$1`(context, message)
        }
    }

    companion object {
        /**
         * Shared by every instance, so the last value set styles the next sheet that is built, and
         * null leaves the layout's default colors.
         */
        var styleConfig: PcUiProperty? = null
    }
}
