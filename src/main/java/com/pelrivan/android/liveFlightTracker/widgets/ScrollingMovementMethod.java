package com.pelrivan.android.liveFlightTracker.widgets;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Left-arrow handling that steps between underlined spans, falling back to plain scrolling when no
 * underlined span ends before the selection end.
 */
public class ScrollingMovementMethod extends android.text.method.ScrollingMovementMethod
{
  private final static Pattern WORDS = Pattern.compile("\\w");
  
  @Override
  protected boolean left(TextView widget, Spannable buffer)
  {
    // compare all the spans to the current selection, if any

    int selstart, selend;
    UnderlineSpan[] ulspans;
    int prevStart, prevEnd;
      
    ulspans = buffer.getSpans(0, buffer.length(), UnderlineSpan.class);

    selstart = Selection.getSelectionStart(buffer);
    selend = Selection.getSelectionEnd(buffer);

    prevStart = prevEnd = -1;

    for (UnderlineSpan uspan : ulspans)
    {
      int end = buffer.getSpanEnd(uspan);

      // Keeps the span ending latest but strictly before the selection end; a span ending exactly
      // at selend is skipped so the same span is not reselected.
      if (end < selend && end > prevEnd)
      {
        prevEnd = end;
        prevStart = buffer.getSpanStart(uspan);
      }
    }

    // -1 means no qualifying span, since real span ends are never negative.
    if (prevStart >= 0)
    {
      // if there are word characters between us and where we want to go, move
      // the cursor one character back
      if (selstart - prevEnd > 0 && WORDS.matcher(TextUtils.substring(buffer, prevEnd, selstart)).find())
      {
        // the prior span is more than one character away, and there are
        // word characters between us and it
        Selection.setSelection(buffer, selstart - 1);
      }
      else
      {
        // set our selection to the previous span
        Selection.setSelection(buffer, prevStart, prevEnd);
      }
      // Returning true consumes the key so the default scroll does not also run.
      return true;
    }
    else
    {
      return super.left(widget, buffer);
    }
  }
}
