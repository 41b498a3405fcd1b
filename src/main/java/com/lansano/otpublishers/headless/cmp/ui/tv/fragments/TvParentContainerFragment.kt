/*
 * Hosts the TV consent flow inside a full-height bottom sheet dialog, and swaps a banner, a
 * preference center and vendor list sheets in its child fragment manager. onCreate picks the first
 * screen from displayMode, and onCreateDialog and onConfigurationChanged size the sheet through
 * setupFullHeight. Child screens report user choices back through onActionSelected. navState
 * records which screen is in front, and the close code 23 reads it to choose the events it
 * records, whether to pop the back stack and whether to dismiss. Consent actions run on a worker
 * thread through runActionAsync, and the dialog is dismissed at once.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.profileinstaller.`DeviceProfileWriter$$ExternalSyntheticLambda0`

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zztl
import com.google.android.gms.tasks.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.stream.`JsonReader$1`
import com.lansano.otpublishers.headless.Internal.Event.EventRecorder
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTCommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataUtils
import com.lansano.otpublishers.headless.cmp.api.CmpConnector
import com.lansano.otpublishers.headless.cmp.api.SdkInitCallback

import kotlin.ResultKt

class TvParentContainerFragment : BottomSheetDialogFragment() {
    var bottomSheetLayout: FrameLayout? = null
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var hostActivity: FragmentActivity? = null
    var sdk: OTPublishersHeadlessSDK? = null
    var eventListener: EventRecorder? = null
    /**
     * Read only in onCreate, so callers must set it before the fragment is created: 0 opens the
     * banner first, and any other value opens the preference center.
     */
    var displayMode = 0
    var bannerFragment: BannerTVFragment? = null
    var preferenceCenterFragment: PreferenceCenterTvFragment? = null
    /**
     * Created in onCreateView; until then, every event recording that checks it is skipped.
     */
    var analyticsSender: `JsonReader$1`? = null
    /**
     * Front screen as set in this class: 0 is the banner, 1 the preference center, 3 is set by
     * action 15, 4 is the SDK list and 5 the vendor list; the close handler also accepts 6.
     */
    var navState = 0
    var otConfig: OTConfiguration? = null

    fun setupFullHeight(bottomSheetDialog: BottomSheetDialog?) {
        var currentBottomSheet = bottomSheetDialog
        // Falls back to a fresh dialog only when an activity is attached.
        if (activity != null && currentBottomSheet == null) {
            OTLogger.log(
                3,
                "OTTV",
                "setupFullHeight: null instance found, recreating bottomSheetDialog"
            )
            currentBottomSheet = BottomSheetDialog(requireActivity())
        }

        // Get the bottom sheet view
        val bottomSheetLayout =
            currentBottomSheet!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        this.bottomSheetLayout = bottomSheetLayout

        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
            val layoutParams = bottomSheetLayout.layoutParams

            val windowManager: WindowManager
            val displayMetrics = DisplayMetrics()
            if (activity != null) {
                windowManager = requireActivity().windowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            } else {
                OTLogger.log(6, "OneTrust", "TV: getActivity() returned null")
            }
            // The height comes from the activity's display metrics: a screen 1080 pixels tall
            // gives a sheet height of 1080 pixels.
            val windowHeight = displayMetrics.heightPixels
            layoutParams?.height = windowHeight

            bottomSheetLayout.layoutParams = layoutParams
            // Clears the sheet's default background so only the child layouts' colors show.
            bottomSheetLayout.setBackgroundColor(Color.TRANSPARENT)

            // The expanded state keeps the full-height sheet open instead of letting it rest at a
            // partial peek height.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun showPreferenceCenter() {
        // Reason code 210 and its matching message are attached to the event recorded below.
        val displayReason = OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210))
        val eventData = zztl(5, 3)
        eventData.zzf = displayReason
        // Recording happens only after onCreateView has created analyticsSender.
        if (analyticsSender != null) {
            `JsonReader$1`.a(eventData, eventListener)
        }

        showPreferenceCenterFragment(true)

        // Through the banner's arguments, tells the banner to focus button 1 when it is shown
        // again.
        setFocusedButton(1)

    }

    fun showPreferenceCenterFragment(fromBanner: Boolean) {

        // navState 1 marks the preference center as the front screen for the close handler.
        navState = 1
        val fragmentTransaction: FragmentTransaction
        val tag = "OT_PC"
        fragmentTransaction = childFragmentManager.beginTransaction()
        // Needs eventListener and sdk to be set, because both are forced non-null here.
        val localPrefCenterFrag: PreferenceCenterTvFragment = PreferenceCenterTvFragment.newInstance(
            eventListener!!, tag, this, sdk!!,
            otConfig
        )

        localPrefCenterFrag.fromBanner = fromBanner

        preferenceCenterFragment = localPrefCenterFrag

        // Use tag as backstack name
        fragmentTransaction.replace(R.id.tv_main_lyt, localPrefCenterFrag, null)
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The display size can change with the configuration, so the shown sheet is resized to the
        // new height.
        setupFullHeight(bottomSheetDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = getActivity()
        // The SDK is created only when none was assigned before onCreate and an activity is
        // attached.
        if (hostActivity != null) {
            if (sdk == null) {
                sdk = OTPublishersHeadlessSDK(requireContext())
            }
        }

        `JsonReader$1`.a(
            this, getActivity(),
            "OT_TV_CONTAINER"
        )

        // On the banner path, OT_BANNER becomes the bottom back stack entry, beneath any screen
        // opened later.
        if (displayMode == 0) {
            navState = 0
            val tag = "OT_BANNER"
            val ft: FragmentTransaction = childFragmentManager.beginTransaction()
            val bannerFragment: BannerTVFragment =
                BannerTVFragment.newInstance(tag, this, otConfig)
            this.bannerFragment = bannerFragment
            // Focus is preset before the banner is added, so the banner can read button 0 from its
            // arguments.
            setFocusedButton(0)
            ft.replace(R.id.tv_main_lyt, bannerFragment, null)
            ft.addToBackStack("OT_BANNER")
            ft.commit()
        } else {
            // A non-zero displayMode skips the banner and opens the preference center directly,
            // with fromBanner false.
            showPreferenceCenterFragment(false)
        }
        // Shares the chosen mode through the TvDataUtils instance.
        TvDataUtils.getInstance().displayMode = displayMode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        // Sizing is done once the dialog is shown, and the shown dialog is kept so
        // onConfigurationChanged can resize it later.
        dialog.setOnShowListener(
            DialogInterface.OnShowListener { dialogInterface: DialogInterface? ->
                bottomSheetDialog = dialogInterface as BottomSheetDialog
                setupFullHeight(
                    bottomSheetDialog
                )
            })

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        analyticsSender = `JsonReader$1`(25)

        val context = requireContext()
        val view: View?
        if (OTCommonUtils.needsAppCompatTheme(context)) {
            val contextThemeWrapper =
                ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar)
            val localInflater = inflater.cloneInContext(contextThemeWrapper)

            view = localInflater.inflate(R.layout.ot_pc_main_tvfragment, container, false)
        } else {
            view = inflater.inflate(R.layout.ot_pc_main_tvfragment, container, false)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val context = hostActivity
        // When ResultKt.i is false for the host, this hides the banner progress bar that
        // fetchPreferenceCenterData shows, once the fragment is back in the foreground.
        if (context != null && !ResultKt.i(context)) {
            bannerFragment?.hideProgressBar()
            OTLogger.log(
                3,
                "OTCMP",
                "OTCMPTVParentContainerFragment: Recovering from background - data available"
            )
        }
    }

    /**
     * Dispatches codes from the child screens. The checks are separate ifs, but each code matches
     * one branch, so at most one action runs per call, and an unknown code does nothing.
     */
    fun onActionSelected(whatAction: Int) {

        // Each consent code maps to a value and a label for runActionAsync: 14 passes 10 with
        // Preference Center - Confirm, while 13 and 16 both pass 2 with different labels.
        if (whatAction == 14) {
            runActionAsync(
                10,
                "Preference Center - Confirm"
            )
        }
        if (whatAction == 11) {
            runActionAsync(
                3,
                "Banner - Allow All"
            )
        }
        if (whatAction == 12) {
            runActionAsync(
                4,
                "Banner - Reject All"
            )
        }

        if (whatAction == 21) {
            runActionAsync(
                8,
                "Preference Center - Allow All"
            )
        }

        if (whatAction == 22) {
            runActionAsync(
                9,
                "Preference Center - Reject All"
            )
        }

        if (whatAction == 13) {
            runActionAsync(2, "Banner - Close")
        }
        if (whatAction == 16) {
            runActionAsync(
                2,
                "Banner - Continue Without Accepting"
            )
        }
        // Code 15 sets navState 3, moves banner focus to button 2, then loads data and opens the
        // vendor list because showPC is false.
        if (whatAction == 15) {
            navState = 3
            setFocusedButton(2)
            fetchPreferenceCenterData(false)
        }
        // Code 17 shows the IAB vendor list and 18 the SDK list, and navState tells the close
        // handler which one is up.
        if (whatAction == 17) {
            navState = 5
            showVendorList(null, false, false)
        }

        if (whatAction == 18) {
            navState = 4
            showVendorList(null, false, true)
        }

        if (whatAction == 32) {
            runActionAsync(
                20,
                "VendorList - Reject All"
            )
        }

        if (whatAction == 31) {
            runActionAsync(
                19,
                "VendorList - Allow All"
            )
        }

        if (whatAction == 33) {
            runActionAsync(
                14,
                "VendorList - Confirm"
            )
        }

        // The checks run in order on a changing navState, so each state records one event. From 0,
        // the section becomes Banner - Close and nothing is popped or dismissed. From 1, it
        // records, resets to 0 and pops. From 4 or 5, it returns to 1 and pops.
        if (whatAction == 23) {
            var sectionName = "Preference Center - Close"
            val previousSectionName: String
            if (navState == 0) {
                `JsonReader$1`.a(zztl(2, 3), eventListener)
                previousSectionName = "Banner - Close"
            } else {
                previousSectionName = "Preference Center - Close"
            }
            if (navState == 1) {
                `JsonReader$1`.a(zztl(6, 3), eventListener)
                navState = 0
            } else {
                sectionName = previousSectionName
            }
            if (navState == 3) {
                `JsonReader$1`.a(zztl(13, 3), eventListener)
                navState = 0
            }
            if (navState == 4 || 5 == navState) {
                `JsonReader$1`.a(zztl(13, 3), eventListener)
                navState = 1
            }
            if (navState == 6) {
                `JsonReader$1`.a(zztl(26, 3), eventListener)
                navState = 1
            }
            if (sectionName != "Banner - Close") {
                // if we are not in the Banner Fragment, pop the last state from the backstack
                childFragmentManager.popBackStack()
            }
            // popBackStack only enqueues the pop, so this count still includes the entry being
            // popped; at one entry or fewer, the section name is recorded and the dialog closes.
            if (childFragmentManager.backStackEntryCount <= 1 && sectionName != "Banner - Close") {
                val eventData = zztl(17, 3)
                eventData.zzb = sectionName
                if (analyticsSender != null) {
                    `JsonReader$1`.a(eventData, eventListener)
                }
                dismiss()
            }
        }

        if (whatAction == 42) {
            runActionAsync(
                22,
                "SDKList - Reject All"
            )
        }

        if (whatAction == 41) {
            runActionAsync(
                21,
                "SDKList - Allow All"
            )
        }

        if (whatAction == 43) {
            runActionAsync(
                23,
                "SDKList - Confirm"
            )
        }
    }

    /**
     * Focus hints travel through the banner's argument bundle under OT_TV_FOCUSED_BTN, and nothing
     * is stored when the banner or its arguments are missing.
     */
    fun setFocusedButton(id: Int) {
        val bannerFragment = this.bannerFragment
        if (bannerFragment != null && bannerFragment.arguments != null) {
            bannerFragment.requireArguments()
                .putInt("OT_TV_FOCUSED_BTN", id)
        }
    }

    /**
     * The worker thread receives this fragment, the label and the action code, and dismiss runs
     * right away without waiting for the thread.
     */
    fun runActionAsync(whatAction: Int, analyticsLog: String?) {
        val workerThread =
            Thread(`DeviceProfileWriter$$ExternalSyntheticLambda0`(this, analyticsLog, whatAction, 6))
        workerThread.start()
        dismiss()
    }

    fun showVendorList(
        iabVendorsMap: HashMap<Int, Boolean>?,
        isPcSafeMode: Boolean,
        sdkList: Boolean
    ) {
        val tag = "OT_VENDOR_LIST"
        // Vendor lists open as separate dialogs tagged OT_VENDOR_LIST, and a request while one is
        // already added is dropped.
        val existingFragment = childFragmentManager.findFragmentByTag(tag)
        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.log(
                3,
                "OTCMP",
                "Vendor list fragment already showing, ignoring duplicate request"
            )
            return
        }

        if (analyticsSender != null) {
            `JsonReader$1`.a(
                zztl(12, 3),
                eventListener
            )
        }
        val sdk = this.sdk
        // Without an SDK, no list is shown.
        if (sdk != null) {
            val newVLFrag = VendorListTvFragment.newInstance(
                eventListener, tag, this, sdk,
                sdk.otVendorUtils, otConfig
            )
            // The map and fromPreferenceCenter are set only when a map is passed, and every call
            // in this class passes null.
            if (iabVendorsMap != null) {
                newVLFrag.fromPreferenceCenter = isPcSafeMode
                newVLFrag.vendorMap = iabVendorsMap
            }
            // The type is iab by default and google for the SDK list.
            newVLFrag.vendorType = "iab"
            if (sdkList) {
                newVLFrag.vendorType = "google"
            }

            newVLFrag.show(childFragmentManager, tag)
        }
    }

    /**
     * showPC picks the target screen: true opens the preference center and false opens the vendor
     * list.
     */
    fun fetchPreferenceCenterData(showPC: Boolean) {
        val context = this.hostActivity
        if (context == null) {
            OTLogger.log(
                6,
                "OTCMP",
                "OTCMPTVParentContainerFragment: Context is null, cannot fetch PC data"
            )
            return
        }

        // When ResultKt.i holds, data is loaded first: the banner progress bar is shown, and the
        // zzr listener, built with the same showPC and context, is passed into SdkInitCallback.
        if (ResultKt.i(context)) {
            val localCpmConnectorListener =
                zzr(this, showPC, context)

            bannerFragment?.progressBar?.visibility = View.VISIBLE

            // CMPConnector for data loading
            val cmpConnector =
                CmpConnector(0, context)
            cmpConnector.loadData(
                context,
                getViewLifecycleOwner(),
                SdkInitCallback(
                    cmpConnector,
                    ResultKt.b,
                    sdk,
                    localCpmConnectorListener,
                    1
                )
            )
        } else {
            // Otherwise the target screen opens at once, with no loading step.
            if (showPC) {
                showPreferenceCenter()
            } else {
                showVendorList(null, false, false)
            }
        }
    }
}
