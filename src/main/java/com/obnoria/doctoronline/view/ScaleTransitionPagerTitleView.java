/*
 * Adds scaling to the colour-transition title. An entering tab grows from 0.75 toward 1 and a
 * leaving tab shrinks from 1 toward 0.75, both linear in the percent passed in.
 */
package com.obnoria.doctoronline.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 指示器标题：颜色渐变之外，选中时放大到原大小，未选中缩到 minScale。
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private final float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // An enterPercent of 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        scale(minScale + (1f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // A leavePercent of 1 gives 1 - 0.25 = 0.75.
        scale(1f + (minScale - 1f) * leavePercent);
    }

    private void scale(float s) {
        setScaleX(s);
        setScaleY(s);
    }
}
