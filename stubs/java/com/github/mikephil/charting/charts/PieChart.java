// Stand-in for MPAndroidChart's PieChart. The app only binds it from its layout and gives it no
// data, so it shows the chart's no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public class PieChart extends Chart<ChartData<?>> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
