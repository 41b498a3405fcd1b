/*
 * Redirects D-pad focus inside a BannerTVFragment, choosing its behaviour by the handler id fixed
 * at construction. Each branch acts only when its view gains focus; losing focus does nothing. The
 * wrapper id sends focus into the nested scroll view or the close controls, the nav id forwards it
 * to the QR code, a close control or the last focused button, and the content id returns it to the
 * last focused button. The listener reads and writes fragment state shared by all instances:
 * preferencesFocusRequested, lastFocusedButtonIndex and firstFocusedDetailViewItem.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import okio.ByteString

/**
 * handlerId should be one of the companion constants; any other value reaches the else branch,
 * which casts the view to TextView.
 */
class BannerTVFocusListener(
    private val handlerId: Int,
    private val fragment: BannerTVFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (handlerId) {
            FOCUS_HANDLER_WRAPPER -> {
                if (hasFocus) {
                    OTLogger.log(3, "OTBannerTVFragment", "Moving focus from outside the button view")
                    if (fragment.isBottomButtonLayout) {
                        // True when isInitialFocus is set or zze, read as a String, contains
                        // "href"; a null zze counts as false.
                        val isJsonHandled = fragment.isInitialFocus || (((fragment.uiProperty
                            ?.textProperty?.zze as String?)?.contains("href") ?: false))
                        // Otherwise both accessibilityManagerHolder and the result of
                        // ByteString.Companion.a must be non-null; activity!! throws if the
                        // fragment has no activity.
                        if (isJsonHandled || fragment.accessibilityManagerHolder?.let {
                                ByteString.Companion.a(fragment.activity!!)
                            } != null) {
                            // preferencesFocusRequested is a one-shot flag, cleared here so the
                            // next wrapper focus takes the posted path instead.
                            if (fragment.preferencesFocusRequested) {
                                fragment.preferencesFocusRequested = false
                                fragment.nestedScrollView.requestFocus()
                            } else {
                                // Fails early if the first detail item was never set
                                fragment.firstFocusedDetailViewItem
                                // Posting runs the action after the current focus change
                                // completes; the bottom layout passes 2, the other layout passes
                                // 1.
                                fragment.nestedScrollView.post(
                                    BannerTVFocusAction(
                                        fragment,
                                        2
                                    )
                                )
                            }
                        } else if (fragment.bannerClose.isVisible) {
                            // The close icon is tried before the close text; if neither is
                            // visible, focus stays on the wrapper.
                            fragment.bannerClose.requestFocus()
                        } else if (fragment.btnCloseText.isVisible) {
                            fragment.btnCloseText.requestFocus()
                        }
                    } else {
                        if (fragment.preferencesFocusRequested) {
                            fragment.preferencesFocusRequested = false
                            fragment.nestedScrollView.requestFocus()
                        } else {
                            // Fails early if the first detail item was never set
                            fragment.firstFocusedDetailViewItem
                            fragment.nestedScrollView.post(
                                BannerTVFocusAction(
                                    fragment,
                                    1
                                )
                            )
                        }
                    }
                }
            }

            FOCUS_HANDLER_LL_NAV -> {
                if (hasFocus) {
                    OTLogger.log(3, "OTBannerTVFragment", "Forwarding focus to right side of banner view.")
                    // Stays false when activity or accessibilityManagerHolder is null, which skips
                    // the QR code step.
                    var isAccessibilityEnabled = false

                    fragment.activity?.let {
                        fragment.accessibilityManagerHolder?.run {
                            isAccessibilityEnabled = ByteString.Companion.a(it) != null
                        }
                    }
                    if (fragment.isBottomButtonLayout) {
                        if (isAccessibilityEnabled &&
                            fragment.isQrCodeVisible()
                        ) {
                            fragment.qrCodeLyt.requestFocus()
                            // Returning here stops the close-button logic below from moving focus
                            // a second time.
                            return
                        }
                    }
                    if (fragment.isBottomButtonLayout && fragment.isCloseButtonVisible()) {
                        // Here the close text is tried before the close icon, the reverse of the
                        // wrapper branch.
                        if (fragment.btnCloseText.isVisible) {
                            fragment.btnCloseText.requestFocus()
                        } else if (fragment.bannerClose.isVisible) {
                            fragment.bannerClose.requestFocus()
                        }
                    } else {
                        // Reached for the non-bottom layout, or for a bottom layout with no close
                        // button visible.
                        fragment.focusButtonByIndex(fragment.lastFocusedButtonIndex)
                    }
                }
            }

            FOCUS_HANDLER_BANNER_CONTENT -> {
                if (hasFocus) {
                    OTLogger.log(3, "OTBannerTVFragment", "Forwarding focus from Banner detail page.")
                    fragment.focusButtonByIndex(fragment.lastFocusedButtonIndex)
                }
            }

            // Any other id remembers the focused detail item
            else -> {
                if (hasFocus) {
                    // The cast throws if v is null or not a TextView.
                    fragment.firstFocusedDetailViewItem = v as TextView
                }
            }
        }
    }

    companion object {
        /**
         * Any handlerId other than these three values is treated as a detail item listener.
         */
        const val FOCUS_HANDLER_BANNER_CONTENT = 0
        const val FOCUS_HANDLER_LL_NAV = 1
        const val FOCUS_HANDLER_WRAPPER = 2
    }
}
