// Stand-in for AChartEngine (not served by the registries reached here): the view that shows a chart.
// It keeps the chart and its renderer; nothing is drawn.
package org.achartengine;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import org.achartengine.chart.XYChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Unlike the library's view, this one takes no chart, leaves every field unset (mHandler included)
 * and draws nothing.
 */
public class GraphicalView extends View {
    public XYChart mChart;
    public XYMultipleSeriesRenderer mRenderer;
    public Rect mRect;
    public RectF mZoomR;
    public Paint mPaint;
    public Handler mHandler;
    public ITouchHandler mTouchHandler;

    public GraphicalView(Context context) {
        super(context);
    }

    public RectF getZoomRectangle() {
        return mZoomR;
    }

    public void repaint() {
        mHandler.post(this::invalidate);
    }
}
