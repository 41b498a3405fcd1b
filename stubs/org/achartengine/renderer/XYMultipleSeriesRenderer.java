// Stand-in for AChartEngine (not served by the registries reached here): how a chart's axes, labels and series are drawn.
package org.achartengine.renderer;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, no constructor fills the range arrays, so mMinY and mMaxY stay null until
 * assigned; setYAxisMin and setYAxisMax take the scale first, where the library takes it last.
 */
public class XYMultipleSeriesRenderer {
    public static final Typeface REGULAR_TEXT_FONT = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

    public String mTextTypefaceName;
    public boolean mShowAxes, mShowXLabels, mShowYLabels, mShowTickMarks, mShowLegend, mShowGridX, mShowGridY;
    public boolean mAntialiasing, mXRoundedLabels;
    public boolean mPanXEnabled, mPanYEnabled, mZoomXEnabled, mZoomYEnabled;
    public int mYAxisColor, mXAxisColor, mLabelsColor, mXLabelsColor, mMarginsColor;
    public float mLabelsTextSize, mLegendTextSize, mAxisTitleTextSize, mPointSize, mYLabelsVerticalPadding;
    public int[] mMargins;
    public int selectableBuffer;
    public String mXTitle;
    public String[] mYTitle;
    public int mXLabels, mYLabels, mOrientation, scalesCount;
    public Map<Double, String> mXTextLabels;
    public Map<Integer, Map<Double, String>> mYTextLabels;
    public Map<Integer, double[]> initialRange;
    public List<XYSeriesRenderer> mRenderers;
    public Paint.Align xLabelsAlign;
    public Paint.Align[] yLabelsAlign, yAxisAlign;
    public int[] mYLabelsColor, mGridColors;
    public NumberFormat[] mYLabelFormat;
    public double[] mMinX, mMaxX, mMinY, mMaxY;

    public void setYAxisMin(int scale, double min) {
        mMinY[scale] = min;
    }

    public void setYAxisMax(int scale, double max) {
        mMaxY[scale] = max;
    }

    public boolean isPanEnabled() {
        return mPanXEnabled || mPanYEnabled;
    }

    public boolean isZoomEnabled() {
        return mZoomXEnabled || mZoomYEnabled;
    }
}
