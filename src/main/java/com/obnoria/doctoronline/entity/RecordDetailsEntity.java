/*
 * Wraps a status code and message around one record. The record holds a report id, a creation
 * time, diagnosis and treatment types, tnm, effect, follow time, remarks, and a nested member
 * report with its own creation time and four report fields.
 */
package com.obnoria.doctoronline.entity;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class RecordDetailsEntity {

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

        private String reportId;
        private String createTime;
        private String diagnosisType;
        private String treatmentType;
        /**
         * All record fields, tnm included, are strings, so any coded value must be compared as
         * text.
         */
        private String tnm;
        private String effect;
        private String followTime;
        private String remarks;
        /**
         * The nested member report has its own createTime, separate from the record's, so the two
         * times can differ and callers must pick the right one.
         */
        private MemberReportBean memberReport;

        public String getReportId() {
            return reportId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDiagnosisType() {
            return diagnosisType;
        }

        public String getTreatmentType() {
            return treatmentType;
        }

        public String getTnm() {
            return tnm;
        }

        public String getEffect() {
            return effect;
        }

        public String getFollowTime() {
            return followTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public MemberReportBean getMemberReport() {
            return memberReport;
        }

        public static class MemberReportBean {

            private String createTime;
            /**
             * report1 to report4 are separate string fields, not a list, so code handling them
             * must name each one.
             */
            private String report1;
            private String report2;
            private String report3;
            private String report4;

            public String getCreateTime() {
                return createTime;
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
}
