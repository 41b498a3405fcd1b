package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.pelrivan.android.liveFlightTracker.R
import com.lansano.otpublishers.headless.UI.UIProperty.u

/**
 * Shared utility for TV button layout management.
 * Handles the common logic of arranging accept, reject, and confirm buttons
 * in a consistent manner across different TV fragment types.
 */
internal object TvButtonLayout {

    /**
     * Holds only the first button's ID, overwritten by each layout call, so getFirstButtonId
     * reflects only the most recent layout.
     */
    private var firstButtonId: Int = View.NO_ID

    /**
     * Arranges buttons in a LinearLayout and links focus properly.
     *
     * @param container The LinearLayout container to add buttons to
     * @param confirmButton The confirm button
     * @param acceptButton The accept button
     * @param rejectButton The reject button
     * @param fallbackView Optional view that focus moves up to from the first button, if visible
     * @param divider The divider view placed next to the confirm button
     * @param uiProperty The UI property for determining button order, may be null
     * @param resources Resources for dimension access (required)
     * @return The list of visible buttons in their arranged order
     */
    fun layoutTvButtons(
        container: LinearLayout,
        confirmButton: Button,
        acceptButton: Button,
        rejectButton: Button,
        fallbackView: View? = null,
        divider: View,
        uiProperty: u?,
        resources: Resources
    ): List<ButtonWithPosition> {
        // Determine order based on uiProperty priorities
        // Missing or negative positions fall back to 0
        val confirmPosition = if (confirmButton.visibility == View.VISIBLE) {
            // Confirm is listed first, so with equal positions (e.g. all 0) sortedBy, being
            // stable, keeps confirm, accept, reject order.
            val pos = uiProperty?.N?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, confirmButton, true)
        } else null
        
        val acceptPosition = if (acceptButton.visibility == View.VISIBLE) {
            val pos = uiProperty?.L?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, acceptButton, false)
        } else null
        
        val rejectPosition = if (rejectButton.visibility == View.VISIBLE) {
            val pos = uiProperty?.M?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, rejectButton, false)
        } else null
        
        // Store the ordered list
        val buttons = listOfNotNull(confirmPosition, acceptPosition, rejectPosition)
            .sortedBy { it.first }
            .map { ButtonWithPosition(it.first, it.second, it.third) }
        firstButtonId = buttons.firstOrNull()?.view?.id ?: View.NO_ID

        // Check if confirm button is in the middle
        val confirmIndex = buttons.indexOfFirst { it.isConfirmButton }
        // Divider shows only when confirm sits at either end of two or more buttons; with confirm
        // in the middle of three it is hidden.
        val isDividerShown = buttons.size > 1 && (confirmIndex <= 0 || confirmIndex >= buttons.size - 1)

        // Update divider visibility and remove all views from container
        divider.visibility = if (isDividerShown) View.VISIBLE else View.GONE
        // Removing first lets repeated calls re-add views without an "already has a parent"
        // failure; other container children stay in place.
        container.removeView(divider)
        container.removeView(acceptButton)
        container.removeView(rejectButton)
        container.removeView(confirmButton)

        val dividerLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.ot_tv_divider_height)
        ).apply {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
        }

        // Buttons are appended after any remaining children, so the arranged group always ends the
        // container.
        buttons.forEachIndexed { index, buttonWithPos ->
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
            }

            val button = buttonWithPos.view
            // Long labels wrap to at most three lines, then end with an ellipsis.
            button.maxLines = 3
            button.ellipsize = TextUtils.TruncateAt.END

            // Add divider before the confirm button if it is last
            if (isDividerShown && confirmIndex == buttons.size - 1 && index == confirmIndex) {
                // Confirm last: divider goes above it, e.g. order accept, reject, divider,
                // confirm.
                container.addView(divider, dividerLayoutParams)
            }

            container.addView(button, layoutParams)

            // Add divider after confirm button if it's not the last
            if (isDividerShown && buttonWithPos.isConfirmButton && index < buttons.size - 1) {
                // Confirm not last: divider follows it, e.g. confirm, divider, accept, reject.
                container.addView(divider, dividerLayoutParams)
            }
        }

        // Focus is linked vertically because buttons stack one per row in this layout.
        linkFocusOrder(buttons, fallbackView)
        return buttons
    }

    /**
     * Lays out buttons without dividers (simpler layout for certain cases).
     *
     * @param container The LinearLayout container to add buttons to
     * @param confirmButton The confirm button
     * @param acceptButton The accept button
     * @param rejectButton The reject button
     * @return The list of visible buttons in their arranged order
     */
    fun layoutButtonsWithoutDivider(
        container: LinearLayout,
        confirmButton: Button,
        acceptButton: Button,
        rejectButton: Button,
        uiProperty: u?,
        resources: Resources
    ): List<ButtonWithPosition> {
        // Determine order based on uiProperty priorities
        // Missing or negative positions fall back to 0
        val confirmPosition = if (confirmButton.visibility == View.VISIBLE) {
            // Same ordering rule as layoutTvButtons; ties keep confirm, accept, reject order.
            val pos = uiProperty?.N?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, confirmButton, true)
        } else null

        val acceptPosition = if (acceptButton.visibility == View.VISIBLE) {
            val pos = uiProperty?.L?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, acceptButton, false)
        } else null

        val rejectPosition = if (rejectButton.visibility == View.VISIBLE) {
            val pos = uiProperty?.M?.n?.takeIf { it >= 0 } ?: 0
            Triple(pos, rejectButton, false)
        } else null

        // Store the ordered list
        val buttons = listOfNotNull(confirmPosition, acceptPosition, rejectPosition)
            .sortedBy { it.first }
            .map { ButtonWithPosition(it.first, it.second, it.third) }
        firstButtonId = buttons.firstOrNull()?.view?.id ?: View.NO_ID

        // Remove all views from container
        container.removeView(confirmButton)
        // No divider is handled here; only the three buttons are detached before re-adding.
        container.removeView(acceptButton)
        container.removeView(rejectButton)

        // Buttons go in at indices 0..n-1, so they lead the container ahead of any other children.
        buttons.forEachIndexed { index, buttonWithPos ->
            val isLastButton = index == buttons.size - 1
            // Weighted widths put the buttons side by side in one row, so only non-last buttons
            // get an end margin.
            val layoutParams = createButtonLayoutParams(isLastButton, true, resources)
            val button = buttonWithPos.view
            button.maxLines = 3
            button.ellipsize = TextUtils.TruncateAt.END
            container.addView(button, index, layoutParams)
        }

        if (buttons.isNotEmpty()) {
            buttons.forEachIndexed { index, _ ->
                val button = buttons[index].view
                // Pressing down on any button keeps focus on it, and left/right stop at the row
                // ends.
                button.nextFocusDownId = button.id
                button.nextFocusLeftId = if (index == 0) button.id else buttons[index - 1].view.id
                button.nextFocusRightId = if (index == buttons.size - 1) button.id else buttons[index + 1].view.id
            }
        }

        // Request focus on first button after layout
        container.post {
            // Posted so focus is requested after the new children are attached and laid out; focuses
            // the first button of this layout.
            buttons.firstOrNull()?.view?.requestFocus()
        }

        return buttons
    }

    /**
     * Creates layout parameters for a button in a LinearLayout container.
     *
     * @param isLastButton Whether this is the last button in the container
     * @param usePercentWidth Whether the buttons share the row width equally by weight
     */
    fun createButtonLayoutParams(
        isLastButton: Boolean,
        usePercentWidth: Boolean,
        resources: Resources
    ): LinearLayout.LayoutParams {

        // Width 0 with weight 1 splits the row evenly, e.g. three buttons each take a third.
        val width = if (usePercentWidth) 0 else LinearLayout.LayoutParams.MATCH_PARENT
        val params = LinearLayout.LayoutParams(
            width,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            if (usePercentWidth) {
                weight = 1.0f
            }
            marginStart = 0
            topMargin = 0
            marginEnd = if (usePercentWidth && !isLastButton) {
                resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
            } else 0

            // Stacked (full-width) buttons get space below; row buttons get space between them
            // instead.
            bottomMargin = if (!usePercentWidth)
                resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
            else 0
            gravity = Gravity.CENTER_VERTICAL
        }
        return params
    }

    /**
     * Gets the ID of the first focusable button.
     */
    fun getFirstButtonId(): Int {
        // Returns View.NO_ID before any layout or when no button is visible.
        return firstButtonId
    }

    /**
     * Links focus order between buttons and fallback view (if visible).
     */
    fun linkFocusOrder(buttons: List<ButtonWithPosition>, fallbackView: View?) {
        if (buttons.isEmpty()) return
        buttons.forEachIndexed { index, buttonWithPos ->
            val view = buttonWithPos.view
            when (index) {
                0 -> {
                    // Up from the first button goes to fallbackView only while it is visible;
                    // otherwise focus stays put.
                    view.nextFocusUpId = if (fallbackView != null && fallbackView.visibility == View.VISIBLE) {
                        fallbackView.id
                    } else {
                        view.id
                    }
                    view.nextFocusDownId = if (buttons.size > 1) buttons[1].view.id else view.id
                }

                // With a single button index 0 matches first, so this branch never sees index 0
                // and index - 1 is valid.
                buttons.lastIndex -> {
                    view.nextFocusUpId = buttons[index - 1].view.id
                    view.nextFocusDownId = view.id
                }

                else -> {
                    view.nextFocusUpId = buttons[index - 1].view.id
                    view.nextFocusDownId = buttons[index + 1].view.id
                }
            }
            // Right never leaves a button in the vertical stack.
            view.nextFocusRightId = view.id
        }
    }

    /**
     * Unlike layoutButtonsWithoutDivider, focuses immediately without waiting for layout.
     */
    fun requestFirstFocus(buttons: List<ButtonWithPosition>) {
        // Request focus on first button
        if (buttons.isNotEmpty()) {
            buttons.first().view.requestFocus()
        }
    }
}
