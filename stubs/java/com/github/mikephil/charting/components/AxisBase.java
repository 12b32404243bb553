// Stand-in for MPAndroidChart's AxisBase: range, labels, grid, axis line and limit lines of an axis,
// read by the stand-in charts when they draw.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public int gridColor = Color.LTGRAY;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public float granularity;
    /** null: taken from the data */
    public Float axisMinimum, axisMaximum;
    public boolean drawGridLines = true, drawLabels = true, forceLabels;
    public int labelCount = 6;
    public ValueFormatter valueFormatter = new ValueFormatter() {
    };
    public final List<LimitLine> limitLines = new ArrayList<>();

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * The count is stored without clamping, unlike MPAndroidChart, which keeps it between 2 and
     * 25.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }
}
