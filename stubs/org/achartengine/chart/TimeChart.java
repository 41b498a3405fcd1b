// Stand-in for AChartEngine (not served by the registries reached here): a line chart over a time axis.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Extends XYChart directly rather than the library's line chart, draws nothing and leaves
 * pointsChart null.
 */
public class TimeChart extends XYChart {
    public ScatterChart pointsChart;
    public String mDateFormat;

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }
}
