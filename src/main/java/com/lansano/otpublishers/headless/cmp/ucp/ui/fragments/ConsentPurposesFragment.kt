/*
 * Shows the consent purposes list as a bottom-sheet dialog fragment, with a save button and a
 * close button. onCreate gets or creates the headless SDK, takes its ucpHandler and creates
 * styleHelper. onCreateDialog opens the sheet fully expanded each time it is shown. onCreateView
 * inflates the layout and reads page data from UiPropertyParser.parseUcpPurposesData into
 * profileWriter, which drives the header texts, their visibility, the logo and the list. The list
 * adapter is built only if onCreate found a ucpHandler, so onCreate must run first for the list to
 * show.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.profileinstaller.DeviceProfileWriter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdm
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Helper.UcpHandler
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DialogActionListener
import com.lansano.otpublishers.headless.UI.adapter.PurposesAdapter
import com.lansano.otpublishers.headless.cmp.UiPropertyParser

import java.util.ArrayList

/**
 * Acts as its own click listener, and passes itself to PurposesAdapter as the DialogActionListener
 * argument.
 */
class ConsentPurposesFragment : BottomSheetDialogFragment(), View.OnClickListener,
    DialogActionListener {

    /**
     * These views are assigned only in onCreateView when a context exists; reading one earlier, or
     * after the context-less branch, throws UninitializedPropertyAccessException.
     */
    lateinit var title: TextView
    lateinit var saveConsentPreferences: Button
    lateinit var mainText: TextView
    lateinit var mainInfoText: TextView
    lateinit var closeConsentPref: ImageView
    lateinit var headerDivider: View
    lateinit var recyclerView: RecyclerView
    lateinit var otPoweredByLogo: TextView

    /**
     * Stays null until the dialog's show listener runs, so a configuration change before the first
     * show passes null to the styling call.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * This is a separate cached copy, refreshed in onCreate and again in onCreateView; it is null
     * while the fragment is detached.
     */
    private var context: Context? = null
    /**
     * Holds the parsed page data; its fields supply the title, header flag and text, description
     * flag and text, logo flag and purpose list.
     */
    var profileWriter: DeviceProfileWriter? = null
    var headlessSdk: OTPublishersHeadlessSDK? = null
    var ucpHandler: UcpHandler? = null
    /**
     * Set in onCreate; every styling call in this class is skipped while it is null.
     */
    var styleHelper: `JsonReader$1`? = null

    override fun onDialogAction(i: Int) {
        // Only action code 1 closes the sheet; any other code is ignored.
        if (i == 1) {
            this.dismiss()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_save_consent_preferences -> {
                // Consent is saved before the sheet is dismissed. This throws if headlessSdk was
                // never created.
                headlessSdk!!.saveConsent("UC Preference Center - Confirm")
                this.dismiss()
            }

            R.id.close_cp -> {
                this.dismiss()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The sheet is restyled only after onCreate has created styleHelper.
        if (styleHelper != null) {
            `JsonReader$1`.a(activity, bottomSheetDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a retained instance, headlessSdk, ucpHandler and profileWriter survive
        // configuration changes instead of being rebuilt.
        this.retainInstance = true

        // context is captured here, and the SDK is created when none was assigned. An SDK
        // assigned from outside is kept.
        context = getContext()
        if (context != null && headlessSdk == null) {
            headlessSdk = OTPublishersHeadlessSDK(context!!)
        }

        // If no SDK exists, ucpHandler stays null and onCreateView later sets no adapter, so the
        // list is empty.
        headlessSdk?.let {
            ucpHandler = it.ucpHandler
        }

        styleHelper = `JsonReader$1`(25)

        `JsonReader$1`.a(
            this@ConsentPurposesFragment,
            activity,
            "OT_UC_PURPOSES"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on every show, so the dialog reference and the expanded state are set again each
        // time.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            bottomSheetDialog = d

            if (styleHelper != null) {
                `JsonReader$1`.a(activity, bottomSheetDialog)
            }

            val bottomSheet = d.findViewById<View>(
                com.pelrivan.android.liveFlightTracker.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Expanding on show opens the sheet at full height instead of its collapsed peek
                // height.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Context is captured again here for use by the view setup below.
        context = getContext()
        var view: View? = null

        if (context != null) {
            // The inflater is wrapped in an AppCompat light theme only when OTCommonUtils reports
            // it is needed; otherwise the caller's inflater is used as is.
            view = if (OTCommonUtils.shouldWrapTheme(context!!)) {
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    context!!,
                    androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar,
                    inflater
                ).inflate(R.layout.fragment_ot_uc_purposes, container, false)
            } else {
                inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
            }

            `JsonReader$1`.a(context!!, null as OTConfiguration?)

            recyclerView = view.findViewById(R.id.consent_preferences_list)
            // Fixed size lets RecyclerView skip re-measuring itself when adapter items change.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(activity)

            title = view.findViewById(R.id.title)
            saveConsentPreferences = view.findViewById(R.id.btn_save_consent_preferences)
            mainText = view.findViewById(R.id.consent_preferences_title)
            mainInfoText = view.findViewById(R.id.consent_preferences_description)
            closeConsentPref = view.findViewById(R.id.close_cp)
            headerDivider = view.findViewById(R.id.header_rv_divider)
            closeConsentPref.setOnClickListener { dismiss() }
            otPoweredByLogo = view.findViewById(R.id.view_powered_by_logo)

            saveConsentPreferences.setOnClickListener(this)
            // This replaces the lambda set above, so close clicks go through onClick, which also
            // dismisses.
            closeConsentPref.setOnClickListener(this)

            if (context != null) {
                val writer = UiPropertyParser.parseUcpPurposesData(context!!)
                profileWriter = writer

                // The "as String?" cast throws ClassCastException if mDiagnostics holds a non-null
                // value of another type.
                title.text = writer.mDiagnostics as String?
                title.setTextColor(Color.DKGRAY)

                val purposesPageData = profileWriter?.mDesiredVersion as zzdm?

                if (purposesPageData != null && java.lang.Boolean.TRUE.toString()
                        .equals(purposesPageData.zzd as String?, ignoreCase = true)
                ) {
                    mainText.visibility = View.VISIBLE
                } else {
                    mainText.visibility = View.GONE
                }
                mainText.setTextColor(Color.DKGRAY)
                if (styleHelper != null) {
                    // The text is applied even when the header was just hidden, so it is already
                    // in place if the view is made visible later.
                    `JsonReader$1`.b(
                        context!!,
                        mainText,
                        purposesPageData?.zze as String?,
                    )
                }

                // The description uses the same "true" flag rule as the header, but reads
                // mTranscodedProfile.
                val purposesPageDataDescription = profileWriter?.mTranscodedProfile as zzdm?
                if (purposesPageDataDescription != null && java.lang.Boolean.TRUE.toString()
                        .equals(purposesPageDataDescription.zzd as String?,
                            ignoreCase = true,
                        )
                ) {
                    mainInfoText.visibility = View.VISIBLE
                } else {
                    mainInfoText.visibility = View.GONE
                }
                mainInfoText.setTextColor(Color.DKGRAY)
                if (styleHelper != null) {
                    `JsonReader$1`.b(
                        context!!,
                        mainInfoText,
                        purposesPageDataDescription?.zze as String?,
                    )
                }

                // The logo shows only when the flag is exactly true; a null flag or a null
                // profileWriter hides it.
                otPoweredByLogo.visibility =
                    if (profileWriter?.mDeviceSupportsAotProfile == true) View.VISIBLE else View.GONE
                otPoweredByLogo.text = this.requireContext().getString(R.string.ot_powered_by_one_trust)

                // Hide the header divider when there are no purposes to show
                val purposeList = profileWriter?.mProfile as ArrayList<*>?
                if (purposeList != null && purposeList.isEmpty()) {
                    headerDivider.visibility = View.GONE
                }

                // Without a ucpHandler the adapter is null and the list shows no rows.
                val adapter = if (ucpHandler != null) {
                    PurposesAdapter(
                        context!!,
                        profileWriter,
                        this,
                        ucpHandler!!,
                    )
                } else {
                    null
                }
                recyclerView.adapter = adapter

                // The button colours and label are fixed here and do not depend on the parsed page
                // data.
                saveConsentPreferences.background.setTint(resources.getColor(R.color.colorPrimaryOT))
                saveConsentPreferences.setTextColor(resources.getColor(R.color.whiteOT))
                saveConsentPreferences.text = "Save My Choices"
            }
        } else {
            // Without a context the layout is inflated bare: no views are bound, no listeners are
            // set and the lateinit fields stay unassigned.
            view = inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        }

        return view
    }
}
