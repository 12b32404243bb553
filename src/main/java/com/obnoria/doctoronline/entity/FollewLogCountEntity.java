/*
 * Holds a status code, a message and a data block of three integer counts, all read through
 * getters.
 */
package com.obnoria.doctoronline.entity;

/** 随访记录统计：总数、已完成、待随访（不带 HttpResult 外壳） */
public class FollewLogCountEntity {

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
        /**
         * The counts are ints, so each one reads 0 until it is set.
         */
        private int total;
        private int doneNum;
        private int todoNum;

        public int getTotal() {
            return total;
        }

        public int getDoneNum() {
            return doneNum;
        }

        public int getTodoNum() {
            return todoNum;
        }
    }
}
