/*
 * One page of followers with a lastPage flag. Each follower is reduced to a user id, a photo
 * address and a nickname.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class MyfansEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * No setters exist, so each row is read-only once built.
     */
    public static class ListBean {

        private String userId;
        private String headImg;
        private String nickname;

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
