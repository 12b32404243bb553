/*
 * Follow-up template as read from JSON: a named batch plus its list of follow-up model entries.
 * Both the outer class and the nested entry are Serializable, so a template can be put into a
 * Bundle or Intent as a Serializable extra.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

public class TemplateEntity implements Serializable {

    private String name;
    private String batch;
    private List<DoctorFollowModelListBean> doctorFollowModelList;

    public String getName() {
        return name;
    }

    public String getBatch() {
        return batch;
    }

    public List<DoctorFollowModelListBean> getDoctorFollowModelList() {
        return doctorFollowModelList;
    }

    /**
     * One follow-up step of a template, repeating the batch value. It must itself be Serializable
     * because serializing the outer TemplateEntity also serializes its list of these.
     */
    public static class DoctorFollowModelListBean implements Serializable {

        private String batch;
        private String name;
        private String model;
        /**
         * intervalDay and intervalNum are kept as strings, so callers must parse them before doing
         * any arithmetic.
         */
        private String intervalDay;
        private String intervalNum;
        private String content;
        private String remarks;

        public String getBatch() {
            return batch;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getIntervalDay() {
            return intervalDay;
        }

        public String getIntervalNum() {
            return intervalNum;
        }

        public String getContent() {
            return content;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
