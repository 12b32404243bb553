/*
 * Converts dp and sp to pixels with the current density and rounds to the nearest integer by
 * adding 0.5 before truncating. For example, 10dp at density 2.75 gives 27.5 + 0.5, which becomes
 * 28.
 */
package com.common.myapplibrary.utils;

import android.content.Context;

/**
 * dp/sp 与像素换算。
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
