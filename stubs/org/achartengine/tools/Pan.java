// Stand-in for AChartEngine (not served by the registries reached here): drags a chart.
package org.achartengine.tools;

import org.achartengine.chart.XYChart;

/**
 * Pans nothing, unlike the library's tool.
 */
public class Pan {
    public final XYChart mChart;

    public Pan(XYChart chart) {
        mChart = chart;
    }
}
