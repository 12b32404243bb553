// Stands in for RoundedImageView (com.itheima.roundedimageview.RoundedImageView): an ImageView clipped to rounded
// corners. The corner radius is the layout's android:radius (a radius of half the size or more gives a circle).
package com.itheima.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final float radius;
    private final Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
            path.reset();
            path.addRoundRect(0, 0, getWidth(), getHeight(), r, r, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
