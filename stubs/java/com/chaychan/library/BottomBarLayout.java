// Stands in for BottomBarLayout (com.chaychan.library.BottomBarLayout): a row of its BottomBarItem children; the
// first starts selected, a tap selects another and tells the listener; setMsg/hideMsg show or hide an item's badge.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {
    private OnItemSelectedListener listener;
    private int current;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            View item = getChildAt(i);
            item.setSelected(i == current);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }
    }

    private void select(int position) {
        if (position == current) return;
        int previous = current;
        getChildAt(previous).setSelected(false);
        getChildAt(position).setSelected(true);
        current = position;
        if (listener != null) listener.onItemSelected((BottomBarItem) getChildAt(position), previous, position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setMsg(int position, String msg) {
        ((BottomBarItem) getChildAt(position)).setMsg(msg);
    }

    public void hideMsg(int position) {
        ((BottomBarItem) getChildAt(position)).hideMsg();
    }

    /**
     * Items have one badge here, so this hides the setMsg text as well; the library's items keep
     * unread counts and messages in separate views.
     */
    public void hideUnread(int position) {
        ((BottomBarItem) getChildAt(position)).hideMsg();
    }
}
