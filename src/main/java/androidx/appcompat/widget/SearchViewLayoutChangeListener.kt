/*
 * Reacts to layout changes for a SearchView and for several fragments that move focus, with kind
 * selecting what target is. Kind 0 resizes and shifts the SearchView's suggestion dropdown to line
 * up with its anchor on every layout change. Kinds 2, 3, 4 and any kind not listed remove
 * themselves on the first call and focus the first child of the fragment's d_2 view.
 */
package androidx.appcompat.widget

import android.graphics.Rect
import android.view.View

import com.lansano.otpublishers.headless.UI.TVUI.fragments.N
import com.lansano.otpublishers.headless.UI.TVUI.fragments.j0
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.G
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.Z

import me.zhanghai.android.materialprogressbar.R

/**
 * Shared layout change listener; [kind] selects which owner [target] is.
 */
class SearchViewLayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
            oldRight: Int, oldBottom: Int) {
        var iconOffset = 0
        when (kind) {
            0 -> {
                val searchView = target as SearchView
                val searchSrcTextView = searchView.mSearchSrcTextView
                val dropDownAnchor = searchView.mDropDownAnchor
                // The dropdown is adjusted only once the anchor is wider than one pixel, so an
                // anchor that is not yet measured leaves the dropdown unchanged.
                if (dropDownAnchor.getWidth() > 1) {
                    val resources = searchView.getContext().getResources()
                    val paddingLeft = searchView.mSearchPlate.getPaddingLeft()
                    val rect = Rect()
                    val isRtl = searchView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    if (searchView.mIconifiedByDefault) {
                        // When the view is iconified by default, dropdown rows carry an icon. The
                        // icon width plus text padding is added to the width and subtracted from
                        // the left-to-right offset.
                        iconOffset = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                                resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                    }
                    searchSrcTextView.getDropDownBackground().getPadding(rect)
                    searchSrcTextView.setDropDownHorizontalOffset(
                            if (isRtl) -rect.left else paddingLeft - (rect.left + iconOffset))
                    // Example: anchor 300, background padding 8 left and 8 right, no icon, plate
                    // padding 16. The width is 300+8+8+0-16 = 300 and the left-to-right offset is
                    // 16-(8+0) = 8.
                    searchSrcTextView.setDropDownWidth(
                            dropDownAnchor.getWidth() + rect.left + rect.right + iconOffset - paddingLeft)
                }
            }
            1 -> throw NullPointerException()
            2 -> {
                val fragment = target as N
                // Removing the listener first means the focus request happens on one layout only;
                // the child count check skips an empty d_2.
                fragment.d_2.removeOnLayoutChangeListener(this)
                if (fragment.d_2.getChildCount() > 0) {
                    fragment.d_2.getChildAt(0).requestFocus()
                }
            }
            3 -> {
                val fragment = target as j0
                fragment.d_2.removeOnLayoutChangeListener(this)
                if (fragment.d_2.getChildCount() > 0) {
                    fragment.d_2.getChildAt(0).requestFocus()
                }
            }
            4 -> {
                val fragment = target as G
                fragment.d_2.removeOnLayoutChangeListener(this)
                if (fragment.d_2.getChildCount() > 0) {
                    fragment.d_2.getChildAt(0).requestFocus()
                }
            }
            else -> {
                val fragment = target as Z
                fragment.d_2.removeOnLayoutChangeListener(this)
                if (fragment.d_2.getChildCount() > 0) {
                    fragment.d_2.getChildAt(0).requestFocus()
                }
            }
        }
    }
}
