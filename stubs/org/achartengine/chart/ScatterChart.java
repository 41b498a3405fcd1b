// Stand-in for AChartEngine (not served by the registries reached here): a chart of points.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws nothing, unlike the library's chart, and size is left at 0.
 */
public class ScatterChart extends XYChart {
    public float size;

    public ScatterChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }
}
