/*
 * Each entry in the list pairs a name with a count. ListBean is declared beside DataBean rather
 * than inside it.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 诊断记录统计：每项名称与人数（不带 HttpResult 外壳） */
public class DiagnosisCountEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String name;
        /**
         * An int, so a missing count reads as 0.
         */
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
