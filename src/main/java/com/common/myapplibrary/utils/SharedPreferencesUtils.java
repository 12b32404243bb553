/*
 * Stores settings in one private preferences file through a static application context. init must
 * run before any other call here; app() also lends that context to other utilities in this
 * package. getParam picks the getter from the type of the default, so values saved from numbers
 * come back as strings. Reading a boolean key with a string default, or the reverse, throws
 * ClassCastException.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（文件 appinfo）：布尔值按布尔保存，其余按字符串保存；getParam 按默认值的类型读取。
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }

    private static Context context;

    /** 应用启动时调用 */
    public static void init(Context c) {
        // Keeping the application context instead of an activity avoids holding a screen alive for
        // the life of the process.
        context = c.getApplicationContext();
    }

    static Context app() {
        return context;
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value removes the key, which is what putString does with null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply saves the change in memory at once and writes it to disk in the background.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs().getBoolean(key, (Boolean) defaultValue);
        }
        return prefs().getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void ClearData() {
        prefs().edit().clear().apply();
    }
}
