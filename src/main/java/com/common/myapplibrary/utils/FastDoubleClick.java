/*
 * Uses one static timestamp for every caller, so a tap on any guarded control blocks taps on all
 * the others for 500 milliseconds.
 */
package com.common.myapplibrary.utils;

import android.os.SystemClock;

/**
 * 防止连点：距上次有效点击不足 500 毫秒时返回 true。
 */
public class FastDoubleClick {

    private static final long INTERVAL = 500;
    /**
     * Starting at -INTERVAL lets the very first call pass even when elapsedRealtime is still below
     * 500.
     */
    private static long lastClickTime = -INTERVAL;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted taps move the timestamp, so rejected taps do not extend the wait.
        lastClickTime = now;
        return false;
    }
}
