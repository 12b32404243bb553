/*
 * Sizes a view from the screen width: the width left after space, split into num parts, becomes
 * its width, and its height keeps the width:height ratio.
 */
package com.obnoria.doctoronline.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕宽度等比设置控件尺寸
 */
public class ViewSizeUtil {

    /**
     * 屏宽减去 space(px) 后分成 num 份作为宽度, 高度按设计稿 width:height 等比
     */
    public static void setViewHeight(Activity activity, View view, int space, int num, int width, int height) {
        int w = (activity.getResources().getDisplayMetrics().widthPixels - space) / num;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        // E.g. screen 1080, space 60 and num 3 give width 340; with width 16 and height 9 the
        // height is 340*9/16 = 191 after integer division.
        lp.height = w * height / width;
        view.setLayoutParams(lp);
    }
}
