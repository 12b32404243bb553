/*
 * Combines an account balance with one page of transaction rows, each giving a creation time, a
 * type and an amount.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class MoneyInfoEntity {

    /**
     * The balance and each row's money are strings, so sums or comparisons need parsing first.
     */
    private String balance;
    private PageInfoBean pageInfo;

    public String getBalance() {
        return balance;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;
        /**
         * Read through isIsLastPage, the doubled name callers must use.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {

            private String createTime;
            private String type;
            private String money;

            public String getCreateTime() {
                return createTime;
            }

            public String getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
