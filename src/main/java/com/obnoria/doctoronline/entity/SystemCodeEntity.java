package com.obnoria.doctoronline.entity;

import java.util.List;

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

        private String codeValue;

        public String getCodeValue() {
            return codeValue;
        }
    }
}
