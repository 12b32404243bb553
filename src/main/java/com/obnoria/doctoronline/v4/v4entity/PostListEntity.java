/*
 * One page of posts with a lastPage flag. Each post carries author data, content, an imgs string,
 * its own like state and counters, and a preview of a single comment.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class PostListEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean {

        private String id;
        private String userId;
        private String userHeadImg;
        private String userNickname;
        private int vip;
        private String createTime;
        private String content;
        /**
         * imgs holds all image references in one string; splitting it is left to the reader.
         */
        private String imgs;
        /**
         * like is an int flag separate from likeNum. Both have setters, so a caller can change
         * them together on a shown post.
         */
        private int like;
        private int likeNum;
        private int commentNum;
        /**
         * follow has no setter, unlike like.
         */
        private int follow;
        /**
         * commentContent and commentUserNickname together form the single-comment preview, and
         * both can be set.
         */
        private String commentContent;
        private String commentUserNickname;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserNickname() {
            return userNickname;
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

        public String getImgs() {
            return imgs;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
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

        public int getFollow() {
            return follow;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentUserNickname() {
            return commentUserNickname;
        }

        public void setCommentUserNickname(String commentUserNickname) {
            this.commentUserNickname = commentUserNickname;
        }
    }
}
