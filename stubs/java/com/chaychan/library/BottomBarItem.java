// Stands in for BottomBarLayout's com.chaychan.library.BottomBarItem: an icon over a title with a red message badge
// on the icon. It takes android:src (icon; a state_selected selector shows the selection), android:text and
// android:textColor (a colour or a state_selected colour list) from its layout.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.src, android.R.attr.text};
    private final TextView badge;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams((int) (24 * dp), (int) (24 * dp), Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (8 * dp));
        badge.setMinHeight((int) (8 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(8 * dp);
        badge.setBackground(bg);
        badge.setVisibility(GONE);
        iconBox.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        iconBox.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads the android: textColor, src and text attributes, where the library's item reads
        // its own icon, itemText and text colour attributes; icon size (24dp), title size (12sp)
        // and spacing are fixed here.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) title.setTextColor(a.getColorStateList(0));
        icon.setImageDrawable(a.getDrawable(1));
        title.setText(a.getText(2));
        a.recycle();
    }

    public void setMsg(String msg) {
        badge.setText(msg);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg() {
        badge.setVisibility(GONE);
    }
}
