/*
 * Holds a list of patient rows, each with userIdMember, nickname and avatar, read through getters
 * only.
 */
package com.obnoria.doctoronline.entity;

import java.util.List;

public class PatientByTagListEntity {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userIdMember;
        private String nickname;
        private String headImg;

        public String getUserIdMember() {
            return userIdMember;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
