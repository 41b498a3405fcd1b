// Stand-in for AChartEngine (not served by the registries reached here): zooms a chart.
package org.achartengine.tools;

import org.achartengine.chart.XYChart;

import java.util.List;

/**
 * Zooms nothing; the constructor leaves mZoomIn and mZoomRate unset, where the library's
 * constructor takes both.
 */
public class Zoom {
    public final XYChart mChart;
    public List<Object> mZoomListeners;
    public boolean mZoomIn;
    public float mZoomRate;

    public Zoom(XYChart chart) {
        mChart = chart;
    }
}
