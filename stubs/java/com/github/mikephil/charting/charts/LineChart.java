// Stand-in for MPAndroidChart's LineChart: draws the left axis labels and grid, limit lines,
// x labels, each data set as a straight or curved line with coloured circles and value texts, and
// the legend, all with Canvas. No zoom or drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Values are always placed against the left axis; the right one is only switched off. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void drawData(Canvas c) {
        float d = mDensity;
        YAxis ya = mAxisLeft;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.dataSets)
            for (Entry e : set.entries) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        // Limit lines widen the value range here, while MPAndroidChart takes the axis range from
        // the data alone.
        for (LimitLine l : ya.limitLines) {
            yMin = Math.min(yMin, l.limit);
            yMax = Math.max(yMax, l.limit);
        }
        if (ya.axisMinimum != null) yMin = ya.axisMinimum;
        if (ya.axisMaximum != null) yMax = ya.axisMaximum;
        else yMax += yMax > yMin ? (yMax - yMin) * 0.1f : 1;
        if (mXAxis.axisMinimum != null) xMin = mXAxis.axisMinimum;
        if (mXAxis.axisMaximum != null) xMax = mXAxis.axisMaximum;
        if (xMax <= xMin) xMax = xMin + 1;

        left = getPaddingLeft() + 4 * d;
        right = getWidth() - getPaddingRight() - 12 * d;
        top = getPaddingTop() + 4 * d;
        bottom = getHeight() - getPaddingBottom() - 4 * d;
        top += drawLegend(c, top);
        int n = Math.max(2, ya.labelCount);
        String[] yLabels = new String[n];
        boolean yText = ya.enabled && ya.drawLabels;
        float labelWidth = 0;
        mPaint.setTextSize(ya.textSize * d);
        // Labels always split the range evenly, as if forceLabels were set, whereas MPAndroidChart
        // otherwise picks rounded steps.
        for (int i = 0; i < n; i++) {
            yLabels[i] = ya.valueFormatter.getAxisLabel(yMin + i * (yMax - yMin) / (n - 1), ya);
            labelWidth = Math.max(labelWidth, mPaint.measureText(yLabels[i]));
        }
        if (yText) left += labelWidth + 6 * d;
        top += ya.textSize * d / 2;
        if (mXAxis.enabled && mXAxis.drawLabels) bottom -= (mXAxis.textSize + 6) * d;

        for (int i = 0; i < n; i++) {
            float y = py(yMin + i * (yMax - yMin) / (n - 1));
            if (ya.drawGridLines) {
                stroke(ya.gridColor, 0.7f);
                c.drawLine(left, y, right, y, mPaint);
            }
            if (yText) text(c, yLabels[i], left - 6 * d, y + ya.textSize * d / 3, ya.textSize, ya.textColor, Paint.Align.RIGHT);
        }
        if (ya.enabled && ya.axisLineWidth > 0) {
            stroke(ya.axisLineColor, ya.axisLineWidth);
            c.drawLine(left, top, left, bottom, mPaint);
        }
        drawXAxis(c);
        // Limit lines go under the data here, while MPAndroidChart draws them over it unless told
        // otherwise.
        for (LimitLine l : ya.limitLines) {
            float y = py(l.limit);
            stroke(l.lineColor, l.lineWidth);
            if (l.dash != null)
                mPaint.setPathEffect(new DashPathEffect(new float[]{l.dash[0] * d, l.dash[1] * d}, l.dashPhase * d));
            c.drawLine(left, y, right, y, mPaint);
            boolean above = l.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP;
            // The label is drawn in the line colour, while MPAndroidChart uses the limit line's
            // text colour.
            text(c, l.label, right, above ? y - 3 * d : y + (l.textSize + 3) * d, l.textSize, l.lineColor, Paint.Align.RIGHT);
        }
        for (LineDataSet set : mData.dataSets) drawSet(c, set);
    }

    private void drawXAxis(Canvas c) {
        if (!mXAxis.enabled) return;
        float d = mDensity;
        if (mXAxis.axisLineWidth > 0) {
            stroke(mXAxis.axisLineColor, mXAxis.axisLineWidth);
            c.drawLine(left, bottom, right, bottom, mPaint);
        }
        float step = (xMax - xMin) / Math.max(1, mXAxis.labelCount - 1);
        float g = mXAxis.granularity;
        if (g > 0) step = Math.max(g, (float) Math.ceil(step / g) * g);
        for (int i = 0; xMin + i * step <= xMax + step / 1000; i++) {
            float v = xMin + i * step, x = px(v);
            if (mXAxis.drawGridLines) {
                stroke(mXAxis.gridColor, 0.7f);
                c.drawLine(x, top, x, bottom, mPaint);
            }
            if (mXAxis.drawLabels)
                text(c, mXAxis.valueFormatter.getAxisLabel(v, mXAxis), x, bottom + (mXAxis.textSize + 4) * d,
                        mXAxis.textSize, mXAxis.textColor, Paint.Align.CENTER);
        }
    }

    private void drawSet(Canvas c, LineDataSet set) {
        float d = mDensity;
        List<Entry> es = set.entries;
        Path path = new Path();
        float[] xs = new float[es.size()], ys = new float[es.size()];
        for (int i = 0; i < es.size(); i++) {
            xs[i] = px(es.get(i).getX());
            // Values grow from the bottom of the range as the phase runs, while MPAndroidChart
            // multiplies y by the phase, so its values grow from zero.
            ys[i] = py(yMin + (es.get(i).getY() - yMin) * mPhase);
            if (i == 0) path.moveTo(xs[i], ys[i]);
            else if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float cx = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
            } else path.lineTo(xs[i], ys[i]);
        }
        stroke(set.color, set.lineWidth);
        c.drawPath(path, mPaint);
        float r = set.circleRadius * d;
        for (int i = 0; i < es.size(); i++) {
            if (set.drawCircles) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor(i));
                c.drawCircle(xs[i], ys[i], r, mPaint);
                if (set.drawCircleHole) {
                    mPaint.setColor(Color.WHITE);
                    c.drawCircle(xs[i], ys[i], r / 2, mPaint);
                }
            }
            if (set.drawValues)
                text(c, set.valueFormatter.getFormattedValue(es.get(i).getY()), xs[i], ys[i] - r - 3 * d,
                        set.valueTextSize, set.getValueTextColor(i), Paint.Align.CENTER);
        }
    }
}
