/*
 * Builds a TV screen showing one vendor's name, a privacy notice link and a consent card whose
 * checkbox reflects the vendor JSON's consentStatus. onCreateView inflates the layout, fills text
 * and colours from data returned by a parser built on the context, and wires key and focus
 * listeners onto the consent card and the policy link. onViewCreated then adjusts margins, focus
 * and accessibility. Focus changes swap the card between focused and base colours through
 * applyColors, while onKey toggles the checkbox, opens a QR code dialog for the policy URL, or
 * forwards navigation codes to navigationListener.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdbw
import com.google.android.gms.internal.ads.zzdm
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.cmp.ui.datamodels.c

import kotlin.math.MathKt
import kotlin.text.UStringsKt

import okio.ByteString
import okio.Okio

import org.json.JSONObject

/** TV vendor details screen — hosts a single-page layout with vendor metadata and a consent toggle. */
class VendorDetailsTvFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvVendorName: TextView
    lateinit var tvPolicyUrl: Button
    lateinit var consentToggleLabel: TextView
    /**
     * Captured in onCreate; while it is null, onCreateView returns the bare layout with none of
     * its setup.
     */
    @JvmField
    var context: Context? = null
    lateinit var vendorDetailLyt: RelativeLayout
    lateinit var consentCard: LinearLayout
    lateinit var consentCheckbox: CheckBox
    @JvmField
    var vendorDetails: JSONObject? = null
    @JvmField
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null

    // False while the initial consent state is applied; set again before a key toggle
    @JvmField
    var isConsentPending = true
    /**
     * Filled in onCreateView in a fixed order and then walked, only when
     * ByteString.Companion.d(context) is true, to give every entry the same MathKt.b and MathKt.a
     * targets.
     */
    @JvmField
    val focusableViews = ArrayList<View?>()

    @JvmField
    var styleConfig: zzdbw? = null
    @JvmField
    var uiData: c? = null
    /**
     * Picks the focus targets in onCreateView and the end margin in onViewCreated, so it must be
     * set before the view is built.
     */
    @JvmField
    var isEntry: Boolean = false
    /**
     * Used as the consent card's up target only when isEntry is true and this is not View.NO_ID.
     */
    @JvmField
    var lastFocusedId: Int = View.NO_ID
    lateinit var nestedScrollView: ScrollView
    @JvmField
    var navigationListener: a0? = null
    @JvmField
    var eventTracker: com.lansano.otpublishers.headless.Internal.Event.a? = null
    /**
     * Base card background, restored by onFocusChange when the consent card loses focus.
     */
    @JvmField
    var cardBackgroundColor: String? = null

    /**
     * A null or empty colour string skips its part, and Color.parseColor throws
     * IllegalArgumentException on any string it cannot parse.
     */
    fun applyColors(textColor: String?, backgroundColor: String?) {
        // Checked state first, then the empty fallback; the same colour is passed for both, so the
        // checkbox tint does not change when it is toggled.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())

        textColor?.takeIf { it.isNotEmpty() }?.let {
            UStringsKt.a(states, intArrayOf(Color.parseColor(it), Color.parseColor(it)), consentCheckbox)
            consentToggleLabel.setTextColor(Color.parseColor(it))
        }

        backgroundColor?.takeIf { it.isNotEmpty() }?.let {
            consentCard.setBackgroundColor(Color.parseColor(it))
        }
    }

    // Focuses the consent card when it is shown, otherwise the policy link
    fun requestInitialFocus() {
        if (consentCard.visibility == View.VISIBLE) {
            consentCard.requestFocus()
            return
        }
        // The link is focused only when d.d on its text is false; otherwise no view is asked for
        // focus.
        if (!d.d(tvPolicyUrl.text.toString())) {
            tvPolicyUrl.requestFocus()
        }
    }

    companion object {

        /**
         * Shared by every instance and also handed to the QR code fragment through C.g in onKey.
         */
        @JvmField
        var uiProperty: u = u()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = getContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return context?.let {
            val view = when {
                // The layout is inflated through a themed wrapper only when d.i(context) is true.
                d.i(it) -> inflater.cloneInContext(
                    ContextThemeWrapper(
                        it,
                        me.zhanghai.android.materialprogressbar.R.style.Theme_AppCompat_Light_NoActionBar
                    )
                ).inflate(
                    R.layout.ot_vendor_details_tv_fragment,
                    container,
                    false
                )
                else -> inflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false)
            }

            val parser = com.lansano.otpublishers.headless.cmp.c(it, 22, 1)
            // uiData and styleConfig supply the link text, the toggle label and the card colours
            // read further down.
            uiData = parser.a()
            styleConfig = uiData?.C

            tvVendorName = view.findViewById(R.id.vendor_name_tv)
            focusableViews.add(tvVendorName)
            tvPolicyUrl = view.findViewById(R.id.vendors_privacy_notice_tv)
            focusableViews.add(tvPolicyUrl)
            vendorDetailLyt = view.findViewById(R.id.vd_linearLyt_tv)
            focusableViews.add(vendorDetailLyt)
            consentCard = view.findViewById(R.id.tv_vd_card_consent)
            focusableViews.add(consentCard)
            consentToggleLabel = view.findViewById(R.id.vd_consent_label_tv)
            focusableViews.add(consentToggleLabel)
            consentCheckbox = view.findViewById(R.id.tv_vd_consent_cb)
            focusableViews.add(consentCheckbox)
            nestedScrollView = view.findViewById(R.id.bg_main)
            focusableViews.add(nestedScrollView)

            if (ByteString.Companion.d(it)) {
                focusableViews.forEach { tv ->
                    tv?.let {
                        if (!isEntry) {
                            // A value of -1 from a.c() is treated as no target, so
                            // R.id.tv_btn_vl_confirm is used instead.
                            val nextId = com.lansano.otpublishers.headless.cmp.ui.tv.a.c().takeIf { id -> id != -1 }
                                ?: R.id.tv_btn_vl_confirm

                            MathKt.b(tv, nextId)
                        } else {
                            MathKt.b(tv, it.id)
                        }
                    }
                }

                // Redirect focus leaving these views
                focusableViews.forEach { tv ->
                    tv?.apply {
                        MathKt.a(this, R.id.vl_focus_redirector)
                    }
                }
            }

            // The new checked state is ignored; the listener only moves focus onto the card.
            consentCheckbox.setOnCheckedChangeListener { _, _ ->
                // Sync the card focus state if the user clicks the checkbox
                if (!consentCard.isFocused) consentCard.requestFocus()
            }

            // Only the consent card and the policy link get these listeners, which is why onKey
            // and onFocusChange check just those two ids.
            consentCard.setOnKeyListener(this)
            consentCard.onFocusChangeListener = this
            tvPolicyUrl.setOnKeyListener(this)
            tvPolicyUrl.onFocusChangeListener = this

            // Four sections of the shared layout are hidden by id, leaving name, link and consent
            // card.
            view.findViewById<View>(R.id.ot_vendors_privacy_li_notice_tv_layout).visibility =
                View.GONE
            view.findViewById<View>(R.id.tv_vd_card_li).visibility = View.GONE
            view.findViewById<View>(R.id.vd_purpose_rv).visibility = View.GONE
            view.findViewById<View>(R.id.cookie_duration_RL).visibility = View.GONE

            // With isEntry true and a.c() returning -1, DOWN from the link goes to
            // R.id.tv_btn_vl_confirm; with isEntry false the link points to itself, so DOWN keeps
            // focus there.
            if (isEntry) {
                val firstButtonId =
                    com.lansano.otpublishers.headless.cmp.ui.tv.a.c().takeIf { it != -1 } ?: R.id.tv_btn_vl_confirm
                tvPolicyUrl.nextFocusDownId = firstButtonId
            } else {
                tvPolicyUrl.nextFocusDownId = R.id.vendors_privacy_notice_tv
            }

            val savedLastFocusedId = lastFocusedId
            // The card points UP to itself unless this is an entry screen with a remembered id.
            if (isEntry && savedLastFocusedId != View.NO_ID) {
                consentCard.nextFocusUpId = savedLastFocusedId
            } else {
                consentCard.nextFocusUpId = R.id.tv_vd_card_consent
            }

            nestedScrollView.isSmoothScrollingEnabled = true

            tvVendorName.text = vendorDetails?.optString("name")

            if (Okio.b(requireContext())) {
                tvVendorName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            tvPolicyUrl.text = uiData?.c

            consentToggleLabel.text = (styleConfig?.zzg as zzdm?)?.zze as String?
            consentCard.visibility = View.VISIBLE
            isConsentPending = false

            // optInt gives 0 for a missing key, so only a stored value of exactly 1 leaves the box
            // checked.
            val consentStatus = vendorDetails!!.optInt("consentStatus")

            consentCheckbox.isChecked = (consentStatus == 1)

            // Initialize card background color (stored locally to switch when focus changes)
            (styleConfig?.zzd as String?)?.let { color ->
                cardBackgroundColor = com.lansano.otpublishers.headless.UI.Helper.i.b(color)
                // The detail layout gets the raw colour, while cardBackgroundColor keeps the
                // helper's converted form for later focus changes.
                vendorDetailLyt.setBackgroundColor(Color.parseColor(color))
            }

            // Apply initial theme colors
            uiProperty?.let { property ->
                (property.A.zzc as String?)?.takeIf { it.isNotEmpty() }?.let { color ->
                    tvVendorName.setTextColor(Color.parseColor(color))
                    // The text colour from uiProperty.A.zzc goes to the name, the link and,
                    // through applyColors, the card with its base background.
                    tvPolicyUrl.setTextColor(Color.parseColor(color))
                    applyColors(color, cardBackgroundColor)

                    val defaultProperty = uiProperty.N
                    com.lansano.otpublishers.headless.UI.Helper.i.b(false, tvPolicyUrl, defaultProperty)
                }
            }

            // A null object, one carrying an "IS_EMPTY_OBJECT" key, or one with no keys hides the
            // detail layout after it has been filled.
            if (vendorDetails == null || vendorDetails?.has("IS_EMPTY_OBJECT") == true || vendorDetails?.length() == 0) {
                OTLogger.a(3, "TV", "vendorDetails is empty")
                view.findViewById<View>(R.id.vd_linearLyt_tv).visibility = View.GONE
            }
            view
        } ?: run {
            inflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false)
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Focused colours come from uiProperty.N (j for text, i for background); unfocused ones
        // fall back to uiProperty.A.zzc and cardBackgroundColor.
        val consentProperty = uiProperty?.N
        if (view.id == R.id.tv_vd_card_consent) {
            if (hasFocus) {
                // Merge focus colors onto the card as well (text + background)
                applyColors(
                    textColor = consentProperty?.j as String?,
                    backgroundColor = consentProperty?.i as String?
                )
            } else {
                // Restore the base card background and text colors when losing focus
                val textColor = uiProperty?.A?.zzc as String?
                applyColors(
                    textColor = textColor, backgroundColor = cardBackgroundColor
                )
            }
        }

        if (view.id == R.id.vendors_privacy_notice_tv) {
            // The same helper styles the link at the end of onCreateView with hasFocus false, so
            // its unfocused look matches.
            com.lansano.otpublishers.headless.UI.Helper.i.b(
                hasFocus, tvPolicyUrl, consentProperty
            )
        }
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Toggle the consent checkbox from the consent card
        if (view.id == R.id.tv_vd_card_consent) {
            // The card does not return here, so after a toggle the key still reaches the
            // navigation checks below and onKey returns false unless the helper code is 24 or 22.
            if (com.lansano.otpublishers.headless.UI.Helper.i.a(keyCode, event) == 21) {
                isConsentPending = true
                consentCheckbox.isChecked = !consentCheckbox.isChecked
            }
        }

        if (view.id == R.id.vendors_privacy_notice_tv) {
            if (com.lansano.otpublishers.headless.UI.Helper.i.a(keyCode, event) == 21) {
                val vendorWebUrl = vendorDetails?.optString("policyUrl")
                val qrName = uiData?.c

                // The URL and title go through instance fields and the shared style through the
                // static C.g, set before show so the dialog has them.
                val tvQrCodeFragment = C()
                val args = Bundle()
                args.putString("OTTVQrCode", "QRCode")
                tvQrCodeFragment.arguments = args
                tvQrCodeFragment.b = vendorWebUrl
                tvQrCodeFragment.c = qrName
                C.g = uiProperty
                tvQrCodeFragment.show(childFragmentManager, "QRCode")
                return true
            }
        }

        return when {
            // BACK counts only on ACTION_UP, so its ACTION_DOWN falls through to the helper
            // checks; a handled key sends the same 24 code as a helper result of 24.
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                navigationListener?.a(24)
                true
            }

            com.lansano.otpublishers.headless.UI.Helper.i.a(keyCode, event) == 24 -> {
                navigationListener?.a(24)
                true
            }

            com.lansano.otpublishers.headless.UI.Helper.i.a(keyCode, event) == 22 -> {
                // f() is called before a(22), and both run only when the helper maps the key to
                // 22.
                navigationListener?.f()
                navigationListener?.a(22)
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.lansano.otpublishers.headless.UI.Helper.i.a(context, view)
        if (this::vendorDetailLyt.isInitialized) {
            // On an entry screen the end margin is 0; otherwise it is
            // R.dimen.ot_tv_margin_secondary in pixels.
            val marginEndForEntry = if (isEntry) 0 else resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)

            val lp = vendorDetailLyt.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.marginEnd = marginEndForEntry
            vendorDetailLyt.layoutParams = lp
        }

        context?.let {
            // When this returns null the method stops early, so labelFor and the accessibility
            // delegates below are not set on that path.
            if (ByteString.Companion.a(it) == null) {
                ByteString.Companion.a(tvVendorName, false)
                return
            }
            // Clearing the UP target here replaces whatever onCreateView chose for the consent
            // card.
            consentCard.nextFocusUpId = View.NO_ID
            ByteString.Companion.a(tvVendorName, true)
        }

        consentToggleLabel.labelFor = consentCheckbox.id

        // Each view gets its own delegate instance built from this fragment, with 0 for the link
        // and 1 for the card.
        tvPolicyUrl.accessibilityDelegate = i(this, 0)
        consentCard.accessibilityDelegate = i(this, 1)
    }
}
