// Stands in for DropDownMenu's com.qlh.dropdownmenu.view.SingleMenuView: a scrolling list of the given texts; a tap
// marks the row and hands its position and text to the OnSelectListener.
package com.qlh.dropdownmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SingleMenuView extends ScrollView {
    private final LinearLayout rows;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void getValue(int position, String s);
    }

    public SingleMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, new ArrayList<String>());
    }

    public SingleMenuView(Context context, List<String> items) {
        this(context, null, items);
    }

    private SingleMenuView(Context context, AttributeSet attrs, List<String> items) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < rows.getChildCount(); j++) ((TextView) rows.getChildAt(j)).setTextColor(j == position ? 0xFF03CB84 : 0xFF333333);
                    if (listener != null) listener.getValue(position, row.getText().toString());
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * dp)));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
