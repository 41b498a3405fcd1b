package com.pelrivan.android.liveFlightTracker.widgets;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;

/* When the text gets shorter and the cursor sits inside an underlined span, the span's text is
 * replaced with the newly entered characters, the span is removed and the cursor is placed
 * at the end of the text.
 */
public final class UnderlineSpanRemovingTextWatcher implements TextWatcher {
    public CharSequence mNewChars;
    public boolean mShorter;

    @Override
    public void afterTextChanged(Editable s) {
        int selectionStart;
        int selectionEnd;
        if (mShorter) {
            selectionStart = Selection.getSelectionStart(s);
            selectionEnd = Selection.getSelectionEnd(s);
            // Only a caret counts; a selected range is left alone.
            if (selectionStart == selectionEnd) {
                UnderlineSpan[] underlineSpans = s.getSpans(selectionStart, selectionEnd, UnderlineSpan.class);
                if (underlineSpans.length > 0) {
                    // The replace re-enters this watcher and overwrites mNewChars and mShorter
                    // before the span is removed.
                    s.replace(s.getSpanStart(underlineSpans[0]), s.getSpanEnd(underlineSpans[0]), mNewChars);
                    s.removeSpan(underlineSpans[0]);
                    Selection.setSelection(s, s.length(), s.length());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged, so these fields describe the current edit.
        // Replacing 3 chars with 1 gives before=3, count=1, so mShorter is true.
        mNewChars = s.subSequence(start, start + count);
        mShorter = count < before;
    }
}
