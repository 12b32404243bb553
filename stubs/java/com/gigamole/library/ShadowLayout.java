// Stands in for ShadowLayout (com.gigamole.library.ShadowLayout): a FrameLayout that draws a soft rounded shadow
// behind its content box (it pads itself by the shadow size unless the layout gives a padding).
package com.gigamole.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(radius, 0, radius / 3, 0x33000000);
        if (getPaddingLeft() + getPaddingTop() + getPaddingRight() + getPaddingBottom() == 0) {
            int p = (int) radius;
            setPadding(p, p, p, p);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), radius, radius, paint);
        super.dispatchDraw(canvas);
    }
}
