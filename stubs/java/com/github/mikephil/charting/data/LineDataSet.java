// Stand-in for MPAndroidChart's LineDataSet: one line with its point circles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public Mode mode = Mode.LINEAR;
    public List<Integer> circleColors;
    public float circleRadius = 4f, lineWidth = 1f;
    public boolean drawCircles = true, drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCircleColors(List<Integer> colors) {
        circleColors = colors;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setDrawCircleHole(boolean draw) {
        drawCircleHole = draw;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public int getCircleColor(int i) {
        // With no circle colours this uses the line colour, while MPAndroidChart uses a fixed
        // default that setColor leaves unchanged.
        return circleColors == null || circleColors.isEmpty() ? color : circleColors.get(i % circleColors.size());
    }
}
