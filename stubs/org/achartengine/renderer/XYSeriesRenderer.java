// Stand-in for AChartEngine (not served by the registries reached here): how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.List;

/**
 * Every field starts at 0 or null, where the library starts the color at blue.
 */
public class XYSeriesRenderer {
    public int mColor;
    public List<Object> mFillBelowLine;
    public int mPointStyle;
    public float mPointStrokeWidth;
    public float mLineWidth;
    public float mChartValuesTextSize;
    public float mAnnotationsTextSize;
    public Paint.Align mAnnotationsTextAlign;
    public int mAnnotationsColor;
}
