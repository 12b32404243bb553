// Stand-in for MPAndroidChart's DataSet: entries, label, colour and value text of one series.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public List<Integer> valueTextColors;
    public float valueTextSize = 9f;
    public boolean drawValues = true;
    public ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public DataSet(List<T> entries, String label) {
        // A null list is kept as null here, while MPAndroidChart replaces it with an empty list.
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = colors;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getValueTextColor(int i) {
        return valueTextColors == null || valueTextColors.isEmpty() ? Color.BLACK
                : valueTextColors.get(i % valueTextColors.size());
    }
}
