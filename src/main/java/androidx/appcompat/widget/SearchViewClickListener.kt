/*
 * Dispatches clicks for a SearchView's buttons and query field by comparing the clicked view, by
 * identity, against each child view. Every click is passed to HeapInstrumentation first. The
 * search button expands the view; the close, go and voice buttons call their matching SearchView
 * actions; a tap on the query text forces a suggestion query.
 */
package androidx.appcompat.widget

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View

import io.heap.autocapture.capture.HeapInstrumentation

class SearchViewClickListener(val searchView: SearchView) : View.OnClickListener {
    override fun onClick(v: View?) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v)
        val view = searchView
        val searchSrcTextView = view.mSearchSrcTextView
        // The view is expanded, focused and given the keyboard before mOnSearchClickListener runs,
        // so the listener sees the expanded state.
        if (v === view.mSearchButton) {
            view.updateViewsVisibility(false)
            searchSrcTextView.requestFocus()
            searchSrcTextView.setImeVisibility(true)
            val onSearchClickListener = view.mOnSearchClickListener
            if (onSearchClickListener != null) {
                onSearchClickListener.onClick(view)
                return
            }
        } else {
            if (v === view.mCloseButton) {
                view.onCloseClicked()
                return
            }
            if (v === view.mGoButton) {
                view.onSubmitQuery()
                return
            }
            if (v === view.mVoiceButton) {
                // Voice clicks do nothing without a searchable. Web search is checked before the
                // recognizer, and only the first flag that is set launches an intent.
                val searchable = view.mSearchable
                if (searchable != null) {
                    try {
                        if (searchable.getVoiceSearchLaunchWebSearch()) {
                            val intent = Intent(view.mVoiceWebSearchIntent)
                            val searchActivity = searchable.getSearchActivity()
                            // calling_package carries the search activity's flattened short
                            // component name, or null when the searchable has none.
                            intent.putExtra("calling_package",
                                    if (searchActivity == null) null else searchActivity.flattenToShortString())
                            view.getContext().startActivity(intent)
                            return
                        }
                        if (searchable.getVoiceSearchLaunchRecognizer()) {
                            val intent = view.createVoiceAppSearchIntent(view.mVoiceAppSearchIntent, searchable)
                            view.getContext().startActivity(intent)
                            return
                        }
                    } catch (e: ActivityNotFoundException) {
                        // A missing voice activity is only logged, so the click ends without any
                        // visible result.
                        Log.w("SearchView", "Could not find voice search activity")
                        return
                    }
                }
            } else if (v === searchSrcTextView) {
                view.forceSuggestionQuery()
            }
        }
    }
}
