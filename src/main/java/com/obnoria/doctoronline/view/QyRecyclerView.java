/*
 * A RecyclerView that ignores its parent's height limit and sizes itself to all of its content.
 */
package com.obnoria.doctoronline.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在可滚动的父布局或列表项里的RecyclerView：按全部内容测量高度，自己不滚动。
 */
public class QyRecyclerView extends RecyclerView {

    public QyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 fits as a size.
        // AT_MOST with it lets every item be laid out. The incoming heightSpec is dropped, even
        // when it is EXACTLY.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
