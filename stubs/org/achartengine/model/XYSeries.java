// Stand-in for AChartEngine (not served by the registries reached here): one named series of x/y points on one scale.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's series, add keeps no running x or y range.
 */
public class XYSeries {
    public final String mTitle;
    public final int mScaleNumber;
    public final List<double[]> mPoints = new ArrayList<>();

    public XYSeries(String title, int scaleNumber) {
        mTitle = title;
        mScaleNumber = scaleNumber;
    }

    public synchronized void add(double x, double y) {
        mPoints.add(new double[] { x, y });
    }

    public synchronized void clear() {
        mPoints.clear();
    }
}
