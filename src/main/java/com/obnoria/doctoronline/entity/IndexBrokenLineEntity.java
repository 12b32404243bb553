/*
 * Carries indicator series: each data entry names an indicator, gives float max and min bounds,
 * and holds a list of dated points with a float value each.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class IndexBrokenLineEntity {

    private int code;
    private List<DateBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DateBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DateBean {

        private String indexName;
        /**
         * Both bounds read 0 when unset, so a series lacking them gives a zero-width range.
         */
        private float max;
        private float min;
        private List<IndexCountListVOListBean> indexCountListVOList;

        public String getIndexName() {
            return indexName;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

        public List<IndexCountListVOListBean> getIndexCountListVOList() {
            return indexCountListVOList;
        }

        public static class IndexCountListVOListBean {

            /**
             * The date is a string, so ordering points by time relies on its text or needs
             * parsing.
             */
            private String date;
            private float num;

            public String getDate() {
                return date;
            }

            public float getNum() {
                return num;
            }
        }
    }
}
