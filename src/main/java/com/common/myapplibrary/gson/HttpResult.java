/*
 * Response envelope that Gson fills by field name from state, msg and data; it has getters only,
 * no setters.
 */
package com.common.myapplibrary.gson;

/**
 * 接口返回的统一外壳 {state, msg, data}，state 为 "200" 表示成功。
 */
public class HttpResult<T> {

    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
