// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): wraps one content child;
// pulling it down past the header height calls the refresh listener, pulling it up at its end calls the load-more
// listener; finishRefresh/finishLoadMore bring it back to RefreshState.None.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData, headerTranslation = true;
    private View content, header;
    private final TextView footer;
    private final int slop, trigger;
    private float downY;
    private int dir;
    private int[] colors;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
    }

    private TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setVisibility(INVISIBLE);
        return t;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.BOTTOM));
    }

    public SmartRefreshLayout setRefreshHeader(View newHeader) {
        int i = indexOfChild(header);
        if (i >= 0) {
            removeViewAt(i);
            addView(newHeader, i, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
        }
        header = newHeader;
        header.setVisibility(INVISIBLE);
        paint(header);
        return this;
    }

    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        colors = primaryColors;
        paint(header);
        paint(footer);
        return this;
    }

    private void paint(View v) {
        if (colors == null || colors.length == 0) return;
        v.setBackgroundColor(colors[0]);
        if (v instanceof TextView && colors.length > 1) ((TextView) v).setTextColor(colors[1]);
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslation = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) reset();
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) reset();
        return this;
    }

    private void reset() {
        state = RefreshState.None;
        dir = 0;
        moveTo(0);
    }

    private void moveTo(float offset) {
        if (content != null) content.setTranslationY(offset > 0 && !headerTranslation ? 0 : offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(offset > 0 ? Math.min(0, offset - trigger) : 0);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(offset < 0 ? Math.max(0, offset + trigger) : 0);
    }

    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (canScroll(g.getChildAt(i), direction)) return true;
        }
        return false;
    }

    private boolean detect(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dir == 0 && isEnabled() && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            if (dy > slop && enableRefresh && refreshListener != null && !canScroll(content, -1)) dir = 1;
            else if (dy < -slop && enableLoadMore && loadMoreListener != null && !canScroll(content, 1)) dir = -1;
            if (dir != 0) downY = ev.getY();
        }
        return dir != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!detect(ev) || state == RefreshState.Refreshing || state == RefreshState.Loading) return true;
        float offset = (ev.getY() - downY) / 2;
        offset = dir > 0 ? Math.max(0, offset) : Math.min(0, offset);
        boolean past = Math.abs(offset) >= trigger;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dir > 0) {
                    state = past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                    if (header instanceof TextView) ((TextView) header).setText(past ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    state = past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
                    if (!noMoreData) footer.setText(past ? "释放立即加载" : "上拉加载更多");
                }
                moveTo(offset);
                break;
            case MotionEvent.ACTION_UP:
                if (state == RefreshState.ReleaseToRefresh) {
                    state = RefreshState.Refreshing;
                    if (header instanceof TextView) ((TextView) header).setText("正在刷新...");
                    moveTo(trigger);
                    refreshListener.onRefresh(this);
                } else if (state == RefreshState.ReleaseToLoad && !noMoreData) {
                    state = RefreshState.Loading;
                    footer.setText("正在加载...");
                    moveTo(-trigger);
                    loadMoreListener.onLoadMore(this);
                } else {
                    reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return true;
    }
}
