// Stands in for RingProgressBar (io.netopen.hotbitmapgg.library.view.RingProgressBar): a grey ring with an arc from
// the top, clockwise, for progress out of max.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RingProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100, progress;

    /**
     * The library reads its ring colours, ring width and text settings from XML attributes; this
     * stub ignores them and always uses a 6 dp stroke.
     */
    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2, size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setColor(0xFFE6E6E6);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF03CB84);
        float sweep = max <= 0 ? 0 : 360f * Math.max(0, Math.min(progress, max)) / max;
        // No percentage text is drawn in the centre, which the library's view can show.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
