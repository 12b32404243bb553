/*
 * Draws a 270° dial: a grey track arc, then a gradient arc covering value/maxValue of it, and the
 * rounded percentage centred inside. The setters only store a value and invalidate. onDraw
 * recomputes all geometry from the current size and padding on every pass.
 */
package com.obnoria.doctoronline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表盘进度：270°的圆弧，灰色底，value/maxValue 的部分由绿渐变到红，中间显示百分比。
 */
public class DialProgress extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° leaves the
     * 90° gap at the bottom.
     */
    private static final float START = 135f, SWEEP = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private float value, maxValue = 100f;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setValue(float value) {
        // The value is clamped against the maxValue set at call time. With a max of 100, 120
        // becomes 100 and -5 becomes 0. A later setMaxValue does not re-clamp it.
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (160 * density);
        int w = resolveSize(size, widthMeasureSpec), h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // d is the diameter of the stroke's centre line: the smaller content side minus one stroke
        // width, so half the stroke fits on each side. At density 3, a 480 px square gives 480 -
        // 36 = 444.
        float d = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2);
        arcPaint.setShader(null);
        arcPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, START, SWEEP, false, arcPaint);
        float percent = maxValue > 0 ? value / maxValue : 0;
        if (percent > 0) {
            // The stops are fractions of a full turn, not of the arc. After the rotation below
            // they fall at 0°, 144° and 270° from the arc start, so a full arc ends red and the
            // closing green stop lies in the gap.
            SweepGradient gradient = new SweepGradient(cx, cy, new int[]{Color.parseColor("#0CDA77"),
                    Color.parseColor("#FD9450"), Color.parseColor("#F93F3F"), Color.parseColor("#0CDA77")},
                    new float[]{0f, 0.4f, 0.75f, 1f});
            canvas.save();
            canvas.rotate(START, cx, cy);
            arcPaint.setShader(gradient);
            canvas.drawArc(oval, 0, SWEEP * percent, false, arcPaint);
            canvas.restore();
        }
        textPaint.setTextSize(d / 5);
        // ascent is negative, so subtracting half of descent + ascent lowers the baseline and
        // centres the text on cy. A ratio of 0.333 shows as 33%.
        canvas.drawText(Math.round(percent * 100) + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
