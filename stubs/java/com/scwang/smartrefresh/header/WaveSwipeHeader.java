// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.header.WaveSwipeHeader: a coloured band with a
// spinner shown by SmartRefreshLayout.setRefreshHeader while it refreshes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

public class WaveSwipeHeader extends MaterialHeader {
    public WaveSwipeHeader(Context context) {
        this(context, null);
    }

    public WaveSwipeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveSwipeHeader setPrimaryColors(int... colors) {
        if (colors.length == 0) return this;
        setBackgroundColor(colors[0]);
        int accent = colors.length > 1 && colors[1] != colors[0] ? colors[1] : Color.WHITE;
        progress.setIndeterminateTintList(ColorStateList.valueOf(accent));
        return this;
    }
}
