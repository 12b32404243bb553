// Stand-in for MPAndroidChart's BarChart: draws the first data set's bars from a zero base line,
// each with its value on top and its x-axis label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the first data set is drawn here, where MPAndroidChart draws every set; with 5
        // entries 500px wide, entry x=2 spans 220 to 280px.
        BarDataSet set = mData.dataSets.get(0);
        float max = 0;
        for (BarEntry e : set.entries) max = Math.max(max, e.getY());
        float label = 14 * mDensity, top = 14 * mDensity, bottom = getHeight() - label - 4 * mDensity;
        float slot = getWidth() / (float) set.entries.size();
        for (BarEntry e : set.entries) {
            float x = slot * e.getX(), h = max == 0 ? 0 : (bottom - top) * e.getY() / max * mPhase;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.color);
            canvas.drawRect(x + slot * 0.2f, bottom - h, x + slot * 0.8f, bottom, mPaint);
            text(canvas, set.valueFormatter.getFormattedValue(e.getY()), x + slot / 2, bottom - h - 3 * mDensity, 9f, Color.DKGRAY, Paint.Align.CENTER);
            text(canvas, mXAxis.valueFormatter.getAxisLabel(e.getX(), mXAxis), x + slot / 2, getHeight() - 4 * mDensity, 10f, Color.DKGRAY, Paint.Align.CENTER);
        }
        stroke(Color.GRAY, 1f);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
    }
}
