/*
 * Holds one static flag that starts as true; any code can read or change it at run time.
 */
package com.common.myapplibrary.slideback.util;

/**
 * 侧滑返回开关。
 */
public class SlideBackUtil {

    public static boolean isNeedSlideBack = true;
}
