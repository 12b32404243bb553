/*
 * Holds one page of orders as ListBean entries plus a lastPage flag, in the same list-and-flag
 * shape as the other paged entities. There are only getters, so fields keep their defaults (null,
 * false, 0) unless filled from outside.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class UserOrderEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean {

        private String id;
        private String type;
        /**
         * Price is kept as text; nothing here parses or formats it.
         */
        private String price;
        private String createTime;
        private String day;
        /**
         * This is the only numeric field of an order, and it reads 0 when never assigned, so 0
         * can't be told apart from a missing value.
         */
        private int payWay;
        private String indentNo;
        private String doctorName;
        private String hospital;
        private String department;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDay() {
            return day;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getIndentNo() {
            return indentNo;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }
    }
}
