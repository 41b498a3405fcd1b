// Stand-in for AChartEngine (not served by the registries reached here): the series a chart shows.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    public List<XYSeries> mSeries = new ArrayList<>();

    public synchronized int getSeriesCount() {
        return mSeries.size();
    }
}
