/*
 * Holds one page of doctors: a code and a message, then data with the entries and an isLastPage
 * flag. Each entry implements Serializable and holds only strings, so any field added to it must
 * also be serializable, or writing an entry throws NotSerializableException.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class DoctorListEntity {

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
         * Defaults to false, so a reply without this value reads as not the last page.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean implements Serializable {

            private String id;
            private String headImg;
            private String nickname;
            private String level;
            private String hospital;
            private String department;
            /**
             * A single string, as in DoctorDoctorDetailsEntity.
             */
            private String tags;

            public String getId() {
                return id;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLevel() {
                return level;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
