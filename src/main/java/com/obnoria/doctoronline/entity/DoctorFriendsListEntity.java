package com.obnoria.doctoronline.entity;

import java.util.List;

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
