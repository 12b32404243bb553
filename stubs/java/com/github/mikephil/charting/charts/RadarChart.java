// Stand-in for MPAndroidChart's RadarChart: draws the web (spokes and rings), each data set as a
// polygon (filled with its drawable or colour when asked), the x labels at the spokes and, when
// enabled, the y labels, all with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis();
    private int mWebColor = Color.rgb(122, 122, 122), mWebColorInner = Color.rgb(122, 122, 122);
    private boolean mDrawWeb = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setDrawWeb(boolean draw) {
        mDrawWeb = draw;
    }

    @Override
    protected void drawData(Canvas c) {
        float d = mDensity;
        int n = 0;
        float max = 0;
        for (RadarDataSet set : mData.dataSets) {
            n = Math.max(n, set.entries.size());
            for (RadarEntry e : set.entries) max = Math.max(max, e.getY());
        }
        // With no minimum set, the scale starts at 0 and gets no top space, while MPAndroidChart
        // uses the data's lowest and highest values widened by the axis spacing.
        float min = mYAxis.axisMinimum != null ? mYAxis.axisMinimum : 0;
        if (mYAxis.axisMaximum != null) max = mYAxis.axisMaximum;
        if (max <= min) max = min + 1;
        float top = drawLegend(c, getPaddingTop());
        float cx = getWidth() / 2f, cy = (top + getHeight()) / 2f;
        float r = Math.min(getWidth(), getHeight() - top) / 2f - (mXAxis.textSize * 2 + 8) * d;
        // The ring count comes straight from labelCount, while MPAndroidChart takes it from the
        // axis labels it computes.
        int rings = Math.max(1, mYAxis.labelCount - 1);
        if (mDrawWeb) {
            stroke(mWebColor, 1.5f);
            for (int i = 0; i < n; i++) c.drawLine(cx, cy, x(cx, r, i, n), y(cy, r, i, n), mPaint);
            stroke(mWebColorInner, 0.75f);
            for (int k = 1; k <= rings; k++) c.drawPath(polygon(cx, cy, r * k / rings, null, n, min, max), mPaint);
        }
        for (RadarDataSet set : mData.dataSets) {
            Path p = polygon(cx, cy, r * mPhase, set, n, min, max);
            if (set.drawFilled) {
                if (set.fillDrawable != null) {
                    c.save();
                    c.clipPath(p);
                    set.fillDrawable.setBounds(0, 0, getWidth(), getHeight());
                    set.fillDrawable.draw(c);
                    c.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    // The fill uses the line colour, while MPAndroidChart's radar set has a
                    // separate fill colour with its own setter.
                    mPaint.setColor(set.color);
                    mPaint.setAlpha(set.fillAlpha);
                    c.drawPath(p, mPaint);
                }
            }
            stroke(set.color, 2.5f);
            c.drawPath(p, mPaint);
            if (set.drawValues)
                for (int i = 0; i < set.entries.size(); i++) {
                    float v = set.entries.get(i).getY(), rv = r * mPhase * (v - min) / (max - min);
                    text(c, set.valueFormatter.getFormattedValue(v), x(cx, rv, i, n), y(cy, rv, i, n) - 3 * d,
                            set.valueTextSize, set.getValueTextColor(i), Paint.Align.CENTER);
                }
        }
        if (mXAxis.enabled && mXAxis.drawLabels)
            for (int i = 0; i < n; i++) {
                float rl = r + mXAxis.textSize * d;
                text(c, mXAxis.valueFormatter.getAxisLabel(i, mXAxis), x(cx, rl, i, n),
                        y(cy, rl, i, n) + mXAxis.textSize * d / 3, mXAxis.textSize, mXAxis.textColor, Paint.Align.CENTER);
            }
        if (mYAxis.enabled && mYAxis.drawLabels)
            for (int k = 0; k <= rings; k++) {
                if (k == rings && !mYAxis.drawTopYLabelEntry) break;
                float v = min + (max - min) * k / rings;
                text(c, mYAxis.valueFormatter.getAxisLabel(v, mYAxis), cx + 2 * d, cy - r * k / rings,
                        mYAxis.textSize, mYAxis.textColor, Paint.Align.LEFT);
            }
    }

    /** The data set's polygon, or the ring of radius r when set is null. */
    private Path polygon(float cx, float cy, float r, RadarDataSet set, int n, float min, float max) {
        Path p = new Path();
        int count = set == null ? n : set.entries.size();
        for (int i = 0; i < count; i++) {
            float ri = set == null ? r : r * (set.entries.get(i).getY() - min) / (max - min);
            if (i == 0) p.moveTo(x(cx, ri, i, n), y(cy, ri, i, n));
            else p.lineTo(x(cx, ri, i, n), y(cy, ri, i, n));
        }
        p.close();
        return p;
    }

    private static double angle(int i, int n) {
        return Math.toRadians(-90 + 360.0 * i / n);
    }

    private static float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.cos(angle(i, n));
    }

    private static float y(float cy, float r, int i, int n) {
        return cy + r * (float) Math.sin(angle(i, n));
    }
}
