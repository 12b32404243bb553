// Stands in for DropDownMenu (com.qlh.dropdownmenu.DropDownMenu): a row of tabs above the content view; a tab opens
// its menu view over the dimmed content, tapping it again or the dimmed area (or closeMenu) closes it.
package com.qlh.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private static final int NORMAL = 0xFF333333, SELECTED = 0xFF03CB84;
    private final LinearLayout tabs;
    private final FrameLayout box;
    private final FrameLayout menus;
    private final View mask;
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, 44 * dp));
        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp));
        box = new FrameLayout(context);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        menus = new FrameLayout(context);
        menus.setBackgroundColor(Color.WHITE);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabs.removeAllViews();
        box.removeAllViews();
        menus.removeAllViews();
        current = -1;
        box.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        box.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        box.addView(menus, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mask.setVisibility(GONE);
        menus.setVisibility(GONE);
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(NORMAL);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) closeMenu();
                    else open(position);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            View menu = popupViews.get(i);
            menu.setVisibility(GONE);
            menus.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void open(int position) {
        for (int i = 0; i < menus.getChildCount(); i++) {
            menus.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
        menus.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        current = position;
    }

    public void setTabText(String text) {
        if (current >= 0) ((TextView) tabs.getChildAt(current)).setText(text);
    }

    public void closeMenu() {
        if (current < 0) return;
        ((TextView) tabs.getChildAt(current)).setTextColor(NORMAL);
        menus.setVisibility(GONE);
        mask.setVisibility(GONE);
        current = -1;
    }
}
