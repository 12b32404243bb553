// Stands in for MagicIndicator's LinePagerIndicator: a rounded line as wide as the selected title, lineHeight tall,
// yOffset above the bottom, sliding and blending its colours between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors;
    private float lineHeight, roundRadius, yOffset, offset;
    private int position;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles.size();
        if (n == 0 || position >= n) return;
        View a = titles.get(position), b = titles.get(Math.min(position + 1, n - 1));
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(position % colors.size()), to = colors.get((position + 1) % colors.size());
            paint.setColor((Integer) argb.evaluate(offset, from, to));
        }
        float bottom = getHeight() - yOffset;
        // Both edges move linearly with the offset and span the whole title; the library can run
        // them through separate start and end interpolators and size the line to the text or a
        // fixed width with setMode.
        rect.set(a.getLeft() + (b.getLeft() - a.getLeft()) * offset, bottom - lineHeight,
                a.getRight() + (b.getRight() - a.getRight()) * offset, bottom);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
