// Stand-in for the NetEase UIKit's LogUtil: writes to the Android log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
