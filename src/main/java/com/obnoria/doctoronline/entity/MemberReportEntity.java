/*
 * Holds a report record with an id, four report text fields and a nested follow log. The follow
 * log gives state, a done marker, an expired marker, valid time, content and remarks, all read
 * through getters only.
 */
package com.obnoria.doctoronline.entity;

public class MemberReportEntity {

    private String id;
    private String report1;
    private String report2;
    private String report3;
    private String report4;
    private FollowLogBean followLog;

    public String getId() {
        return id;
    }

    public String getReport1() {
        return report1;
    }

    public String getReport2() {
        return report2;
    }

    public String getReport3() {
        return report3;
    }

    public String getReport4() {
        return report4;
    }

    public FollowLogBean getFollowLog() {
        return followLog;
    }

    public static class FollowLogBean {

        private String state;
        /**
         * isDo is an int while isExpired is a string, so the two markers are tested differently:
         * one by a number compare, the other by a text compare.
         */
        private int isDo;
        private String isExpired;
        private String validTime;
        private String content;
        private String remarks;

        public String getState() {
            return state;
        }

        public int getIsDo() {
            return isDo;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getContent() {
            return content;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
