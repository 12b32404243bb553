/*
 * Click listener that carries a position and holder fixed when it is built, and forwards them
 * together with the clicked view to an OnClickWithPositionListener.
 */
package com.common.myapplibrary.adapter;

import android.view.View;

/**
 * 带列表位置的点击监听，onClick 传回被点的控件、位置和 holder。
 */
public class ListenerWithPosition implements View.OnClickListener {

    private final int position;
    private final Object holder;
    private final OnClickWithPositionListener listener;

    public ListenerWithPosition(int position, Object holder, OnClickWithPositionListener listener) {
        this.position = position;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks do nothing instead of throwing.
        if (listener != null) {
            listener.onClick(v, position, holder);
        }
    }

    public interface OnClickWithPositionListener {
        void onClick(View v, int position, Object holder);
    }
}
