// Stand-in for MPAndroidChart's PieDataSet: the sectors, coloured in turn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
