/*
 * Lists departments as id and name pairs. Unlike the other reply classes here, it carries no code
 * or message, so there is no status to check.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), 调用方只读 data */
public class DepartmentListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
