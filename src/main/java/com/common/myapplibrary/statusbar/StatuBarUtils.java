/*
 * Sets the status bar of an activity in one of two ways, both built on a shared prepare step. That
 * step clears the translucent flag, lets the window draw the bar background and sets its color.
 * Immersive mode makes the bar transparent, lays content out beneath it and can pad a title view
 * by the status bar height. Color mode only colors the bar.
 */
package com.common.myapplibrary.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnoria.doctoronline.R;

/**
 * 状态栏：沉浸（内容延伸到透明状态栏下）或着色；isDark 为 true 时状态栏文字和图标为深色。
 */
public class StatuBarUtils {

    public static void setImmerseLayout(Activity activity, boolean isDark) {
        setImmerseLayout(activity, null, isDark);
    }

    /** 沉浸式状态栏，view（标题栏）顶部加上状态栏高度，只加一次 */
    public static void setImmerseLayout(Activity activity, View view, boolean isDark) {
        if (activity == null) {
            return;
        }
        Window window = prepare(activity, Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        // The tag holds the added height and marks the view, so a second call on the same view
        // does not pad it again.
        if (view != null && view.getTag(R.id.lib_tag_immerse) == null) {
            int height = getStatusBarHeight(activity);
            view.setTag(R.id.lib_tag_immerse, height);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed height grows. For example, a 150px bar with a 72px status bar becomes
            // 222px with 72 more px of top padding. match_parent and wrap_content are negative
            // constants, so for them only the padding changes.
            if (lp != null && lp.height > 0) {
                lp.height += height;
                view.setLayoutParams(lp);
            }
        }
    }

    /** 状态栏着色，内容不延伸到状态栏下 */
    public static void setStatusBarColor(Activity activity, boolean isDark, int color) {
        if (activity == null) {
            return;
        }
        // Replacing the visibility flags with just the light flag or 0 also drops the fullscreen
        // layout flags from an earlier immersive call, so content returns below the bar.
        prepare(activity, color).getDecorView().setSystemUiVisibility(isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    private static Window prepare(Activity activity, int color) {
        Window window = activity.getWindow();
        // The status bar color takes effect only while the window draws system bar backgrounds and
        // FLAG_TRANSLUCENT_STATUS is not set, hence both flag changes before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        return window;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension cannot be found, the height is 0 and the title view is not
        // shifted.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
