/*
 * One page of follow-up records, plus a lastPage flag that a pager can use instead of comparing
 * row counts.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class FollowListEntity {

    /**
     * Stays null when no list was set.
     */
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One follow-up record. Every field is a raw string, cancerJson included, so any structured
     * content must be parsed by the reader.
     */
    public static class ListBean {

        private String headImg;
        private String nickname;
        private String timeStr;
        /**
         * timeStr and followTime are two separate time strings; no date parsing happens here.
         */
        private String followTime;
        private String followContent;
        private String followRemarks;
        private String cancerJson;
        private String tnm;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public String getFollowTime() {
            return followTime;
        }

        public String getFollowContent() {
            return followContent;
        }

        public String getFollowRemarks() {
            return followRemarks;
        }

        public String getCancerJson() {
            return cancerJson;
        }

        public String getTnm() {
            return tnm;
        }
    }
}
