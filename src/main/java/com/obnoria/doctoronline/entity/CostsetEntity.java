/*
 * Holds a list of price entries, each tying a user id and a VIP id to a name, a price and a VIP
 * price, all as strings. Only price has a setter, so it is the single entry value that can be
 * edited in place.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class CostsetEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String userId;
        private String vipId;
        private String name;
        /**
         * Read-only, unlike price, which can be edited.
         */
        private String vipPrice;
        private String price;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getVipId() {
            return vipId;
        }

        public String getName() {
            return name;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
