// Stand-in for AChartEngine (not served by the registries reached here): the chart's touch handler for old Android versions.
package org.achartengine;

import android.graphics.RectF;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.Pan;

/**
 * Handles no touches, unlike the library's handler, which pans the chart.
 */
public class TouchHandlerOld implements ITouchHandler {
    public XYMultipleSeriesRenderer mRenderer;
    public GraphicalView graphicalView;
    public RectF zoomR;
    public Pan mPan;
}
