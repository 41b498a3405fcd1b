/*
 * Routes text-change callbacks from several editors to their owners, with the integer kind
 * deciding how target is cast and which callback does the work. Kinds 0 and 1 update a SearchView
 * or a MaterialDialog while the text changes. Kinds 2, 3 and 7 store a trimmed filter or tail
 * number after the change and refresh their owner's enabled state. Any other kind treats target as
 * a Handler and posts a debounced message.
 */
package androidx.appcompat.widget

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.loader.app.LoaderManager

import com.afollestad.materialdialogs.MaterialDialog
import com.pelrivan.android.liveFlightTracker.activities.ConfigureAirportWidgetActivity
import com.pelrivan.android.liveFlightTracker.fragments.AirportSearchFragment
import com.pelrivan.android.liveFlightTracker.fragments.TailNumberSearchFragment

import io.heap.autocapture.capture.handler.TextChangeCaptureHandler
import io.heap.autocapture.capture.replacements.HeapTextWatcher.TextChangeHandlerCallback
import io.heap.autocapture.control.EventSuppressor
import io.heap.autocapture.control.SuppressKind
import io.heap.core.common.bail.Bailer

import kotlin.io.TextStreamsKt

/**
 * Shared text watcher; [kind] selects which owner [target] is and how it reacts to edits.
 */
class SearchTextWatcher(val target: Any, val kind: Int) : TextWatcher {

    /**
     * Wraps the view and capture handler in a TextChangeHandlerCallback on a main-looper Handler,
     * so delayed messages are handled on the main thread; kind 8 sends every edit to the else
     * branch.
     */
    constructor(textView: TextView, handler: TextChangeCaptureHandler) :
            this(Handler(Looper.getMainLooper(), TextChangeHandlerCallback(textView, handler)), 8)

    /**
     * Kinds 0 and 1 do their work in onTextChanged; kinds 2, 3, 7 and the handler kind react here (kinds 4 and 5 moved to
     * the app's fragments/MyPelriVanAirportPicker.kt, kind 6 to fragments/SearchTextWatcher.java).
     */
    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0, 1 -> {
            }
            2 -> {
                val activity = target as ConfigureAirportWidgetActivity
                // Spaces are removed everywhere, not only trimmed, so "LA X" is stored as "LAX".
                val filter = editable.toString().trim().replace(" ", "")
                activity.mFilter = filter
                activity.mAirport = null
                // Clearing mAirport first drops any earlier pick. The loader is restarted only for
                // a non-empty filter, so erasing the text starts no load.
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(activity).restartLoader(0, null, activity)
                }
                val airport = activity.mAirport
                // The save button is enabled only when mAirport, read back here, is non-null and
                // has a non-empty code.
                activity.mSaveButton.setEnabled(!(airport == null || TextUtils.isEmpty(airport.getCode())))
            }
            3 -> {
                val fragment = target as AirportSearchFragment
                val filter = editable.toString().trim()
                fragment.mFilter = filter
                fragment.mAirport = null
                if (!TextUtils.isEmpty(filter)) {
                    LoaderManager.getInstance(fragment).restartLoader(1, null, fragment)
                }
                fragment.setSearchEnabled()
            }
            7 -> {
                val fragment = target as TailNumberSearchFragment
                fragment.mTailNumber = fragment.mTailNumberView.getText().toString().trim()
                fragment.setSearchEnabled()
            }
            else -> {
                val handler = target as Handler
                try {
                    // Once Bailer.bailed is set, no more messages are posted. While TEXT_CHANGE is
                    // suppressed, edits are skipped but a message that is already pending is not
                    // cancelled.
                    if (!Bailer.bailed.get()) {
                        if (!EventSuppressor.isSuppressing(SuppressKind.TEXT_CHANGE)) {
                            // Debounce: only the last change within a second is reported
                            val timestamp = System.currentTimeMillis()
                            // Example: edits at 0 ms and 400 ms. The second edit removes the first
                            // message, so one message carrying the 400 ms timestamp arrives near
                            // 1400 ms.
                            handler.removeMessages(0)
                            val message = handler.obtainMessage(0, timestamp)
                            handler.sendMessageDelayed(message, 1000L)
                        }
                    }
                } catch (death: ThreadDeath) {
                    // ThreadDeath is rethrown rather than swallowed; every other failure goes to
                    // Bailer.bail instead of reaching the editor.
                    throw death
                } catch (e: Throwable) {
                    Bailer.bail(e)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val view = target as SearchView
                view.mUserQuery = view.mSearchSrcTextView.getText()
                val empty = TextUtils.isEmpty(view.mUserQuery)
                view.updateSubmitButton(!empty)
                var voiceVisibility = View.GONE
                // The voice button shows only when voice is enabled, the view is expanded and the
                // query is empty, and then the go button is hidden.
                if (view.mVoiceButtonEnabled && !view.mIconified && empty) {
                    view.mGoButton.setVisibility(View.GONE)
                    voiceVisibility = View.VISIBLE
                }
                view.mVoiceButton.setVisibility(voiceVisibility)
                view.updateCloseButton()
                view.updateSubmitArea()
                // The listener fires only when s differs from mOldQueryText, which is updated
                // afterwards, so the same text never notifies twice in a row.
                if (view.mOnQueryChangeListener != null && !TextUtils.equals(s, view.mOldQueryText)) {
                    view.mOnQueryChangeListener.onQueryTextChange(s.toString())
                }
                view.mOldQueryText = s.toString()
            }
            1 -> {
                val length = s.toString().length
                val dialog = target as MaterialDialog
                val builder = dialog.mBuilder
                val empty = length == 0
                dialog.positiveButton.setEnabled(!empty)
                if (dialog.inputMinMax != null) {
                    dialog.inputMinMax.setVisibility(View.GONE)
                    // With these checks, empty text gives tint 0 and a disabled positive button,
                    // while any non-empty text gets builder.widgetColor.
                    val invalid = empty && length == 0 || length < -1
                    val color = if (!invalid) builder.widgetColor else 0
                    TextStreamsKt.setTint(dialog.input, color)
                    dialog.positiveButton.setEnabled(!invalid)
                }
            }
            else -> {
            }
        }
    }
}
