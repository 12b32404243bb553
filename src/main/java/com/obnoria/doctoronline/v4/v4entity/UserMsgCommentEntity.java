/*
 * One page of comment-related message entries with a lastPage flag. Each entry carries a type
 * string, three ids, a photo and name pair, a time, two text fields, an imgs string and a second
 * photo and name pair. Nothing here links the type to which fields are filled.
 */
package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

public class UserMsgCommentEntity {

    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class ListBean {

        private String type;
        /**
         * objId, momentsId and commentUserId are separate ids, so a single entry can refer to
         * three different records at once.
         */
        private String objId;
        private String momentsId;
        private String commentUserId;
        private String headImg;
        private String nickname;
        private String createTime;
        /**
         * content and commentContent are kept side by side as two independent texts.
         */
        private String content;
        private String commentContent;
        private String imgs;
        /**
         * myHeadImg and myNickname form a second photo and name pair, beside headImg and nickname.
         */
        private String myHeadImg;
        private String myNickname;

        public String getType() {
            return type;
        }

        public String getObjId() {
            return objId;
        }

        public String getMomentsId() {
            return momentsId;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getImgs() {
            return imgs;
        }

        public String getMyHeadImg() {
            return myHeadImg;
        }

        public String getMyNickname() {
            return myNickname;
        }
    }
}
