/*
 * Gathers one member's details: a profile, a report-disease record and a list of questionnaire
 * grades. All values are read-only through getters. Each nested part and the list may be null when
 * absent, so a caller checks memberVO, reportdisease and questionnaireGradeList before reading
 * them.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class DetailsInfoEntity {

    private MemberVOBean memberVO;
    private ReportdiseaseBean reportdisease;
    private List<QuestionnaireGradeListBean> questionnaireGradeList;

    public MemberVOBean getMemberVO() {
        return memberVO;
    }

    public ReportdiseaseBean getReportdisease() {
        return reportdisease;
    }

    public List<QuestionnaireGradeListBean> getQuestionnaireGradeList() {
        return questionnaireGradeList;
    }

    public static class MemberVOBean {

        private String headImg;
        private String nickname;
        /**
         * An int, so it reads 0 when missing, while BinchenInfoNewEntity keeps sex as a string.
         */
        private int sex;
        private String age;
        private String userPhone;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }

    public static class ReportdiseaseBean {

        private String reportId;
        private String checkIndex;
        private String diagnosisType;
        private String remarks;
        /**
         * The same name appears on DiagnosticRecordEntity, where it has a setter; here it is
         * read-only.
         */
        private String tnm;

        public String getReportId() {
            return reportId;
        }

        public String getCheckIndex() {
            return checkIndex;
        }

        public String getDiagnosisType() {
            return diagnosisType;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTnm() {
            return tnm;
        }
    }

    public static class QuestionnaireGradeListBean {

        private String questionnaireId;
        private String name;
        /**
         * Grade is text, not a number, so comparing or summing grades needs parsing first.
         */
        private String grade;

        public String getQuestionnaireId() {
            return questionnaireId;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }
    }
}
