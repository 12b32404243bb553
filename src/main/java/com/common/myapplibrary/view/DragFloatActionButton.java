/*
 * A floating button that tells taps from drags. A press only becomes a drag once the finger has
 * moved farther than the system touch slop. While dragging, the button follows the finger, kept
 * inside the parent's bounds. On release it animates to the nearer left or right edge, and a press
 * that never dragged triggers performClick.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：在父布局内拖动，松手后贴到较近的左右边；没有拖动时当作点击。
 */
public class DragFloatActionButton extends ImageView {

    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        // Raw screen coordinates are used because the view itself moves; coordinates relative to
        // the view would shift along with it.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                // Before dragging starts, the early return skips the update of lastX and lastY, so
                // small moves add up from the down point until they pass the slop.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // The new position is clamped to 0 and to the parent size minus the button
                    // size, so the button stays fully inside the parent.
                    setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    // The button's center is compared with the middle of the parent. For example,
                    // in a 1080px parent a 150px button at x 400 has its center at 475, which is
                    // below 540, so it goes to 0.
                    animate().x(getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth()).start();
                } else {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // The last point is saved after each handled event, so the next move adds only the change
        // since this one.
        lastX = x;
        lastY = y;
        return true;
    }
}
