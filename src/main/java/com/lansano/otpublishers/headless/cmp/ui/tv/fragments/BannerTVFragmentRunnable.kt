/*
 * Wires up D-pad and screen-reader focus order for a TV consent banner after its views have been
 * measured, or moves focus to the first item of a detail view. BannerTVFragmentRunnable reads and
 * writes state held on BannerTVFragment, and mClassId chooses the job. Case 0 first decides
 * whether the text overflows the scroll area, then links close controls, QR layout and
 * TvButtonLayout buttons by next-focus ids. It finishes by setting whether the scroll view and
 * focusableViews can take focus. Case 0 needs a completed layout pass, because it reads
 * measuredHeight and height.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.util.Log
import android.view.View
import android.widget.Button
import com.pelrivan.android.liveFlightTracker.R
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout

/**
 * mClassId picks the branch in run: 0 wires focus, and 1 or any other value focuses the first
 * detail item. The constructor only stores the fragment, so all views are read at run time.
 */
class BannerTVFragmentRunnable(private val mFragment: BannerTVFragment, private val mClassId: Int) : Runnable {

    override fun run() {
        when (mClassId) {
            0 -> {
                // The font scale comes from the fragment's current Configuration, so it follows
                // the user's system text-size setting.
                val configuration = mFragment.resources.configuration
                val fontScale = configuration.fontScale

                // These are the measured heights of the seven text blocks shown in the banner
                // body. Views that have not been measured yet report 0, which lowers the total.
                val contentHeights = listOf(
                    mFragment.tvBannerDesc.measuredHeight,
                    mFragment.tvBannerTitle.measuredHeight,
                    mFragment.iabDesc.measuredHeight,
                    mFragment.iabTitle.measuredHeight,
                    mFragment.bannerDescriptionTextAfterDesc.measuredHeight,
                    mFragment.bannerDescriptionTextAfterDPD.measuredHeight,
                    mFragment.bannerDescriptionTextAfterTitle.measuredHeight
                )

                // Scale the summed heights by the font scale
                val totalContentHeight: Double =
                    contentHeights.sumOf { it.toDouble() } * fontScale

                // Content counts as overflowing when the scaled total exceeds the scroll view
                // height. For example, parts that sum to 400 at fontScale 1.3 give 520, and
                // against a height of 500 this sets isInitialFocus to true.
                mFragment.isInitialFocus = totalContentHeight > mFragment.nestedScrollView.height

                mFragment.fragmentActivity?.let { activity ->
                    val containsLink = (mFragment.uiProperty?.description?.zze as String?)?.contains("href") == true
                    // A non-null result from getAccessibilityService is taken as a screen reader
                    // being active.
                    val isScreenReaderEnabled =
                        mFragment.accessibilityManagerHolder?.getAccessibilityService(activity) != null

                    // This local widens the fragment flag, so focus is routed through the content
                    // when it overflows, holds a link or a screen reader is on.
                    val isInitialFocus = mFragment.isInitialFocus || containsLink || isScreenReaderEnabled
                    if (mFragment.accessibilityManagerHolder!!.getAccessibilityService(activity) == null &&
                        (mFragment.isInitialFocus || containsLink)
                    ) {
                        mFragment.btnCloseText.setFocusTraversal(R.id.banner_accessibility_out_of_button)
                        mFragment.bannerClose.setFocusTraversal(R.id.banner_accessibility_out_of_button)
                    }

                    if (mFragment.accessibilityManagerHolder!!.getAccessibilityService(activity) == null && !mFragment.isInitialFocus && !containsLink) {
                        mFragment.btnCloseText.setFocusTraversal(mFragment.btnCloseText.id)
                        mFragment.bannerClose.setFocusTraversal(mFragment.bannerClose.id)
                    }

                    // With a screen reader, the close controls lead to the banner title. Their up
                    // target is themselves, so pressing up cannot leave them.
                    if (isScreenReaderEnabled) {
                        mFragment.btnCloseText.setFocusTraversal(R.id.banner_title_tv)
                        mFragment.bannerClose.setFocusTraversal(R.id.banner_title_tv)
                        mFragment.btnCloseText.nextFocusUpId = mFragment.btnCloseText.id
                        mFragment.bannerClose.nextFocusUpId = mFragment.bannerClose.id
                    }

                    if (isScreenReaderEnabled && mFragment.isQrCodeVisible()) {
                        if (isInitialFocus) mFragment.qrCodeLyt.setFocusTraversal(R.id.banner_accessibility_out_of_button)
                        mFragment.qrCodeLyt.setFocusTraversalEnd(mFragment.qrCodeLyt.id)
                    }

                    if (isScreenReaderEnabled) {
                        if (isInitialFocus) {
                            mFragment.tvBannerTitle.nextFocusForwardId =
                                R.id.banner_accessibility_out_of_button
                            mFragment.tvBannerTitle.nextFocusDownId =
                                R.id.banner_accessibility_out_of_button
                        }
                    }

                    // In the bottom layout, buttons are chained so that down and forward stay on
                    // each visible button. Only the first visible button gets setFocusTraversal
                    // pointing at itself.
                    if (mFragment.isBottomButtonLayout) {
                        var firstVisibleButtonFound = false
                        (TvButtonLayout
                            .buttons.map { it.view }
                            .onEachIndexed { index, view ->
                                val isCloseButtonVisible = mFragment.btnCloseText.visibility == View.VISIBLE || mFragment.bannerClose.visibility == View.VISIBLE
                                val b = view as Button

                                if (b.visibility == View.VISIBLE) {
                                    // A visible button's up target is the out-of-button view when
                                    // content overflows, holds a link or a close control is
                                    // visible. Otherwise pressing up stays on the same button.
                                    b.nextFocusUpId = if (isInitialFocus || isCloseButtonVisible) R.id.banner_accessibility_out_of_button  else b.id
                                    b.nextFocusDownId = b.id
                                    b.nextFocusForwardId = b.id

                                    if (!firstVisibleButtonFound) {
                                        firstVisibleButtonFound = true
                                        b.setFocusTraversal(b.id)
                                    }
                                }
                            }).lastOrNull { view -> (view as Button).visibility == View.VISIBLE }
                            ?.let { lastVisibleButton -> lastVisibleButton.setFocusTraversalEnd(lastVisibleButton.id) }

                        // Without a QR code, overflowing, linked or screen-reader content sends
                        // down and forward from all three close controls to the out-of-button
                        // view.
                        if (isInitialFocus && !mFragment.isQrCodeVisible()) {
                            mFragment.closeIconText.nextFocusDownId = R.id.banner_accessibility_out_of_button
                            mFragment.btnCloseText.nextFocusDownId = R.id.banner_accessibility_out_of_button
                            mFragment.bannerClose.nextFocusDownId = R.id.banner_accessibility_out_of_button

                            mFragment.btnCloseText.nextFocusForwardId = R.id.banner_accessibility_out_of_button
                            mFragment.bannerClose.nextFocusForwardId = R.id.banner_accessibility_out_of_button
                            mFragment.closeIconText.nextFocusForwardId = R.id.banner_accessibility_out_of_button
                        }
                        else {
                            // Without an accessibility service, down goes to the out-of-button
                            // view only when isInitialFocus is set. Forward always goes to the
                            // detail focus redirector.
                            if (mFragment.accessibilityManagerHolder!!.getAccessibilityService(activity) == null) {
                                mFragment.btnCloseText.nextFocusDownId = if (isInitialFocus) R.id.banner_accessibility_out_of_button else R.id.banner_detail_down_focus_redirector
                                mFragment.bannerClose.nextFocusDownId = if (isInitialFocus) R.id.banner_accessibility_out_of_button else R.id.banner_detail_down_focus_redirector

                                mFragment.btnCloseText.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                                mFragment.bannerClose.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                            } else {
                                if (isScreenReaderEnabled && !mFragment.isQrCodeVisible()) {
                                    mFragment.closeIconText.nextFocusDownId = R.id.banner_detail_down_focus_redirector
                                    mFragment.btnCloseText.nextFocusDownId = R.id.banner_detail_down_focus_redirector
                                    mFragment.bannerClose.nextFocusDownId = R.id.banner_detail_down_focus_redirector

                                    mFragment.btnCloseText.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                                    mFragment.bannerClose.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                                    mFragment.closeIconText.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                                }
                            }
                        }

                        // With a screen reader and a visible QR code, down from the QR layout goes
                        // to the detail focus redirector.
                        if (isScreenReaderEnabled && mFragment.isQrCodeVisible()) {
                            mFragment.qrCodeLyt.nextFocusDownId = R.id.banner_detail_down_focus_redirector
                        }
                    } else {
                        // In the side layout, the fold returns the last visible button, or the
                        // first view if none is visible. For example, with [hidden, A, B] it
                        // yields B.
                        TvButtonLayout
                            .buttons.map { it.view }
                            .let { views ->
                                views.foldIndexed(views.firstOrNull()) { index, previous, view ->
                                    val isFirst = index == 0
                                    val b = view as Button
                                    if (b.visibility == View.VISIBLE) {
                                        if (isInitialFocus)
                                            b.setFocusTraversal(R.id.banner_accessibility_out_of_button)
                                        else
                                            b.setFocusTraversal(b.id)

                                        b.setFocusTraversalEnd(b.id)

                                        // Set focus to close button for the first button only
                                        if (isFirst && mFragment.isCloseButtonVisible()) {
                                            b.nextFocusUpId =
                                                if (mFragment.btnCloseText.visibility == View.VISIBLE)
                                                    mFragment.btnCloseText.id
                                                else mFragment.bannerClose.id
                                        }

                                        b
                                    } else {
                                        previous
                                    }
                                }
                            }?.apply {
                                if (mFragment.isQrCodeVisible()) {
                                    if (mFragment.accessibilityManagerHolder!!.getAccessibilityService(activity) != null) {
                                        // when talkback enabled and qr layout visible
                                        nextFocusDownId = mFragment.qrCodeLyt.id
                                        mFragment.qrCodeLyt.nextFocusDownId = mFragment.qrCodeLyt.id
                                    }
                                    else {
                                        nextFocusForwardId = this.id
                                        nextFocusDownId = this.id
                                    }
                                }
                                else {
                                    nextFocusForwardId = this.id
                                    nextFocusDownId = this.id
                                }
                            }
                    }
                }

                //button focus change
                val isCloseButtonVisible = mFragment.uiProperty?.closeButtonProperty?.visibility == View.VISIBLE
                        || mFragment.uiProperty?.closeButtonProperty?.buttonProperty?.visibility == View.VISIBLE
                        || (mFragment.uiProperty?.closeButtonProperty?.buttonProperty?.value as String?).toBoolean()
                // This stores the visibility result on the fragment as closeButtonFocused.
                mFragment.closeButtonFocused = isCloseButtonVisible

                //content focus change
                val containsLink = (mFragment.uiProperty?.description?.zze as String?)?.contains("href") == true
                // This repeats the screen-reader check, but gives false when fragmentActivity is
                // null.
                val isScreenReaderEnabled = mFragment.fragmentActivity?.let { mFragment.accessibilityManagerHolder?.getAccessibilityService(it) } != null

                // With no close button, no overflow and no link, the scroll view cannot take
                // focus, so the buttons receive it. When a close button is shown without overflow,
                // a link or a screen reader, neither branch runs and focusability is left
                // unchanged.
                if (!isCloseButtonVisible && !mFragment.isInitialFocus && !containsLink) {
                    // Button
                    OTLogger.log(
                        Log.DEBUG, "OTTVBanner",
                        "Banner content is not scrollable, setting focus to button layout $isCloseButtonVisible"
                    )
                    mFragment.nestedScrollView.isFocusable = false
                    mFragment.nestedScrollView.isFocusableInTouchMode = false
                } else if (mFragment.isInitialFocus || containsLink || isScreenReaderEnabled) {
                    // Content
                    mFragment.nestedScrollView.isFocusable = true
                    mFragment.nestedScrollView.isFocusableInTouchMode = true
                    // Iterate through focusable views and set focus change listener
                    for (i in mFragment.focusableViews.size downTo 1) {
                        val view = mFragment.focusableViews[i - 1]
                        view?.isFocusable = true
                        view?.isFocusableInTouchMode = true
                        view?.onFocusChangeListener =
                            BannerTVFragmentFocusChangeListener(mFragment, 3)
                    }
                }
            }

            1 -> {
                // This focuses the first detail item and then sends it accessibility event type 8.
                // The else branch does the same for any other mClassId.
                val firstVisibleView = mFragment.firstFocusedDetailViewItem
                firstVisibleView.requestFocus()
                firstVisibleView.sendAccessibilityEvent(8)
            }

            else -> {
                val firstVisibleView = mFragment.firstFocusedDetailViewItem
                firstVisibleView.requestFocus()
                firstVisibleView.sendAccessibilityEvent(8)
            }
        }
    }
}
