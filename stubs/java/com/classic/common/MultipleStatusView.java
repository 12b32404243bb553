// Stands in for MultipleStatusView (com.classic.common.MultipleStatusView): its XML children are the content;
// showLoading/showEmpty/showError put a plain spinner or message in their place, showContent brings them back.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private View loading, empty, error;

    /**
     * Status views here are only a plain spinner or fixed text; the library's layout attributes
     * for custom loading, empty and error views are not read.
     */
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loading == null) loading = add(new ProgressBar(getContext()), LayoutParams.WRAP_CONTENT);
        show(loading);
    }

    public void showEmpty() {
        if (empty == null) empty = add(message("暂无数据"), LayoutParams.MATCH_PARENT);
        show(empty);
    }

    public void showError() {
        if (error == null) error = add(message("加载失败，请稍后重试"), LayoutParams.MATCH_PARENT);
        show(error);
    }

    private TextView message(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private View add(View v, int size) {
        addView(v, new LayoutParams(size, size, Gravity.CENTER));
        return v;
    }

    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loading || child == empty || child == error;
            child.setVisibility(child == status || (status == null && !isStatus) ? VISIBLE : GONE);
        }
    }
}
