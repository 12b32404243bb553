/*
 * Wraps a page holding a list of patient rows. Each row has user id, nickname, avatar, a submit
 * marker and a check flag, and every field except the submit marker can be changed through
 * setters.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

public class PatientListEntity {

    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only the row type is Serializable, so rows can be passed singly, but the wrapping page
         * and entity cannot.
         */
        public static class ListBean implements Serializable {

            private String userId;
            private String nickname;
            private String headImg;
            private String isSubmit;
            /**
             * check starts false and is changed with setCheck, apart from the other fields.
             */
            private boolean check;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getIsSubmit() {
                return isSubmit;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
