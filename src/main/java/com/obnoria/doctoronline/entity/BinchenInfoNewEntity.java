/*
 * Groups three parts of one record: a user profile, report-disease values and a member report with
 * four report slots. Everything is read-only through getters. Each nested part stays null when
 * absent, so callers check getUser, getReportDisease and getMemberReport before reading inside
 * them.
 */
package com.obnoria.doctoronline.entity;

public class BinchenInfoNewEntity {

    private UserBean user;
    private ReportDiseaseBean reportDisease;
    private MemberReportBean memberReport;

    public UserBean getUser() {
        return user;
    }

    public ReportDiseaseBean getReportDisease() {
        return reportDisease;
    }

    public MemberReportBean getMemberReport() {
        return memberReport;
    }

    public static class MemberReportBean {

        /**
         * The four reports are separate fields rather than a list, so a fifth slot would need a
         * new field and a new getter.
         */
        private String id;
        private String report1;
        private String report2;
        private String report3;
        private String report4;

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
    }

    public static class ReportDiseaseBean {

        private String diagnosisType;
        private String treatmentType;
        private String checkIndex;

        public String getDiagnosisType() {
            return diagnosisType;
        }

        public String getTreatmentType() {
            return treatmentType;
        }

        public String getCheckIndex() {
            return checkIndex;
        }
    }

    public static class UserBean {

        private String headImg;
        private String nickname;
        /**
         * Sex and age are strings here, while DetailsInfoEntity keeps sex as an int.
         */
        private String sex;
        private String age;
        private String phone;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }
    }
}
