/*
 * A RecyclerView that falls back to a vertical LinearLayoutManager. The super constructor has
 * already applied any layoutManager attribute from XML, so the default is set only when none was
 * given.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView，布局未指定 layoutManager 时默认纵向列表。
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
