// Stand-in for MPAndroidChart's BarChart. The app only binds it from its layout and gives it no
// data, so it shows the chart's no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public class BarChart extends Chart<ChartData<?>> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
