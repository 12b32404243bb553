package com.obnoria.doctoronline.v4.v4entity;

import java.util.List;

/**
 * Details of one group: name, image, a member count kept as a string, and the member list, which
 * stays null when absent.
 */
public class UserGroupInfoEntity {

    private String name;
    private String img;
    private String num;
    private List<UserListBean> userList;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    /**
     * Each member carries only an id, a photo address and a nickname.
     */
    public static class UserListBean {

        private String id;
        private String headImg;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
