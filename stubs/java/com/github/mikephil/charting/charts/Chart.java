// Stand-in for MPAndroidChart's Chart: a plain View holding the data, legend, description and
// x axis; it shows the no-data text until data is set, and subclasses draw the data with Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

/**
 * Every animated value follows this one phase for the longer of the two durations, unlike
 * MPAndroidChart, which runs separate x and y phases, each with its own duration.
 */
public class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor = Color.rgb(247, 189, 51);
    /** 0..1 while animateXY runs */
    protected float mPhase = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /** The stand-in has no touch gestures to turn off. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Data with no entries also shows the no-data text here, whereas MPAndroidChart shows it
        // only when the data is null.
        if (mData == null || mData.isEmpty()) {
            text(canvas, mNoDataText, getWidth() / 2f, getHeight() / 2f, 12f, mNoDataTextColor, Paint.Align.CENTER);
        } else {
            drawData(canvas);
        }
    }

    /** Draws the data (subclasses). */
    protected void drawData(Canvas canvas) {
    }

    /** Draws a centred legend row at y and returns its height in px (0 when nothing is drawn). */
    protected float drawLegend(Canvas c, float y) {
        if (!mLegend.enabled) return 0;
        float size = mLegend.textSize * mDensity, form = 8 * mDensity, gap = mLegend.xEntrySpace * mDensity;
        mPaint.setTextSize(size);
        float width = -gap;
        for (DataSet<?> set : mData.dataSets)
            if (set.label != null && !set.label.isEmpty()) width += form + 4 * mDensity + mPaint.measureText(set.label) + gap;
        if (width <= 0) return 0;
        float x = (getWidth() - width) / 2;
        for (DataSet<?> set : mData.dataSets) {
            if (set.label == null || set.label.isEmpty()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.color);
            c.drawCircle(x + form / 2, y + size / 2, form / 2, mPaint);
            x += form + 4 * mDensity;
            text(c, set.label, x, y + size, mLegend.textSize, mLegend.textColor, Paint.Align.LEFT);
            x += mPaint.measureText(set.label) + gap;
        }
        return size + 8 * mDensity;
    }

    /** Draws text with its baseline at y; size is in dp. */
    protected void text(Canvas c, String s, float x, float y, float sizeDp, int color, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(sizeDp * mDensity);
        mPaint.setColor(color);
        mPaint.setTextAlign(align);
        c.drawText(s, x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    protected void stroke(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(widthDp * mDensity);
    }
}
