/*
 * Builds a TV consent banner and handles D-pad navigation on it. onCreateView inflates the layout
 * and reads a BannerDetailProperty from UiPropertyParser. It places the visible accept, reject,
 * manage-preferences and vendor-list buttons in their configured order, either in a bottom row or
 * in a right column, then styles the texts, logo, close controls and an optional QR code and sets
 * the first focus. onViewCreated sets where a down press goes from the last visible text view and
 * records the first visible text view. The fragment is the key and focus listener for its buttons:
 * a resolved D-pad-left press is reported to actionListener, and focus changes restyle the button
 * and update lastFocusedButtonIndex, which the redirector views use to send focus back to that
 * button. TvButtonLayout.orderedButtons is written in onCreateView and read by focusInitialButton,
 * so that method depends on onCreateView having run first.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLite
import androidx.tracing.Trace

import com.amazon.device.ads.`DtbDeviceRegistration$$ExternalSyntheticLambda0`
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdm
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.UI.Helper.OTButtonStyleHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerDetailProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.cmp.UiPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.tv.ButtonWithPosition
import com.lansano.otpublishers.headless.cmp.ui.tv.SortComparator
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import com.lansano.otpublishers.headless.UI.TVUI.fragments.TvAccessibilityDelegate

import java.net.MalformedURLException
import java.net.URL

import kotlin.math.MathKt

import okhttp3.`Headers$Companion`

import okio.`ByteString$Companion`
import okio.Okio
import okio._SegmentedByteString

/**
 * The fragment registers itself as the key and focus listener on many of its views, so onKey and
 * onFocusChange tell the source apart only by view id.
 */
class BannerTVFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {
    private var activity: FragmentActivity? = null
    /**
     * Receives banner events from onKey. Calls to it are null-safe, so while it is null, D-pad
     * presses are ignored.
     */
    var actionListener: TvParentContainerFragment? = null
    /**
     * Taken from the OT_TV_FOCUSED_BTN argument. 0 selects the default focus through
     * focusInitialButton. 1 focuses manage-preferences and 2 the vendor-list link, through
     * focusPreferredButton. Other values focus nothing.
     */
    var focusedButtonIndex: Int = 0
    var uiProperty: BannerDetailProperty? = BannerDetailProperty()
    /**
     * Set to true only when focusInitialButton finds no visible ordered button and falls back to
     * the close icon or the close text.
     */
    var closeButtonFocused = false
    var oTConfiguration: OTConfiguration? = null
    var isInitialFocus = true
    /**
     * Set in onCreateView from buttonAlignment. It decides where down and right focus from the
     * text views is redirected.
     */
    var isBottomButtonLayout = false
    /**
     * onFocusChange writes 1 for accept, 2 for reject, 3 for manage-preferences and 4 for vendor
     * list. focusButtonByIndex reads it back with the same numbering, and 0 (the start value)
     * means the initial-focus rule.
     */
    var lastFocusedButtonIndex = 0
    /**
     * Scrollable content views, in top-to-bottom order. onViewCreated depends on this order: it
     * scans from the end to find the last visible view and from the start to find the first
     * visible text view.
     */
    val focusableViews = ArrayList<View>()
    /**
     * Set in onCreateView. Each null check on it guards a call to `ByteString$Companion`.a.
     */
    var accessibilityManagerHolder: `ByteString$Companion`? = null
    var preferencesFocusRequested = false

    lateinit var tvBannerTitle: TextView
    lateinit var tvBannerDesc: TextView
    lateinit var btnAcceptTV: Button
    lateinit var btnRejectTV: Button
    lateinit var btnManagePrefTV: Button
    lateinit var bannerBGLayout: RelativeLayout
    lateinit var buttonLayoutBottom: LinearLayout
    lateinit var buttonLayoutBottomDivider: View
    lateinit var linearLayoutButtonRight: LinearLayout
    lateinit var closeLayout: LinearLayout
    lateinit var iabTitle: TextView
    lateinit var iabDesc: TextView
    lateinit var bannerClose: ImageButton
    lateinit var bannerLogo: ImageView
    lateinit var bannerDescriptionTextAfterTitle: TextView
    lateinit var bannerDescriptionTextAfterDesc: TextView
    lateinit var bannerDescriptionTextAfterDPD: TextView
    lateinit var closeIconText: TextView
    lateinit var btnVendorListLinkTV: Button
    lateinit var btnCloseText: Button
    lateinit var qrCodeImage: ImageView
    lateinit var qrCodeLayout: LinearLayout
    lateinit var qrCodeText: TextView

    lateinit var nestedScrollView: NestedScrollView
    lateinit var progressBar: LinearLayout
    lateinit var firstVisibleView: TextView

    lateinit var downButtonRedirectorView: View
    lateinit var rightFocusRedirectorView: View
    lateinit var movingFocusFromButtonView: View

    /**
     * With retainInstance set, the fragment instance and its fields, such as focusedButtonIndex,
     * survive activity recreation, while the view is rebuilt through onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        activity = getActivity()
    }

    /**
     * Inflates and fills the banner view. Steps run in this order: look up views, register
     * listeners, order buttons, style texts and the logo, set up close controls and the QR code,
     * request focus, then apply the accessibility settings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity = getActivity()
        val view = activity!!.let {
            // When OTCommonUtils.shouldUseAppCompatTheme is true, the inflater is cloned with an
            // AppCompat light, no-action-bar theme wrapper, so the layout inflates under that
            // theme instead of the activity's.
            if (OTCommonUtils.shouldUseAppCompatTheme(it)) {
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        it,
                        R.style.Theme_AppCompat_Light_NoActionBar
                    )
                ).inflate(R.layout.fragment_ot_tv_banner, container, false)
            } else {
                inflater.inflate(R.layout.fragment_ot_tv_banner, container, false)
            }
        }

        activity!!.apply {
            // Rebuilt on every view creation, replacing the empty BannerDetailProperty the field
            // starts with. Everything below reads from this value.
            uiProperty = UiPropertyParser(this, 22, 0).buildBannerProperties(false)
            nestedScrollView = view.findViewById(R.id.banner_detail_pane_tv)
            // The list is cleared first because the retained instance keeps the field. Without
            // this, a recreated view would append new views after the old, detached ones.
            focusableViews.clear()
            focusableViews.add(nestedScrollView)

            bannerDescriptionTextAfterTitle = view.findViewById(R.id.banner_ad_after_title_tv)
            focusableViews.add(bannerDescriptionTextAfterTitle)

            tvBannerDesc = view.findViewById(R.id.banner_desc_tv)
            focusableViews.add(tvBannerDesc)

            bannerDescriptionTextAfterDesc = view.findViewById(R.id.banner_ad_after_desc_tv)
            focusableViews.add(bannerDescriptionTextAfterDesc)

            iabTitle = view.findViewById(R.id.banner_iab_title_tv)
            focusableViews.add(iabTitle)

            iabDesc = view.findViewById(R.id.banner_iab_desc_tv)
            focusableViews.add(iabDesc)

            bannerDescriptionTextAfterDPD = view.findViewById(R.id.banner_ad_after_dpd_tv)
            focusableViews.add(bannerDescriptionTextAfterDPD)

            btnAcceptTV = view.findViewById(R.id.btn_accept_TV)
            btnRejectTV = view.findViewById(R.id.btn_reject_TV)
            btnManagePrefTV = view.findViewById(R.id.btn_mp_TV)
            tvBannerTitle = view.findViewById(R.id.banner_title_tv)
            bannerBGLayout = view.findViewById(R.id.ot_banner_main)
            bannerClose = view.findViewById(R.id.tv_close_banner)
            bannerLogo = view.findViewById(R.id.ot_tv_banner_logo)
            btnVendorListLinkTV = view.findViewById(R.id.btn_VL_link_TV)
            btnCloseText = view.findViewById(R.id.tv_close_banner_text)

            buttonLayoutBottom = view.findViewById(R.id.button_layout_bottom)
            buttonLayoutBottomDivider = view.findViewById(R.id.button_layout_bottom_divider)
            linearLayoutButtonRight = view.findViewById(R.id.button_layout)

            qrCodeLayout = view.findViewById(R.id.tv_qr_code_banner)
            qrCodeImage = view.findViewById(R.id.qrcode_img_tv_banner)
            qrCodeText = view.findViewById(R.id.tv_qr_code_text_banner)

            closeLayout = view.findViewById(R.id.tv_close_frame)
            closeIconText = view.findViewById(R.id.ot_tv_close_icon_text)

            downButtonRedirectorView = view.findViewById(R.id.banner_detail_down_focus_redirector)
            rightFocusRedirectorView = view.findViewById(R.id.banner_accessibility_focus_bridge_right)
            movingFocusFromButtonView = view.findViewById(R.id.banner_accessibility_out_of_button)

            progressBar = view.findViewById(R.id.ot_progress_banner)


            MathKt.b(bannerClose, R.id.tv_close_banner)
            // Key listeners go on all interactive views. onKey acts only on the six button ids and
            // returns false for the others, such as the QR views, the scroll view and the close
            // frame.
            btnAcceptTV.setOnKeyListener(this@BannerTVFragment)
            btnRejectTV.setOnKeyListener(this@BannerTVFragment)
            btnManagePrefTV.setOnKeyListener(this@BannerTVFragment)
            bannerClose.setOnKeyListener(this@BannerTVFragment)
            btnVendorListLinkTV.setOnKeyListener(this@BannerTVFragment)
            btnCloseText.setOnKeyListener(this@BannerTVFragment)
            qrCodeImage.setOnKeyListener(this@BannerTVFragment)
            qrCodeText.setOnKeyListener(this@BannerTVFragment)
            nestedScrollView.setOnKeyListener(this@BannerTVFragment)
            closeLayout.setOnKeyListener(this@BannerTVFragment)
            closeLayout.setOnFocusChangeListener(this@BannerTVFragment)
            btnAcceptTV.onFocusChangeListener = this@BannerTVFragment
            btnRejectTV.onFocusChangeListener = this@BannerTVFragment
            btnManagePrefTV.onFocusChangeListener = this@BannerTVFragment
            btnVendorListLinkTV.onFocusChangeListener = this@BannerTVFragment
            btnCloseText.onFocusChangeListener = this@BannerTVFragment
            bannerClose.onFocusChangeListener = this@BannerTVFragment
            // The down redirector is the down/forward target that onViewCreated sets on the last
            // visible text in the bottom layout. When it gains focus, focus moves to the last
            // focused button; for example, with reject last focused (index 2), btnRejectTV is
            // focused.
            downButtonRedirectorView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) focusButtonByIndex(lastFocusedButtonIndex)
            }
            rightFocusRedirectorView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) focusButtonByIndex(lastFocusedButtonIndex)
            }
            // When this bridge view takes focus after leaving a button, focus goes back to the
            // scrollable content.
            movingFocusFromButtonView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) nestedScrollView.requestFocus()
            }

            // If there are no arguments or the key is missing, focusedButtonIndex keeps its
            // current value, 0 on a fresh instance.
            arguments?.let {
                if (it.containsKey("OT_TV_FOCUSED_BTN")) {
                    focusedButtonIndex = it.getInt("OT_TV_FOCUSED_BTN")
                }
            }
            accessibilityManagerHolder = `ByteString$Companion`(28)
            val buttonLayout: LinearLayout
            // The case-insensitive equals on a nullable String is false when uiProperty or
            // buttonAlignment is null, so a missing setting gives the right-column layout.
            if (uiProperty?.buttonAlignment.equals("bottom", true)) {
                isBottomButtonLayout = true
                buttonLayoutBottom.visibility = View.VISIBLE
                buttonLayoutBottomDivider.visibility = View.VISIBLE
                linearLayoutButtonRight.visibility = View.GONE
                buttonLayout = buttonLayoutBottom
            } else {
                isBottomButtonLayout = false
                buttonLayoutBottom.visibility = View.GONE
                buttonLayoutBottomDivider.visibility = View.GONE
                linearLayoutButtonRight.visibility = View.VISIBLE
                buttonLayout = linearLayoutButtonRight
            }
            // The XML places the four buttons in the right column. They are detached here so they
            // can be re-added in display order to whichever layout was chosen.
            linearLayoutButtonRight.removeView(btnAcceptTV)
            linearLayoutButtonRight.removeView(btnRejectTV)
            linearLayoutButtonRight.removeView(btnManagePrefTV)
            linearLayoutButtonRight.removeView(btnVendorListLinkTV)

            // Pairs each button with its displayOrder. A missing property gives order 0.
            val buttonsWithOrder = listOf(
                btnAcceptTV to (uiProperty?.acceptAllButtonProperty?.displayOrder ?: 0),
                btnRejectTV to (uiProperty?.rejectAllButtonProperty?.displayOrder ?: 0),
                btnManagePrefTV to (uiProperty?.showPreferencesButtonProperty?.displayOrder ?: 0),
                btnVendorListLinkTV to (uiProperty?.vendorListButtonProperty?.displayOrder ?: 0)
            )
            val isBottom = isBottomButtonLayout
            val closeTextButton = btnCloseText
            // Visible buttons ordered by their configured position; negative positions count as 0
            TvButtonLayout.orderedButtons = buttonsWithOrder
                .filter { it.first.visibility == View.VISIBLE }
                .map { (button, order) -> Triple(order.takeIf { it >= 0 } ?: 0, button, false) }
                .sortedWith(SortComparator(0))
                .map { ButtonWithPosition(it.first, it.second, false) }
            // All four buttons are removed from the target layout, invisible ones included. Only
            // the visible, ordered ones are added back, so invisible buttons stay detached.
            buttonsWithOrder.forEach { buttonLayout.removeView(it.first) }
            // Adds each ordered button at its own index. isLast is true for the final entry so
            // buttonLayoutParams can size it differently. Long labels wrap to at most three lines
            // and then end with an ellipsis.
            TvButtonLayout.orderedButtons.forEachIndexed { index, buttonWithPosition ->
                val isLast = index == TvButtonLayout.orderedButtons.size - 1
                val button = buttonWithPosition.button
                button.maxLines = 3
                button.ellipsize = TextUtils.TruncateAt.END
                buttonLayout.addView(button, index, TvButtonLayout.buttonLayoutParams(isLast, isBottom, buttonLayout.resources))
            }
            if (isBottom) {
                // Only the bottom row posts this runnable, so it runs on the layout's message
                // queue after the current pass rather than right away.
                buttonLayout.post(`DtbDeviceRegistration$$ExternalSyntheticLambda0`(4))
            }
            if (!isBottom) {
                // Only the right-column layout applies the default vertical arrangement, together
                // with the close text button.
                TvButtonLayout.applyDefaultVerticalLayout(TvButtonLayout.orderedButtons, closeTextButton)
            }

            // applyTextStyle shows each view only when its property has non-empty text and hides
            // it otherwise.
            applyTextStyle(tvBannerTitle, uiProperty?.titleProperty)
            applyTextStyle(tvBannerDesc, uiProperty?.descriptionProperty)
            applyTextStyle(iabTitle, uiProperty?.iabTitleProperty)
            applyTextStyle(iabDesc, uiProperty?.iabDescriptionProperty)

            // The extra description is shown only when the property exists, its zze text is
            // non-empty and its zzd value equals "true" in any case. "AfterTitle" and "AfterDPD"
            // pick those slots, and any other placement, including null, uses the slot after the
            // description.
            val replacePosition = uiProperty?.additionalDescriptionPlacement
            val bannerDescriptionAfter = uiProperty?.additionalDescriptionProperty
            if (bannerDescriptionAfter != null && !OTCommonUtils.isNullOrEmpty(bannerDescriptionAfter.zze as String?) &&
                true.toString().equals(bannerDescriptionAfter.zzd as String?, ignoreCase = true)
            ) {
                when (replacePosition) {
                    "AfterTitle" -> bannerDescriptionTextAfterTitle
                    "AfterDPD" -> bannerDescriptionTextAfterDPD
                    else -> bannerDescriptionTextAfterDesc
                }.apply {
                    visibility = View.VISIBLE
                    setTextColor(Color.parseColor(bannerDescriptionAfter.zzc as String?))
                    activity?.let { activity ->
                        `JsonReader$1`.b(
                            activity,
                            this,
                            bannerDescriptionAfter.zze as String?
                        )
                        // Start alignment is set only when activity is non-null, inside the same
                        // block that sets the text.
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    }
                }
            }

            uiProperty?.let { uiProperty ->
                if (uiProperty.logoProperty.shouldShowLogo()) {
                    if (_SegmentedByteString.a(this)) {
                        val logoUrl = uiProperty.logoProperty.logoUrl()
                        // If URL() rejects logoUrl, the proxy URL becomes null and the error is
                        // logged. MathUtils.a is still called, with the null proxy URL, the raw
                        // logoUrl and ic_ot.
                        val bannerlogoURL = try {
                            OTCustomConfigurator.getProxyDomainURLString(
                                OTProxyType.BannerLogo(URL(logoUrl))
                            )
                        } catch (e: MalformedURLException) {
                            null.also {
                                `JsonToken$EnumUnboxingLocalUtility`.m(
                                    "Error while fetching Banner Logo using proxy",
                                    e.message,
                                    "TV_BANNER"
                                )
                            }
                        }
                        MathUtils.a(R.drawable.ic_ot, bannerLogo, bannerlogoURL, logoUrl, "Banner")
                    } else if (SQLite.a(activity) || SQLite.b(activity)) {
                        oTConfiguration?.let {
                            if (it.getPcLogo() != null) {
                                OTLogger.log(
                                    3,
                                    "TV_BANNER",
                                    "Device offline. Loading offline logo for Banner."
                                )
                                bannerLogo.setImageDrawable(
                                    oTConfiguration!!.getPcLogo()
                                )
                            }
                        }
                    }
                } else {
                    // With no logo, the title loses its start margin and start padding so it
                    // begins at the edge where the logo was. Other padding values are kept.
                    bannerLogo.visibility = View.GONE
                    if (tvBannerTitle.visibility == View.VISIBLE) {
                        (tvBannerTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                            lp.marginStart = 0
                            tvBannerTitle.layoutParams = lp
                        }
                        tvBannerTitle.setPaddingRelative(
                            0,
                            tvBannerTitle.paddingTop,
                            tvBannerTitle.paddingEnd,
                            tvBannerTitle.paddingBottom
                        )
                    }
                }

                // The same background color is set on the banner and on the bottom row, so the row
                // matches even though it sits outside the main container.
                bannerBGLayout.setBackgroundColor(Color.parseColor(uiProperty.backgroundColor))
                buttonLayoutBottom.setBackgroundColor(Color.parseColor(uiProperty.backgroundColor))

                // The description color (zzc) doubles as the divider color and the scrollbar tint.
                // Scrollbar drawables exist only from API 29 (Q). The track uses alpha 50 of 255;
                // for example, #FF336699 gives a track color of argb(50, 0x33, 0x66, 0x99).
                val dividerColorBA = uiProperty.descriptionProperty?.zzc as String?
                if (!dividerColorBA.isNullOrEmpty()) {
                    val dividerColor = Color.parseColor(dividerColorBA)
                    buttonLayoutBottomDivider.setBackgroundColor(dividerColor)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        nestedScrollView.verticalScrollbarThumbDrawable?.setTint(dividerColor)
                        nestedScrollView.verticalScrollbarTrackDrawable?.setTint(
                            Color.argb(
                                50,
                                Color.red(dividerColor),
                                Color.green(dividerColor),
                                Color.blue(dividerColor)
                            )
                        )
                    }
                }
                OTButtonStyleHelper.applyButtonStyle(uiProperty.acceptAllButtonProperty, btnAcceptTV)
                OTButtonStyleHelper.applyButtonStyle(uiProperty.rejectAllButtonProperty, btnRejectTV)
                OTButtonStyleHelper.applyButtonStyle(uiProperty.showPreferencesButtonProperty, btnManagePrefTV)
                uiProperty.vendorListButtonProperty?.let {
                    OTButtonStyleHelper.applyButtonStyle(it, btnVendorListLinkTV)
                }
                // The close icon is styled from acceptAllButtonProperty. The close frame is
                // visible when the close text is visible, when showAsLink is set, or when
                // closeIconProperty.code equals VISIBLE. That code is also used directly as the
                // visibility of the icon and its label.
                uiProperty.closeButtonProperty.let { buttonProperty ->
                    updateCloseButton(false, uiProperty.acceptAllButtonProperty)
                    if ((buttonProperty.closeTextButtonProperty?.visibility == View.VISIBLE) ||
                        buttonProperty.showAsLink ||
                        buttonProperty.closeIconProperty.code == View.VISIBLE
                    ) {
                        closeLayout.visibility = View.VISIBLE
                    } else {
                        closeLayout.visibility = View.GONE
                    }

                    closeIconText.text = buttonProperty.closeIconProperty.label()
                    bannerClose.visibility = buttonProperty.closeIconProperty.code
                    closeIconText.visibility = buttonProperty.closeIconProperty.code
                    bannerClose.contentDescription = buttonProperty.closeIconProperty.label()

                    // The close text button is shown only when its text is non-empty. It is styled
                    // as a button, or as a link on the banner background when showAsLink is set,
                    // and then gets 5 px padding on every side.
                    if (!OTCommonUtils.isNullOrEmpty(buttonProperty.closeTextButtonProperty.text as String?)) {
                        btnCloseText.text = buttonProperty.closeTextButtonProperty.text as String?
                        btnCloseText.visibility = View.VISIBLE
                        if (!buttonProperty.showAsLink) {
                            OTButtonStyleHelper.applyButtonStyle(buttonProperty.closeTextButtonProperty, btnCloseText)
                        } else {
                            OTButtonStyleHelper.applyLinkStyle(
                                btnCloseText,
                                buttonProperty.closeTextButtonProperty.textColor as String?,
                                uiProperty.backgroundColor
                            )
                        }
                        btnCloseText.setPadding(5, 5, 5, 5)
                    }
                }
                // An exception anywhere in the QR setup is logged and stops the rest of that
                // setup. The focus requests after the catch still run.
                try {
                    val policyLinkProperty = uiProperty.policyLinkProperty
                    val qrCodeUrl = policyLinkProperty.endpoint as String?
                    val isQRCode = Trace.b(policyLinkProperty.stringResponse as String?) &&
                            !OTCommonUtils.isNullOrEmpty(qrCodeUrl) &&
                            `JsonReader$1`.a(
                                this@BannerTVFragment.getActivity(),
                                OT_BANNER
                            )

                    qrCodeLayout.visibility = if (isQRCode) View.VISIBLE else View.GONE
                    if (isQRCode) {
                        qrCodeLayout.let {
                            val currentActivity = activity
                            // The QR container becomes focusable and important for accessibility
                            // only when activity, accessibilityManagerHolder and the object
                            // returned by `ByteString$Companion`.a are all non-null.
                            if (currentActivity != null && accessibilityManagerHolder != null &&
                                `ByteString$Companion`.a(currentActivity) != null
                            ) {
                                it.isFocusable = true
                                it.isFocusableInTouchMode = true
                                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                            }
                        }

                        linearLayoutButtonRight.visibility = View.VISIBLE
                        this@BannerTVFragment.getActivity()?.let { qrActivity ->
                            OTQRCodeUtils.generateQrCode(
                                qrCodeUrl,
                                qrActivity,
                                uiProperty.backgroundColor,
                                uiProperty.descriptionProperty.zzc as String?,
                                qrCodeImage
                            )
                        }
                        ((policyLinkProperty.headers as zzdm).zze as String?)?.let { headerText ->
                            if (!OTCommonUtils.isNullOrEmpty(headerText)) qrCodeText.text = headerText
                        }
                        (uiProperty.descriptionProperty.zzc as String?)?.let { linksColor ->
                            if (!OTCommonUtils.isNullOrEmpty(linksColor)) qrCodeText.setTextColor(Color.parseColor(linksColor))
                        }

                        // Every "<X>" in the template, matched in any case, is replaced by the QR
                        // caption. For example, "Scan <x> to read" with the caption "Privacy"
                        // gives "Scan Privacy to read".
                        uiProperty.qrCodeAriaLabel.let { accessibilityContainerTextTemplate ->
                            val qrCodeTextString = qrCodeText.text.toString()

                            qrCodeLayout.contentDescription = accessibilityContainerTextTemplate.replace("<X>", qrCodeTextString, true)
                        }
                    }
                } catch (e: Exception) {
                    OTLogger.logError("TV_BANNER", "setQRCodeIfConfigured() : $e")
                }

                // Default focus goes to the first visible ordered button, falling back to a close
                // control. A non-zero index from the arguments picks a specific button instead.
                if (focusedButtonIndex == 0) {
                    focusInitialButton(uiProperty.closeButtonProperty)
                } else {
                    focusPreferredButton()
                }
            }

            // Posted so the reset runs after pending layout, leaving the text scrolled to the top
            // after the focus requests above.
            nestedScrollView.post {
                nestedScrollView.scrollTo(0, 0)
            }
            val currentActivity = activity
            // When `ByteString$Companion`.a returns non-null, focus is requested again and both
            // titles are marked as accessibility headings. A visible title also becomes focusable
            // in touch mode.
            if (currentActivity != null && accessibilityManagerHolder != null &&
                `ByteString$Companion`.a(currentActivity) != null
            ) {
                if (focusedButtonIndex == 0) {
                    uiProperty?.closeButtonProperty?.apply {
                        focusInitialButton(this)
                    }
                } else {
                    focusPreferredButton()
                }
                ViewCompat.setAccessibilityHeading(iabTitle, true)
                ViewCompat.setAccessibilityHeading(tvBannerTitle, true)
                if (tvBannerTitle.visibility == View.VISIBLE) {
                    tvBannerTitle.isFocusableInTouchMode = true
                    tvBannerTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
            // Each button gets its own delegate instance; the second argument is 0 to 5 in the
            // order listed.
            btnManagePrefTV.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 0)
            btnAcceptTV.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 1)
            btnRejectTV.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 2)
            btnVendorListLinkTV.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 3)
            btnCloseText.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 4)
            bannerClose.accessibilityDelegate = TvBannerButtonAccessibilityDelegate(this@BannerTVFragment, 5)
            MathKt.a(tvBannerTitle, tvBannerTitle.id)


            if (!isCloseButtonVisible()) {
                MathKt.b(tvBannerTitle, tvBannerTitle.id)
            }
            // Picks the id passed to MathKt.b for each content view. It is the right redirector in
            // the right-column layout, and in the bottom layout when a close control is visible or
            // when `ByteString$Companion`.a is non-null and the QR code is shown. In any other
            // case it is the view's own id.
            focusableViews.forEach { eachView ->
                if (!isBottomButtonLayout) {
                    MathKt.b(eachView, rightFocusRedirectorView.id)
                } else {
                    if (isCloseButtonVisible()) {
                        MathKt.b(eachView, rightFocusRedirectorView.id)
                    } else {
                        val manager = if (accessibilityManagerHolder != null) {
                            `ByteString$Companion`.a(activity!!)
                        } else {
                            null
                        }
                        val isTalkBackEnabled = manager != null
                        val shouldRedirectFocus = isTalkBackEnabled && isQrCodeVisible()

                        if (shouldRedirectFocus) {
                            MathKt.b(eachView, rightFocusRedirectorView.id)
                        } else {
                            MathKt.b(eachView, eachView.id)
                        }
                    }
                }
            }
            focusableViews.forEach { eachView ->
                MathKt.a(eachView, eachView.id)
            }
        }
        // The root view's accessibility delegate is a TvAccessibilityDelegate built with argument
        // 1.
        view.apply {
            accessibilityDelegate = TvAccessibilityDelegate(1)
        }
        return view
    }

    /**
     * Scans focusableViews backwards for the last visible view whose parent is visible, or whose
     * parent is not a ViewGroup. A visible RecyclerView stops the scan with no change. In the
     * bottom layout, down and forward from that view go to the down redirector, which hands focus
     * to the last focused button; otherwise they point at the view itself, so down presses stay
     * put.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OTButtonStyleHelper.initTvView(activity, view)
        // Example: if bannerDescriptionTextAfterDPD (index 6) is GONE and iabDesc is visible, the
        // scan stops at index 5 and iabDesc gets the new down/forward targets.
        for (index in focusableViews.size downTo 1) {
            val eachFocusableView = focusableViews[index - 1]
            if (eachFocusableView.visibility == View.VISIBLE) {
                OTLogger.log(3, OT_TV_DOWN_FOCUS_TAG, "OTBannerTVFragment${"Locking the Focus to the last visible item $index"}")
                OTLogger.log(3, OT_TV_DOWN_FOCUS_TAG, "OTBannerTVFragment${"Locking the Focus to the last visible item ${eachFocusableView::class.java.name}"}")
                if (eachFocusableView is RecyclerView) {
                    break
                }
                val parent = eachFocusableView.parent
                if (parent !is ViewGroup || parent.visibility == View.VISIBLE) {
                    OTLogger.log(
                        3,
                        OT_TV_DOWN_FOCUS_TAG,
                        "OTBannerTVFragment${"Locked the Focus to the last visible item confirmed , view : ${eachFocusableView::class.java.name}"}"
                    )
                    if (isBottomButtonLayout) {
                        eachFocusableView.nextFocusDownId = R.id.banner_detail_down_focus_redirector
                        eachFocusableView.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                    } else {
                        eachFocusableView.nextFocusDownId = eachFocusableView.id
                        eachFocusableView.nextFocusForwardId = eachFocusableView.id
                    }
                    break
                }
            }
        }

        // The scroll view at index 0 is never chosen because NestedScrollView is not a TextView.
        // If no visible text view with a visible parent exists, firstVisibleView stays unset, and
        // reading the lateinit field then throws UninitializedPropertyAccessException.
        for (indexInSize in focusableViews.indices) {
            val eachFocusableView = focusableViews[indexInSize]
            if (eachFocusableView.visibility == View.VISIBLE) {
                OTLogger.log(3, OT_TV_DOWN_FOCUS_TAG, "OTBannerTVFragment${"Checking the first visible item $indexInSize"}")
                OTLogger.log(
                    3,
                    OT_TV_DOWN_FOCUS_TAG,
                    "OTBannerTVFragment${"Checking the first visible item ${eachFocusableView::class.java.name}"}"
                )
                if (eachFocusableView is TextView) {
                    val parent = eachFocusableView.parent
                    if (parent !is ViewGroup || parent.visibility == View.VISIBLE) {
                        OTLogger.log(
                            3,
                            OT_TV_DOWN_FOCUS_TAG,
                            "OTBannerTVFragment${"First visible view , view : ${eachFocusableView::class.java.name}"}"
                        )
                        firstVisibleView = eachFocusableView
                        break
                    }
                }
            }
        }
        // Runs only on the default-focus path. The string passed on is the title and the summary
        // joined by ". ", for example "Your privacy. Banner summary". A null summary appears as
        // the text "null".
        if (focusedButtonIndex == 0) {
            activity?.let { currentActivity ->
                val argument = "${tvBannerTitle.text}. ${uiProperty?.accessibilitySummary}"
                `ByteString$Companion`.b(currentActivity, argument)
            }
        }
    }

    /**
     * Each listed button reacts only when OTButtonStyleHelper.resolveKeyCode maps the event to
     * DPAD_LEFT. Only the vendor-list branch consumes the event by returning true; the other
     * branches report it and return false, so normal key handling continues.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((v.id == R.id.btn_accept_TV) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleBannerEvent(11)
        }
        if ((v.id == R.id.btn_reject_TV) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleBannerEvent(12)
        }
        if ((v.id == R.id.btn_mp_TV) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleManagePreferences(true)
        }
        if ((v.id == R.id.tv_close_banner) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleBannerEvent(13)
        }
        if ((v.id == R.id.tv_close_banner_text) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleBannerEvent(16)
        }
        if ((v.id == R.id.btn_VL_link_TV) && OTButtonStyleHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            actionListener?.handleBannerEvent(15)
            return true
        }
        return false
    }

    /**
     * Buttons record their 1 to 4 index only when gaining focus, so losing focus never changes
     * lastFocusedButtonIndex. Each button is restyled from its own property on both gain and loss.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v.id == R.id.btn_accept_TV) {
            if (hasFocus) {
                lastFocusedButtonIndex = 1
            }
            OTButtonStyleHelper.updateButtonFocus(hasFocus, btnAcceptTV, uiProperty?.acceptAllButtonProperty)
        }
        if (v.id == R.id.btn_reject_TV) {
            if (hasFocus) {
                lastFocusedButtonIndex = 2
            }
            OTButtonStyleHelper.updateButtonFocus(hasFocus, btnRejectTV, uiProperty?.rejectAllButtonProperty)
        }
        if (v.id == R.id.btn_mp_TV) {
            if (hasFocus) {
                lastFocusedButtonIndex = 3
            }
            OTButtonStyleHelper.updateButtonFocus(hasFocus, btnManagePrefTV, uiProperty?.showPreferencesButtonProperty)
        }
        if (v.id == R.id.btn_VL_link_TV) {
            if (hasFocus) {
                lastFocusedButtonIndex = 4
            }
            OTButtonStyleHelper.updateButtonFocus(hasFocus, btnVendorListLinkTV, uiProperty?.vendorListButtonProperty)
        }
        // With no close-text property nothing happens. Otherwise the text is restyled as a button
        // or as a link, depending on showAsLink, and the 5 px padding from onCreateView is set
        // again after each restyle.
        if (v.id == R.id.tv_close_banner_text) {
            val closeButtonProperty = uiProperty?.closeButtonProperty
            val closeTextProperty = closeButtonProperty?.closeTextButtonProperty
            if (closeTextProperty != null) {
                if (closeButtonProperty != null && !closeButtonProperty.showAsLink) {
                    OTButtonStyleHelper.updateButtonFocus(hasFocus, btnCloseText, closeTextProperty)
                } else {
                    OTButtonStyleHelper.updateLinkFocus(
                        hasFocus,
                        btnCloseText,
                        closeTextProperty,
                        closeButtonProperty?.closeTextButtonProperty?.textColor as String?,
                        uiProperty?.backgroundColor
                    )
                }
                btnCloseText.setPadding(5, 5, 5, 5)
            }
        }
        // The close icon's focus style comes from the accept-all button's property, the same one
        // used when onCreateView first draws it.
        if (
            v.id == R.id.tv_close_banner
        ) {
            uiProperty?.acceptAllButtonProperty?.apply {
                updateCloseButton(hasFocus, this)
            }
        }
    }

    /**
     * A null property leaves the view untouched, so it keeps its XML visibility. Empty text hides
     * the view. Otherwise the text is set through `JsonReader$1`.b, with the color from
     * `Headers$Companion`.a given Color.GRAY and zzc, and start alignment applied when
     * Okio.b(activity) is true.
     */
    fun applyTextStyle(view: TextView?, textProperty: zzdm?) {
        textProperty?.let {
            if (!(it.zze as String?).isNullOrEmpty()) {
                view?.visibility = View.VISIBLE
                view?.setTextColor(`Headers$Companion`.a(Color.GRAY, it.zzc as String?))
                activity?.also { activity ->
                    view?.let { tv ->
                        `JsonReader$1`.b(activity, tv, it.zze as String?)
                        if (Okio.b(activity)) {
                            tv.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        }
                    }
                }
            } else {
                view?.visibility = View.GONE
            }
        }
    }

    /**
     * The focused style is applied only when the property has both a focused background color and
     * a focused text color; if either is empty, a focus gain leaves the icon as it was. An
     * unfocused call always restyles the icon and colors its label with the description color.
     */
    fun updateCloseButton(
        isFocused: Boolean,
        closeButtonProperty: ButtonUIProperty,
    ) {
        val imageColor = uiProperty?.descriptionProperty?.zzc as String?

        if (isFocused) {
            if (!OTCommonUtils.isNullOrEmpty(closeButtonProperty.focusedBackgroundColor as String?) &&
                !OTCommonUtils.isNullOrEmpty(closeButtonProperty.focusedTextColor as String?)
            ) {
                OTButtonStyleHelper.updateCloseIconStyle(true, closeButtonProperty, bannerClose, imageColor)
            }
        } else {
            OTButtonStyleHelper.updateCloseIconStyle(false, closeButtonProperty, bannerClose, imageColor)
            closeIconText.setTextColor(Color.parseColor(imageColor))
        }
    }

    /**
     * Exceptions are caught and logged, including the one a lateinit progressBar throws when this
     * runs before onCreateView.
     */
    fun hideProgressBar() {
        try {
            progressBar.visibility = View.GONE
        } catch (e: Exception) {
            `JsonToken$EnumUnboxingLocalUtility`.m("Error hiding progress bar: ", e.message, "OTBannerTVFragment")
        }
    }

    /**
     * True when either the close text button or the close icon is visible. A close control that is
     * shown changes how onCreateView redirects focus from the text views.
     */
    fun isCloseButtonVisible(): Boolean = (btnCloseText.visibility == View.VISIBLE) || (bannerClose.visibility == View.VISIBLE)

    fun isQrCodeVisible(): Boolean = qrCodeLayout.visibility == View.VISIBLE

    /**
     * Picks the first visible button in TvButtonLayout.orderedButtons, which is the display order
     * set in onCreateView. Without one it falls back to the close icon, then the close text. If
     * neither is visible, nothing is focused and closeButtonFocused is cleared.
     */
    fun focusInitialButton(closeButtonProperty: CloseButtonProperty) {
        val buttons = ArrayList(TvButtonLayout.orderedButtons.map { it.button })
            .firstOrNull { it.visibility == View.VISIBLE }

        when {
            buttons != null -> buttons.requestFocus()
            closeButtonProperty.closeIconVisibility == View.VISIBLE -> {
                closeButtonFocused = true
                bannerClose.requestFocus()
            }
            closeButtonProperty.closeTextButtonProperty.visibility == View.VISIBLE -> {
                closeButtonFocused = true
                btnCloseText.requestFocus()
            }
            else -> closeButtonFocused = false
        }
    }

    /**
     * Maps focusedButtonIndex 1 to manage-preferences, also setting preferencesFocusRequested, and
     * 2 to the vendor-list link. Any other value requests no focus.
     */
    fun focusPreferredButton() {
        val preferredButton = focusedButtonIndex
        when {
            preferredButton == 1 -> {
                preferencesFocusRequested = true
                btnManagePrefTV.requestFocus()
            }

            preferredButton == 2 -> btnVendorListLinkTV.requestFocus()
            else -> Unit
        }
    }

    /**
     * Uses the numbering that onFocusChange writes into lastFocusedButtonIndex. 0 reruns the
     * initial-focus rule, and values outside 0 to 4 do nothing.
     */
    fun focusButtonByIndex(index: Int) {
        when (index) {
            0 -> uiProperty?.closeButtonProperty?.let { focusInitialButton(it) }
            1 -> btnAcceptTV.requestFocus()
            2 -> btnRejectTV.requestFocus()
            3 -> btnManagePrefTV.requestFocus()
            4 -> btnVendorListLinkTV.requestFocus()
        }
    }

    /**
     * If `ByteString$Companion`.a returns an object that reports isEnabled, interrupt() is called
     * on it when the fragment pauses. Any exception is logged, so onPause itself does not fail.
     */
    override fun onPause() {
        super.onPause()
        try {
            val currentActivity = activity
            if (currentActivity != null && accessibilityManagerHolder != null) {
                val manager = `ByteString$Companion`.a(currentActivity)
                if (manager != null && manager.isEnabled) {
                    manager.interrupt()
                }
            }
        } catch (e: Exception) {
            `JsonToken$EnumUnboxingLocalUtility`.m("Error stopping accessibility reading: ", e.message, "OTBannerTVFragment")
        }
    }

    companion object {
        /**
         * Log tag for the focus-locking messages in onViewCreated.
         */
        private const val OT_TV_DOWN_FOCUS_TAG = "pcTvDownFocusLockedView"
        /**
         * Key passed to `JsonReader$1`.a when deciding whether the QR code is shown.
         */
        private const val OT_BANNER = "OT_BANNER"
    }
}
