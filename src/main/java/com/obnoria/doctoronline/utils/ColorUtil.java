package com.obnoria.doctoronline.utils;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * alpha 为 0~1 的比例 (大于 1 按不透明), 替换 baseColor 的透明度
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
