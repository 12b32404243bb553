/*
 * Sets a view's height from the screen width. For example, a 1080px screen with marginDp 30 at
 * density 3 leaves 990px; count 3 gives 330, and a 16:9 ratio gives 330 * 9 / 16 = 185 after
 * integer division.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按宽高比设置控件高度：宽度 = (屏幕宽 - marginDp) / count，高度 = 宽度 * height / width。
 */
public class ViewHeightUtil {

    public static void setViewHeight(Context context, View view, int marginDp, int count, int width, int height) {
        int viewWidth = (DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, marginDp)) / count;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The layout params must already exist, so the view must be inflated or have params set
        // before this call.
        lp.height = viewWidth * height / width;
        view.setLayoutParams(lp);
    }
}
