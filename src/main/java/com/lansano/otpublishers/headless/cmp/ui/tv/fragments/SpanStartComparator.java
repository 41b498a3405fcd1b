/*
 * Orders ClickableSpan objects by where they begin in one Spannable, ascending when classId is 0
 * and descending otherwise. A span not attached to that Spannable reports start -1 and so sorts as
 * though it began before the text.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SpanStartComparator implements Comparator {

    public final Spannable spannable;

    // 0 orders spans by ascending start, any other value by descending start.
    public final int classId;

    public SpanStartComparator(Spannable spannable, int classId) {
        super();
        this.classId = classId;
        this.spannable = spannable;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.classId) {
            case 0:
                int i0 = this.spannable.getSpanStart((ClickableSpan) first);
                int i1 = this.spannable.getSpanStart((ClickableSpan) second);
                // Example: starts 4 and 10 give a negative result, so the span at 4 sorts first.
                return ComparisonsKt.compareValues(Integer.valueOf(i0), Integer.valueOf(i1));
            default:
                // The arguments are swapped relative to case 0, reversing the order: starts 4 and
                // 10 now give a positive result, putting the span at 10 first.
                return ComparisonsKt.compareValues(Integer.valueOf(this.spannable.getSpanStart((ClickableSpan) second)), Integer.valueOf(this.spannable.getSpanStart((ClickableSpan) first)));
        }
    }
}
