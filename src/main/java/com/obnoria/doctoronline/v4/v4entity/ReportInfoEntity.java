/*
 * Wraps a single member report, which stays null when the reply has none. The report holds an id,
 * a drugIds string and four report slots, all strings without setters.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class ReportInfoEntity {

    private MemberReportBean memberReport;

    public MemberReportBean getMemberReport() {
        return memberReport;
    }

    public static class MemberReportBean {

        private String id;
        /**
         * drugIds is one string, so any list of ids inside it must be split by the reader.
         */
        private String drugIds;
        private String report1;
        private String report2;
        private String report3;
        private String report4;

        public String getId() {
            return id;
        }

        public String getDrugIds() {
            return drugIds;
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
    }
}
