// Stand-in for MPAndroidChart's ChartData: the data sets of a chart; value settings apply to all.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<?>> {
    public final List<T> dataSets = new ArrayList<>();

    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }

    public void setDrawValues(boolean draw) {
        for (T set : dataSets) set.setDrawValues(draw);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) set.setValueFormatter(formatter);
    }

    public boolean isEmpty() {
        for (T set : dataSets) if (!set.entries.isEmpty()) return false;
        return true;
    }
}
