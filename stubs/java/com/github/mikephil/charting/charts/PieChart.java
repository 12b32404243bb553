// Stand-in for MPAndroidChart's PieChart: draws the first data set as sectors in its colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the sectors are drawn, with no hole, entry labels, values or legend, all of which
        // MPAndroidChart's PieChart draws by default.
        PieDataSet set = mData.dataSets.get(0);
        float total = 0;
        for (PieEntry e : set.entries) total += e.getY();
        float r = Math.min(getWidth(), getHeight()) / 2f - 4 * mDensity, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        for (int i = 0; i < set.entries.size(); i++) {
            float sweep = total == 0 ? 0 : 360 * set.entries.get(i).getY() / total * mPhase;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.colors == null || set.colors.isEmpty() ? set.color : set.colors.get(i % set.colors.size()));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            start += sweep;
        }
    }
}
