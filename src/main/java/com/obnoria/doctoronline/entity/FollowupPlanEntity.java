/*
 * Pairs a member's profile summary with a list of plan items. The profile gives avatar, nickname,
 * sex, age and phone as strings, and each item gives id, valid time, content and remarks.
 */
package com.obnoria.doctoronline.entity;

import java.io.Serializable;
import java.util.List;

public class FollowupPlanEntity {

    private BaseUserMemberVOBean baseUserMemberVO;
    private List<ListBean> list;

    public BaseUserMemberVOBean getBaseUserMemberVO() {
        return baseUserMemberVO;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class BaseUserMemberVOBean {

        private String headImg;
        private String nickname;
        private String sex;
        /**
         * Age is held as a string, so any arithmetic on it needs parsing first.
         */
        private String age;
        private String phone;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Only the item type is Serializable, so single items can be passed on their own through
     * serialization while the outer entity and the profile cannot.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String validTime;
        private String content;
        private String remarks;

        public String getId() {
            return id;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getContent() {
            return content;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
