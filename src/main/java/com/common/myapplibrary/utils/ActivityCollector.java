/*
 * Keeps one static list of activities that register and unregister themselves. finishAll asks each
 * one that is not already finishing to finish, then empties the list.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，finishAll 关闭全部（退出登录、被踢下线时用）。
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Looping over a copy keeps removals made during the loop from breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
