/*
 * Shows a toast using the application context from SharedPreferencesUtils, so
 * SharedPreferencesUtils.init must have run first.
 */
package com.common.myapplibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示：duration 为 Toast.LENGTH_LONG 时长显示，其他值短显示；可在任意线程调用。
 */
public class ToastUtils {

    public static void showToast(final String msg, final int duration) {
        // Off the main thread, the call posts itself to the main looper and returns; the reposted
        // call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration);
                }
            });
            return;
        }
        Toast.makeText(SharedPreferencesUtils.app(), msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId, int duration) {
        // The string is looked up on the calling thread; only the display is moved to the main
        // thread.
        showToast(SharedPreferencesUtils.app().getString(resId), duration);
    }
}
