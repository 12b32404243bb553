/*
 * Pairs a questionnaire's name and detail with a list of past entries, each giving a name, a float
 * grade and a creation time, all read through getters only.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class QuestionHistryEntity {

    private QuestionnaireBean questionnaire;
    private List<HistoryBean> history;

    public QuestionnaireBean getQuestionnaire() {
        return questionnaire;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public static class QuestionnaireBean {

        private String name;
        private String detail;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }
    }

    public static class HistoryBean {

        private String name;
        /**
         * grade is a float that reads 0 when unset, so a zero grade cannot be told apart from a
         * missing one.
         */
        private float grade;
        private String createTime;

        public String getName() {
            return name;
        }

        public float getGrade() {
            return grade;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
