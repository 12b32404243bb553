/*
 * Wraps a status code and message around one page of report rows with a last-page flag. Each row
 * gives an id, an add type, creation and follow times, doctor name, diagnosis and treatment types,
 * effect, remarks and images.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class ReportDiseaseInfoApiVoQueryEntity {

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

        private List<ListBean> list;
        /**
         * Read through isIsLastPage, the doubled name callers must use.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {

            private String id;
            /**
             * addType is the only int on a row and reads 0 when unset; all the other row fields
             * are strings.
             */
            private int addType;
            private String createTime;
            private String followTime;
            private String doctorName;
            private String diagnosisType;
            private String treatmentType;
            private String effect;
            private String remarks;
            /**
             * imgs is one string, not a list, so any separate images must be split out of it by
             * the caller.
             */
            private String imgs;

            public String getId() {
                return id;
            }

            public int getAddType() {
                return addType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFollowTime() {
                return followTime;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getDiagnosisType() {
                return diagnosisType;
            }

            public String getTreatmentType() {
                return treatmentType;
            }

            public String getEffect() {
                return effect;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getImgs() {
                return imgs;
            }
        }
    }
}
