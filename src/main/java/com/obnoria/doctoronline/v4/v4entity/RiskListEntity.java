/*
 * Holds the risk records that DangerMoreFragment pages through. Unlike the other list wrappers it
 * has no lastPage flag, so that screen finds the end by comparing the row count with its page
 * size.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class RiskListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String headImg;
        private String nickname;
        /**
         * riskLevel ("0".."3") and type ("0"/"1") are strings, mapped to text by setLevel and
         * source. The three counts are shown as text and never parsed.
         */
        private String riskLevel;
        private String type;
        private String highNum;
        private String middleNum;
        private String lowNum;
        private String riskRemarks;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getType() {
            return type;
        }

        public String getHighNum() {
            return highNum;
        }

        public String getMiddleNum() {
            return middleNum;
        }

        public String getLowNum() {
            return lowNum;
        }

        public String getRiskRemarks() {
            return riskRemarks;
        }
    }
}
