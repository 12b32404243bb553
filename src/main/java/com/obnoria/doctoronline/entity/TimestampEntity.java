/*
 * Response whose payload is a single string in data, next to the int status code and message.
 */
package com.obnoria.doctoronline.entity;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class TimestampEntity {

    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
