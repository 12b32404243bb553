/*
 * Wraps one shared Gson instance so callers can parse JSON into a given class with BeanFormToJson
 * and write an object as JSON with JsonFormToBean.
 */
package com.obnoria.doctoronline.utils;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 转对象
     */
    public static <T> T BeanFormToJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * 对象转 json
     */
    public static String JsonFormToBean(Object object) {
        return gson.toJson(object);
    }
}
