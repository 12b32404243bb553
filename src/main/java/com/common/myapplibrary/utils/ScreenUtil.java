/*
 * Reads the resources' display metrics and returns a new two-element array, width first.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {

    /** 返回 {宽, 高}，单位像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
