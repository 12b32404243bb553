/*
 * Extends NestedScrollView with a flag. While the flag is false, both touch hooks return false, so
 * the view neither claims nor handles drag gestures.
 */
package com.obnoria.doctoronline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 可以关闭手势滚动的NestedScrollView。
 */
public class CustomNestScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: while disabled, super is not called at all, so touches go on to
        // the children and no drag tracking starts here.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
