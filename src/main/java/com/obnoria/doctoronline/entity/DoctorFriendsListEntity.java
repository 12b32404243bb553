/*
 * Holds a page of members, reusing MemberListEntity for each entry, plus a lastPage flag and a
 * total.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class DoctorFriendsListEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<MemberListEntity> list;
        private boolean lastPage;
        /**
         * The total is a string, while lastPage is a boolean that defaults to false when missing.
         */
        private String total;

        public List<MemberListEntity> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public String getTotal() {
            return total;
        }
    }
}
