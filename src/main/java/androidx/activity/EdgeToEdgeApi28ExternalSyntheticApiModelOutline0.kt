/*
 * Forwards each call straight to one Android framework API: precomputed-text parameters, display
 * cutouts and window insets, accessibility nodes, job and network requests, handlers and process
 * info. No state is kept between calls. Each method takes the framework object, if any, as its
 * first argument and returns that call's result or nothing. The PrecomputedText.Params.Builder
 * setters return the builder they were given, so calls from newParamsBuilder through
 * applyBreakStrategy, applyTextDirection and setHyphenationFrequency can be chained.
 */
package androidx.activity

import android.app.Application
import android.app.job.JobInfo
import android.graphics.Rect
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView

object EdgeToEdgeApi28ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun getBreakStrategy(params: PrecomputedText.Params): Int {
        return params.getBreakStrategy()
    }

    @JvmStatic
    fun hashDisplayCutout(cutout: DisplayCutout): Int {
        return cutout.hashCode()
    }

    /**
     * Messages posted through the returned handler are asynchronous, so synchronization barriers
     * on the looper do not hold them back.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    @JvmStatic
    fun applyBreakStrategy(builder: PrecomputedText.Params.Builder, strategy: Int): PrecomputedText.Params.Builder {
        return builder.setBreakStrategy(strategy)
    }

    @JvmStatic
    fun applyTextDirection(builder: PrecomputedText.Params.Builder, heuristic: TextDirectionHeuristic): PrecomputedText.Params.Builder {
        return builder.setTextDirection(heuristic)
    }

    @JvmStatic
    fun newParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    fun getTextDirection(params: PrecomputedText.Params): TextDirectionHeuristic {
        return params.getTextDirection()
    }

    @JvmStatic
    fun getTextPaint(params: PrecomputedText.Params): TextPaint {
        return params.getTextPaint()
    }

    /**
     * Returns null when the insets carry no display cutout, so callers must handle the null case.
     */
    @JvmStatic
    fun getDisplayCutout(insets: WindowInsets): DisplayCutout? {
        return insets.getDisplayCutout()
    }

    /**
     * The consumed cutout is reflected only in the returned insets, so callers must keep the
     * result rather than the argument.
     */
    @JvmStatic
    fun consumeDisplayCutout(insets: WindowInsets): WindowInsets {
        return insets.consumeDisplayCutout()
    }

    @JvmStatic
    fun getShowTooltipAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP
    }

    @JvmStatic
    fun getTooltipText(info: AccessibilityNodeInfo): CharSequence? {
        return info.getTooltipText()
    }

    @JvmStatic
    fun getWebViewClassLoader(): ClassLoader {
        return WebView.getWebViewClassLoader()
    }

    /**
     * Nullable because the platform may not report a name for the current process.
     */
    @JvmStatic
    fun getProcessName(): String? {
        return Application.getProcessName()
    }

    @JvmStatic
    fun getBoundingRects(cutout: DisplayCutout): List<Rect> {
        return cutout.getBoundingRects()
    }

    /**
     * Always passes true, so this helper can only set the flag and never clear it.
     */
    @JvmStatic
    fun setImportantWhileForeground(builder: JobInfo.Builder) {
        builder.setImportantWhileForeground(true)
    }

    /**
     * The request is passed through unchanged, including null, which the job builder takes to mean
     * that no particular network is required.
     */
    @JvmStatic
    fun setRequiredNetwork(builder: JobInfo.Builder, request: NetworkRequest?) {
        builder.setRequiredNetwork(request)
    }

    @JvmStatic
    fun build(builder: PrecomputedText.Params.Builder) {
        builder.build()
    }

    /**
     * Always marks the view as a heading; clearing the flag needs a different call.
     */
    @JvmStatic
    fun setAccessibilityHeading(view: View) {
        view.setAccessibilityHeading(true)
    }

    // 1 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    @JvmStatic
    fun setLayoutInDisplayCutoutModeShortEdges(params: WindowManager.LayoutParams) {
        // Lets the window extend into a cutout only on the short edges of the screen.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    @JvmStatic
    fun setPaneTitle(info: AccessibilityNodeInfo, sequence: CharSequence) {
        info.setPaneTitle(sequence)
    }

    /**
     * Forwards the flag in either direction, unlike setAccessibilityHeading, which only sets true.
     */
    @JvmStatic
    fun setScreenReaderFocusable(info: AccessibilityNodeInfo, screenReaderFocusable: Boolean) {
        info.setScreenReaderFocusable(screenReaderFocusable)
    }

    @JvmStatic
    fun hasTransport(request: NetworkRequest, transport: Int): Boolean {
        return request.hasTransport(transport)
    }

    /**
     * A plain type check, so text that merely wraps or copies precomputed text, such as a new
     * SpannableString, gives false.
     */
    @JvmStatic
    fun isPrecomputedText(sequence: CharSequence): Boolean {
        return sequence is PrecomputedText
    }

    @JvmStatic
    fun getHyphenationFrequency(params: PrecomputedText.Params): Int {
        return params.getHyphenationFrequency()
    }

    @JvmStatic
    fun setHyphenationFrequency(builder: PrecomputedText.Params.Builder, hyphenationFrequency: Int): PrecomputedText.Params.Builder {
        return builder.setHyphenationFrequency(hyphenationFrequency)
    }

    @JvmStatic
    fun getHideTooltipAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP
    }

    // 3 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    @JvmStatic
    fun setLayoutInDisplayCutoutModeAlways(params: WindowManager.LayoutParams) {
        // Lets the window extend into cutouts on every edge, including long edges in landscape.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }

    @JvmStatic
    fun setHeading(info: AccessibilityNodeInfo, heading: Boolean) {
        info.setHeading(heading)
    }

    /**
     * Checks only the capabilities set on the request itself, not those of any network that later
     * satisfies it.
     */
    @JvmStatic
    fun hasCapability(request: NetworkRequest, networkCapability: Int): Boolean {
        return request.hasCapability(networkCapability)
    }
}
