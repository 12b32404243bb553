/*
 * Holds a reply listing collected doctors: a code and a message, then a data object whose list has
 * one entry per doctor with an id, head image, nickname, level, hospital and a main-doctor flag.
 * All values are read-only, and unlike ArticleListEntity there is no last-page flag.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

/** 接口直接返回 (无 HttpResult 包装), code == 200 为成功 */
public class DoctorCollectionListEntity {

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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String doctorId;
            private String headImg;
            private String nickname;
            private String level;
            private String hospital;
            /**
             * An int flag, so a missing value reads as 0.
             */
            private int isMainDoctor;

            public String getDoctorId() {
                return doctorId;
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

            public int getIsMainDoctor() {
                return isMainDoctor;
            }
        }
    }
}
