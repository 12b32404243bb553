/*
 * Builds a plan through setters only: the outer class takes a user id, a doctor user id and a list
 * of follow-up entries, and it has no getters. Each entry is Serializable, holds strings and one
 * boolean, and can be read back through getters for every field except name and batch.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

public class EditPlanEntity {

    private String userId;
    private String userIdDoctor;
    private List<FollowLogListBean> followLogList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdDoctor(String userIdDoctor) {
        this.userIdDoctor = userIdDoctor;
    }

    public void setFollowLogList(List<FollowLogListBean> followLogList) {
        this.followLogList = followLogList;
    }

    /**
     * Serializable with only String and boolean fields; a new field of a non-serializable type
     * would make serialization throw NotSerializableException.
     */
    public static class FollowLogListBean implements Serializable {

        /**
         * Name and batch have setters but no getters, so they can be written but not read back
         * through this class.
         */
        private String name;
        private String batch;
        /**
         * Starts as "1" rather than null, so an entry built without setModel still carries that
         * mode.
         */
        private String model = "1";
        private String intervalDay;
        private String intervalNum;
        private String content;
        private String remarks;
        private String pinlvMode;
        /**
         * Defaults to false until setCustom is called.
         */
        private boolean custom;
        /**
         * Text with a setter, so its format is whatever the caller writes into it.
         */
        private String validTime;

        public void setName(String name) {
            this.name = name;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getIntervalDay() {
            return intervalDay;
        }

        public void setIntervalDay(String intervalDay) {
            this.intervalDay = intervalDay;
        }

        public String getIntervalNum() {
            return intervalNum;
        }

        public void setIntervalNum(String intervalNum) {
            this.intervalNum = intervalNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPinlvMode() {
            return pinlvMode;
        }

        public void setPinlvMode(String pinlvMode) {
            this.pinlvMode = pinlvMode;
        }

        public boolean isCustom() {
            return custom;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }
    }
}
