/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * before it is logged.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

/**
 * 日志。
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
