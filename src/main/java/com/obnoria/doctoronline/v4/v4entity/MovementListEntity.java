/*
 * One page of activity entries with a lastPage flag. Each entry combines a person's id, photo and
 * name with two groups of detail fields: one from a disease record and one from a follow-up.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class MovementListEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean {

        /**
         * type is a plain string code. Nothing in this class ties it to which field group is
         * filled.
         */
        private String type;
        private String userId;
        private String headImg;
        private String nickname;
        /**
         * createTime is kept as received text; no date parsing happens here.
         */
        private String createTime;
        /**
         * Disease-record fields: treatment type, effect and remarks, plus every image reference
         * held together in diseaseImgs as one string.
         */
        private String diseaseTreatmentType;
        private String diseaseEffect;
        private String diseaseRemarks;
        private String diseaseImgs;
        /**
         * Follow-up fields: time, content and remarks, all plain strings with no setters.
         */
        private String followTime;
        private String followContent;
        private String followRemarks;

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDiseaseTreatmentType() {
            return diseaseTreatmentType;
        }

        public String getDiseaseEffect() {
            return diseaseEffect;
        }

        public String getDiseaseRemarks() {
            return diseaseRemarks;
        }

        public String getDiseaseImgs() {
            return diseaseImgs;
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
    }
}
