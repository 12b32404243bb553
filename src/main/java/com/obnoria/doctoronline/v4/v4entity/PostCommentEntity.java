/*
 * One page of comments on a post, with a lastPage flag. Each comment holds its author, content and
 * counters, and nests further comments of the same type in its own list, so a thread can go more
 * than one level deep. Only the comment class implements Serializable. A single comment can
 * therefore be put into a Bundle or Intent as a Serializable extra, while the page wrapper cannot.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostCommentEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String userId;
        private String headImg;
        private String nickname;
        private int vip;
        private String createTime;
        private String content;
        /**
         * likeNum, commentNum and spot have setters, so a caller can change them on a shown
         * comment without reloading the page.
         */
        private int likeNum;
        private int commentNum;
        private int spot;
        private int restNum;
        /**
         * upNickname is writable, unlike the other author fields.
         */
        private String upNickname;
        /**
         * Nested replies start as an empty list. Serializing a comment also serializes this list
         * and each reply in it, which ArrayList and this class both support.
         */
        private List<ListBean> list = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVip() {
            return vip;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getSpot() {
            return spot;
        }

        public void setSpot(int spot) {
            this.spot = spot;
        }

        public int getRestNum() {
            return restNum;
        }

        public String getUpNickname() {
            return upNickname;
        }

        public void setUpNickname(String upNickname) {
            this.upNickname = upNickname;
        }

        public List<ListBean> getList() {
            return list;
        }
    }
}
