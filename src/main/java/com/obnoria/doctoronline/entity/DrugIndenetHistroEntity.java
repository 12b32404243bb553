/*
 * Wraps a code, a message and a list of entries. Each entry has create and expire times, money as
 * text and its own list of timed log lines.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class DrugIndenetHistroEntity {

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

        private String createTime;
        private String expireTime;
        /**
         * A string, so summing amounts needs parsing, which throws NumberFormatException on null
         * or non-numeric text.
         */
        private String money;
        /**
         * A nested list whose entries carry their own createTime, separate from this entry's
         * createTime; it is null when absent.
         */
        private List<LogListBean> logList;

        public String getCreateTime() {
            return createTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getMoney() {
            return money;
        }

        public List<LogListBean> getLogList() {
            return logList;
        }

        public static class LogListBean {

            private String createTime;
            private String content;

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
