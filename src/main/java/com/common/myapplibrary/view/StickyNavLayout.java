/*
 * Lays out three children in a vertical column and scrolls itself by up to the header height.
 * Measuring sets the content height to this layout's height minus the nav bar, so once the header
 * has scrolled away, nav and content exactly fill the layout. Nested scrolls from the content and
 * direct drags both go through scrollTo, which clamps the offset and reports progress and stick
 * changes to the listener.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 吸顶布局：依次放头部、导航条、内容（ViewPager）三个子控件。向上滑时先把头部滑出，导航条吸顶后内容再滚动；
 * 内容回到顶部后继续下拉再把头部拉回。内容高度 = 本布局高度 - 导航条高度。
 */
public class StickyNavLayout extends LinearLayout {

    private View topView;
    private View navView;
    private View contentView;
    private int topHeight;
    private boolean isStick;
    private float lastY;
    private onStickStateChangeListener listener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children must come in this order, and all three must exist for measuring to work.
        topView = getChildAt(0);
        navView = getChildAt(1);
        contentView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED height, for example inside another scrolling parent, there is no
        // height to fill, so the content keeps its own size.
        if (contentView == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // For example, a 1920px layout with a 120px nav bar gives 1800px of content, and measuring
        // is repeated only when that value changes.
        int contentHeight = getMeasuredHeight() - navView.getMeasuredHeight();
        if (contentView.getLayoutParams().height != contentHeight) {
            contentView.getLayoutParams().height = contentHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        topHeight = topView.getMeasuredHeight();
    }

    /** 头部内容变化后重新计算头部高度 */
    public void updateTopViews() {
        requestLayout();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted; horizontal swipes stay with the ViewPager.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling up moves the header out first. Scrolling down brings it back only after the
        // content can no longer scroll toward its top.
        boolean hideTop = dy > 0 && getScrollY() < topHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            // Claiming the whole dy keeps the content still during that step; any overshoot is
            // clamped away in scrollTo.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up gives a positive difference, which scrolls the header out, the
            // same direction as a nested scroll.
            scrollBy(0, (int) (lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so every scroll path stays between 0 and topHeight.
        y = Math.max(0, Math.min(y, topHeight));
        super.scrollTo(x, y);
        if (listener != null && topHeight > 0) {
            // Progress runs from 0, header fully shown, to 1, nav bar stuck. For example, with a
            // 600px header a 150px offset reports 0.25.
            listener.scrollPercent(y / (float) topHeight);
            // The stick callback fires only when the state flips, not on every scroll step.
            if (isStick != (y == topHeight)) {
                isStick = y == topHeight;
                listener.isStick(isStick);
            }
        }
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.listener = listener;
    }

    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        void scrollPercent(float percent);
    }
}
