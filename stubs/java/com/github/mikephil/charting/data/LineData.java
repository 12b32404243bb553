// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<ILineDataSet> sets) {
        // Any other ILineDataSet class fails this cast, while MPAndroidChart's LineData accepts
        // it.
        for (ILineDataSet set : sets) dataSets.add((LineDataSet) set);
    }
}
