/*
 * One page of comment rows with a lastPage flag. Each row holds an id, a photo address, two text
 * fields and a time string.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class PostUserCommentEntity {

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
        private String headImg;
        private String content;
        /**
         * content and commentContent are kept side by side; this class sets up no link between
         * them.
         */
        private String commentContent;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getContent() {
            return content;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
