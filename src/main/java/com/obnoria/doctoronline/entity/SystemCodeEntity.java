/*
 * Response of a system-code lookup: an int status code, a message, and a list of entries that each
 * carry one codeValue string.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class SystemCodeEntity {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * HomeFragment.callSecretary reads only the first entry's codeValue and dials it as a
         * phone number.
         */
        private String codeValue;

        public String getCodeValue() {
            return codeValue;
        }
    }
}
