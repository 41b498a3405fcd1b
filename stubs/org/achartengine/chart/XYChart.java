// Stand-in for AChartEngine (not served by the registries reached here): a chart of x/y series drawn with one renderer.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Has no drawing methods, unlike the library's chart, so nothing is drawn.
 */
public abstract class XYChart {
    public XYMultipleSeriesDataset mDataset;
    public XYMultipleSeriesRenderer mRenderer;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }
}
