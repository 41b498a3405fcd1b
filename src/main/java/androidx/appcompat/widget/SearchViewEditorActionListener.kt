/*
 * Handles keyboard actions from search fields, with kind choosing whether target is a SearchView
 * or one of three search fragments. Kind 0 submits the query on any action and always consumes it.
 * The fragment kinds accept only the search or done action, or an Enter key-down, and then click
 * the fragment's search button if it is enabled.
 */
package androidx.appcompat.widget

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.pelrivan.android.liveFlightTracker.fragments.AirportSearchFragment
import com.pelrivan.android.liveFlightTracker.fragments.BaseSearchFragment
import com.pelrivan.android.liveFlightTracker.fragments.OmniSearchFragment
import com.pelrivan.android.liveFlightTracker.fragments.TailNumberSearchFragment

/**
 * Shared editor action listener; [kind] selects which owner [target] is.
 */
class SearchViewEditorActionListener(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                (target as SearchView).onSubmitQuery()
                return true
            }
            1 -> {
                val fragment: BaseSearchFragment = target as AirportSearchFragment
                val handled: Boolean
                // Example: any other actionId with an ACTION_UP Enter event returns false, which
                // leaves the event unconsumed; the same key with ACTION_DOWN passes the test.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE &&
                        (event == null || event.getAction() != KeyEvent.ACTION_DOWN ||
                                event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    handled = false
                } else {
                    if (fragment.mSearchButton.isEnabled()) {
                        fragment.mSearchButton.performClick()
                    }
                    // The action counts as handled even when the search button is disabled, so the
                    // keyboard action is consumed without running a search.
                    handled = true
                }
                return handled
            }
            2 -> {
                // Same rule as kind 1, applied to the omni search fragment's button.
                val fragment: BaseSearchFragment = target as OmniSearchFragment
                val handled: Boolean
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE &&
                        (event == null || event.getAction() != KeyEvent.ACTION_DOWN ||
                                event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    handled = false
                } else {
                    if (fragment.mSearchButton.isEnabled()) {
                        fragment.mSearchButton.performClick()
                    }
                    handled = true
                }
                return handled
            }
            else -> {
                // Same rule again; this branch takes kind 3 and every kind not listed above.
                val fragment: BaseSearchFragment = target as TailNumberSearchFragment
                val handled: Boolean
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE &&
                        (event == null || event.getAction() != KeyEvent.ACTION_DOWN ||
                                event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    handled = false
                } else {
                    if (fragment.mSearchButton.isEnabled()) {
                        fragment.mSearchButton.performClick()
                    }
                    handled = true
                }
                return handled
            }
        }
    }
}
