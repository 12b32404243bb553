/*
 * Groups a member profile, tags, questionnaire grades, follow-up log entries and a report-disease
 * record, all read-only through getters. Each nested part or list may be null when absent, so
 * callers check it before reading inside. The shapes resemble DetailsInfoEntity's but carry extra
 * fields, and the nested classes are separate types that can't be swapped for those.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class DoctorPatientDetailsEntity {

    private MemberVOBean memberVO;
    private String tags;
    private List<QuestionnaireGradeListBean> questionnaireGradeList;
    private List<FollowLogListBean> followLogList;
    private ReportdiseaseBean reportdisease;

    public MemberVOBean getMemberVO() {
        return memberVO;
    }

    public String getTags() {
        return tags;
    }

    public List<QuestionnaireGradeListBean> getQuestionnaireGradeList() {
        return questionnaireGradeList;
    }

    public List<FollowLogListBean> getFollowLogList() {
        return followLogList;
    }

    public ReportdiseaseBean getReportdisease() {
        return reportdisease;
    }

    public static class MemberVOBean {

        private String headImg;
        private String nickname;
        private int sex;
        private String age;
        private String userPhone;
        /**
         * These sit beside headImg and nickname, so the profile holds two name and image pairs,
         * and the caller chooses which one to show.
         */
        private String patientHeadImg;
        private String patientNickname;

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

        public String getPatientHeadImg() {
            return patientHeadImg;
        }

        public String getPatientNickname() {
            return patientNickname;
        }
    }

    public static class QuestionnaireGradeListBean {

        /**
         * Unlike DetailsInfoEntity's grade entries, this one has no questionnaireId, so a grade
         * can only be matched by name.
         */
        private String name;
        private String grade;

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }
    }

    public static class FollowLogListBean {

        /**
         * Text, so ordering log entries by time needs parsing first.
         */
        private String validTime;
        private String content;
        private String remarks;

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

    public static class ReportdiseaseBean {

        /**
         * A record id kept alongside reportId; DetailsInfoEntity's version of this class lacks it.
         */
        private String id;
        private String reportId;
        private String checkIndex;
        private String diagnosisType;
        private String remarks;
        private String tnm;

        public String getId() {
            return id;
        }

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
}
