/*
 * Converts objects to JSON and back through one shared, thread-safe Gson instance.
 */
package com.common.myapplibrary.gson;

import com.google.gson.Gson;

/**
 * 对象与 JSON 字符串互转。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T gsonToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String gsonToString(Object object) {
        return GSON.toJson(object);
    }
}
